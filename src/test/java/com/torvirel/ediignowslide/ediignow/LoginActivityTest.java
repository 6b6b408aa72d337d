/*
 * Tests password sign-in, which is reached from the OTP screen through its sign-in link. A correct
 * ID and password continue to the main screen and save the ID, password and mobile number. A
 * missing ID, or a wrong password, is refused, and nothing is saved or started.
 */
package com.torvirel.ediignowslide.ediignow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.torvirel.ediignowslide.eDiig_2.O.activities.BaseActivity;
import com.torvirel.ediignowslide.eDiig_2.O.activities.LoginSteps;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends LoginSteps {

    /**
     * Builds on otpLogin from LoginSteps, so each test starts from a fresh OTP screen.
     */
    private LoginActivity passwordLogin() {
        otpLogin().findViewById(R.id.relSignin).performClick();
        return follow(LoginActivity.class);
    }

    private static void signIn(LoginActivity login, String userId, String password) {
        ((EditText) login.findViewById(R.id.input_user_id)).setText(userId);
        ((EditText) login.findViewById(R.id.input_user_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void aBuyerSignsInWithIdAndPassword() {
        // A location is stored first; the location test shows a buyer without one going to the
        // location list instead.
        pref("location", "Tamil Nadu");
        signIn(passwordLogin(), "EDG1001", "pass1001");
        follow(BaseActivity.class);
        assertEquals("EDG1001", pref("userId"));
        assertEquals("pass1001", pref("password"));
        // The mobile number is never typed on this screen, so this value comes from the OTP step.
        assertEquals("9876500001", pref("mobno"));
    }

    @Test
    public void aMissingIdOrAWrongPasswordIsRefused() {
        LoginActivity login = passwordLogin();
        signIn(login, "", "pass1001");
        waitForText(login, "Please enter the user ID");
        signIn(login, "EDG1001", "wrong");
        // The wrong password is reported by a toast, so the test polls the latest toast rather
        // than the layout.
        waitUntil("the refusal", () -> "Invalid user id or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(pref("userId"));
        // Empty, because no screen was started after either refusal.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
