package com.torvirel.ediignowslide.eDiig_2.O.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.torvirel.ediignowslide.AppTest;
import com.torvirel.ediignowslide.ediignow.R;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;



/** The login tests' common steps: from the launcher to the OTP screens, and a look at the server. */
public abstract class LoginSteps extends AppTest {

    /** A first run with the language already chosen: the splash screen leads to OTP login. */
    protected OTPLoginActivity otpLogin() {
        pref("choosen_language", "eng");
        launch(SplashScreenActivity.class, null);
        OTPLoginActivity login = follow(OTPLoginActivity.class);
        // the screen asks for its runtime permissions; the user leaves them ungranted
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        return login;
    }

    /** Requests an OTP for the number and follows to the OTP check. */
    protected OTPValidationActivity requestOtp(String mobile) {
        OTPLoginActivity login = otpLogin();
        ((EditText) login.findViewById(R.id.etPhoneNumber)).setText(mobile);
        login.findViewById(R.id.btn_proceed).performClick();
        return follow(OTPValidationActivity.class);
    }

    /** Types the four digits into the OTP boxes, as the user does one box at a time. */
    protected static void typeOtp(Activity a, String otp) {
        int[] boxes = {R.id.payment1, R.id.payment2, R.id.payment3, R.id.payment4};
        for (int i = 0; i < 4; i++) {
            ((EditText) a.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
        }
    }

    /** Waits until a dialog of the class shows (the loading dialog comes and goes first). */
    protected static <T extends Dialog> T dialog(Class<T> cls) {
        waitUntil(cls.getSimpleName(), () -> cls.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return cls.cast(ShadowDialog.getLatestDialog());
    }

    /** Waits until the screen shows the text (in a view or a snackbar). */
    protected static void waitForText(Activity a, String text) {
        waitUntil("\"" + text + "\"", () -> allText(a.getWindow().getDecorView()).contains(text));
    }

    /** Whether the server accepts the buyer's password. */
    protected static boolean serverAccepts(String userId, String password) throws Exception {
        return ask("servlet/userLogin", new JSONObject().put("userId", userId).put("password", password))
                .getString("status").equals("SUCCESS");
    }
}
