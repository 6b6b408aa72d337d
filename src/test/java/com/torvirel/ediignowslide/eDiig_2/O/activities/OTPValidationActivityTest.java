/*
 * Checks the OTP entry screen. A wrong code is refused and the boxes are cleared. The resend
 * button appears once the countdown runs out. A correct code sends each buyer to the step for
 * their registration stage and stores the credentials of a registered buyer.
 */
package com.torvirel.ediignowslide.eDiig_2.O.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvirel.ediignowslide.ediignow.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

public class OTPValidationActivityTest extends LoginSteps {

    @Test
    public void aWrongOtpIsRefusedAResentOneLetsARegisteredBuyerIn() {
        pref("location", "Tamil Nadu");
        OTPValidationActivity check = requestOtp("9876500001");
        String sent = StubServer.lastOtp("9876500001");
        // Picks a code that must differ from the one sent: 1111 if the sent one is 0000, otherwise
        // 0000.
        typeOtp(check, sent.equals("0000") ? "1111" : "0000");
        waitUntil("the refusal", () -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) check.findViewById(R.id.payment4)).getText().toString());

        View resend = check.findViewById(R.id.btn_resend_otp);
        // Moving the main looper clock forward 61 seconds lets the countdown expire, which shows
        // the resend button and the timed-out text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, resend.getVisibility());
        assertEquals(check.getString(R.string.txt_timed_out_session), ((TextView) check.findViewById(R.id.txt_timecount)).getText().toString());
        resend.performClick();
        // The resend is finished once its progress dialog has been shown and then dismissed.
        waitUntil("the resent OTP", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());

        typeOtp(check, StubServer.lastOtp("9876500001"));
        follow(BaseActivity.class);
        assertEquals("EDG1001", pref("userId"));
        assertEquals("pass1001", pref("password"));
        assertEquals("9876500001", pref("mobno"));
        assertEquals("9", pref("currentBuyerStatus"));
    }

    @Test
    public void eachStageLeadsToItsStepAndTermsComeFirst() {
        OTPLoginActivity login = otpLogin();
        // Each number maps to where its OTP leads: a new number to vehicle category, two partial
        // registrations to their personal and payment steps, and 9876500002 to no new screen.
        String[][] cases = {{"9123456780", VehicleCategoryActvity.class.getName()}, {"9876500005", ProfileRegistartion_Personal.class.getName()},
                {"9876500006", ProfileRegistration_Payment.class.getName()}, {"9876500002", null}};
        for (String[] c : cases) {
            ((EditText) login.findViewById(R.id.etPhoneNumber)).setText(c[0]);
            login.findViewById(R.id.btn_proceed).performClick();
            typeOtp(follow(OTPValidationActivity.class), StubServer.lastOtp(c[0]));
            // For 9876500002 nothing starts; the terms dialog must appear instead, and that
            // buyer's ID EDG1002 is stored.
            if (c[1] != null) {
                assertEquals(c[0], c[1], nextStarted().getComponent().getClassName());
            }
        }
        waitUntil("the terms", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree) != null);
        assertEquals("EDG1002", pref("userId"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
