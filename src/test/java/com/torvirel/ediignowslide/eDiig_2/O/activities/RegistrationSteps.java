package com.torvirel.ediignowslide.eDiig_2.O.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.torvirel.ediignowslide.AppTest;
import com.torvirel.ediignowslide.ediignow.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Random;

import stubserver.StubServer;

/** The registration tests' common steps: from the launcher through OTP login to a stage screen, and a look at the server. */
abstract class RegistrationSteps extends AppTest {

    /** A mobile number the server has not seen yet. */
    static String newMobile() {
        return "7" + (100000000 + new Random().nextInt(899999999));
    }

    /** Launcher, OTP login with the number, the OTP the server sent, then the stage screen the app routes to. */
    <T extends Activity> T loginTo(String mobile, Class<T> stage) {
        pref("choosen_language", "eng");
        launch(SplashScreenActivity.class, null);
        OTPLoginActivity login = next(OTPLoginActivity.class);
        ((EditText) login.findViewById(R.id.etPhoneNumber)).setText(mobile);
        login.findViewById(R.id.btn_proceed).performClick();
        OTPValidationActivity check = next(OTPValidationActivity.class);
        String otp = StubServer.lastOtp(mobile);
        int[] boxes = {R.id.payment1, R.id.payment2, R.id.payment3, R.id.payment4};
        for (int i = 0; i < 4; i++) {
            ((EditText) check.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
        }
        return next(stage);
    }

    /** As follow(cls), past the screens' permission requests, which the host leaves unanswered. */
    <T extends Activity> T next(Class<T> cls) {
        Intent intent = nextStarted();
        while ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = nextStarted();
        }
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A new number picks the four-wheeler category and reaches the personal details. */
    ProfileRegistartion_Personal toPersonal(String mobile) {
        VehicleCategoryActvity categories = loginTo(mobile, VehicleCategoryActvity.class);
        categories.findViewById(R.id.card_view3).performClick();
        categories.findViewById(R.id.btn_proceed).performClick();
        return next(ProfileRegistartion_Personal.class);
    }

    /** Types the personal details, picks a state and a city from the server's lists and checks the buyer id. */
    static void fillPersonal(ProfileRegistartion_Personal p, String buyerId) {
        type(p, R.id.input_first_name, "Anand");
        type(p, R.id.input_last_name, "Kumar");
        type(p, R.id.input_email, "anand@mail.example");
        type(p, R.id.input_address, "12 Anna Salai");
        Spinner state = p.findViewById(R.id.spinner_state), city = p.findViewById(R.id.spinner_city);
        waitUntil("the states", () -> state.getCount() > 1);
        shadowOf(Looper.getMainLooper()).idle();
        state.setSelection(1);
        waitUntil("the cities", () -> city.getCount() > 1 && !ShadowDialog.getLatestDialog().isShowing());
        city.setSelection(2);
        type(p, R.id.input_pincode, "641001");
        type(p, R.id.input_buyer_id, buyerId);
        type(p, R.id.input_password, "secret12");
        p.findViewById(R.id.btn_check_buyer_id).performClick();
        waitForText(p, "Buyer ID is available");
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void waitForText(Activity a, String text) {
        waitUntil("\"" + text + "\"", () -> allText(a.getWindow().getDecorView()).contains(text));
    }

    /** What the server holds of the registering number: its categories and stage. */
    static JSONObject registration(String mobile) throws Exception {
        return ask("navigateRegister", new JSONObject().put("mobileNo", mobile)).getJSONObject("response");
    }
}
