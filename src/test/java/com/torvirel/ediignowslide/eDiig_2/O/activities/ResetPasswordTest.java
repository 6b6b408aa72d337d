/*
 * Tests for both modes of the password screen, with the seeded buyer EDG1001. The forgot mode
 * sends an OTP to an id, verifies it and then sets a new password that meets the rule. The change
 * mode needs the existing password and also updates the stored preference. Each test ends by
 * asking the server which password it now accepts. Tests that change it record the new value in
 * changedTo, so restorePassword can set it back to pass1001 afterwards.
 */
package com.torvirel.ediignowslide.eDiig_2.O.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.torvirel.ediignowslide.ediignow.LoginActivity;
import com.torvirel.ediignowslide.ediignow.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import stubserver.StubServer;

public class ResetPasswordTest extends LoginSteps {
    /**
     * The exact text the screen shows for a new password that breaks the complexity rule.
     */
    private static final String RULE = "Please Enter at least 1 Upper case, 1 number, 1 special character and Min. 8 characters";
    /**
     * This is set only after a change has gone through. It stays null when nothing needs undoing,
     * and restorePassword then skips the server call.
     */
    private String changedTo;

    /** Gives EDG1001 its seeded password back for the other tests. */
    @After
    public void restorePassword() throws Exception {
        // The reset uses the new password as the old one, so it works only if changedTo matches
        // what the server now holds.
        if (changedTo != null) {
            ask("changePassword", new JSONObject().put("ediigId", "EDG1001").put("oldPwd", changedTo).put("newPwd", "pass1001").put("rePwd", "pass1001"));
        }
    }

    private static void type(ResetPassword screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(ResetPassword screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static void waitForShown(ResetPassword screen, int id) {
        // isShown is true only when the view and all its ancestors are visible, so this waits for
        // the step's section to be revealed.
        waitUntil("view shown", () -> screen.findViewById(id).isShown());
    }

    @Test
    public void aForgottenPasswordIsResetThroughAnOtp() throws Exception {
        // This reaches the screen the way a user would: OTP login, then sign in with an id, then
        // "forgot password", which opens it in forgot mode.
        otpLogin().findViewById(R.id.relSignin).performClick();
        follow(LoginActivity.class).findViewById(R.id.txt_forgot_password).performClick();
        ResetPassword screen = follow(ResetPassword.class);
        // In forgot mode the change-password section is hidden until the OTP has been verified.
        assertFalse(screen.findViewById(R.id.lin_change_password).isShown());
        type(screen, R.id.input_ediig_id, "EDG1001");
        click(screen, R.id.send_ediigid);
        waitForShown(screen, R.id.verifyBtn);
        // The stub server keeps the last OTP it issued for each id, so the real code can be typed
        // here.
        type(screen, R.id.input_ediig_otp, StubServer.lastOtp("EDG1001"));
        click(screen, R.id.verifyBtn);
        waitForShown(screen, R.id.confirmBtn);
        type(screen, R.id.input_ediig_pass, "New@1234");
        type(screen, R.id.input_ediig_confirmpass, "New@1234");
        click(screen, R.id.confirmBtn);
        // The screen closes itself after a successful reset.
        waitUntil("the screen to close", screen::isFinishing);
        changedTo = "New@1234";
        assertTrue(serverAccepts("EDG1001", "New@1234"));
    }

    @Test
    public void anUnknownIdAWrongOtpAndABadNewPasswordAreRefused() throws Exception {
        // Launching with password_status "forgot_password" opens the same mode as the login
        // screen's link.
        ResetPassword screen = launch(ResetPassword.class, new Intent(app, ResetPassword.class).putExtra("password_status", "forgot_password"));
        type(screen, R.id.input_ediig_id, "EDG9999");
        click(screen, R.id.send_ediigid);
        waitForText(screen, "Invalid user ID");
        type(screen, R.id.input_ediig_id, "EDG1001");
        click(screen, R.id.send_ediigid);
        waitForShown(screen, R.id.verifyBtn);
        String otp = StubServer.lastOtp("EDG1001");
        // This always picks a code that differs from the real one: 1111 if the real OTP is 0000,
        // otherwise 0000.
        type(screen, R.id.input_ediig_otp, otp.equals("0000") ? "1111" : "0000");
        click(screen, R.id.verifyBtn);
        waitForText(screen, "Invalid OTP");
        type(screen, R.id.input_ediig_otp, otp);
        click(screen, R.id.verifyBtn);
        waitForShown(screen, R.id.confirmBtn);
        // "password1" has no uppercase letter and no special character, so the rule message
        // appears before the confirmation is compared.
        type(screen, R.id.input_ediig_pass, "password1");
        click(screen, R.id.confirmBtn);
        waitForText(screen, RULE);
        type(screen, R.id.input_ediig_pass, "New@1234");
        type(screen, R.id.input_ediig_confirmpass, "New@12345");
        click(screen, R.id.confirmBtn);
        // This password meets the rule, but the confirmation has an extra digit, so the screen
        // reports a mismatch.
        waitForText(screen, "Password do not match");
        // After every refusal the server still accepts the seeded password.
        assertTrue(serverAccepts("EDG1001", "pass1001"));
    }

    @Test
    public void aBuyerChangesThePasswordWithTheOldOne() throws Exception {
        // A stored session makes BaseActivity open as a logged-in buyer without going through
        // login.
        session("EDG1001", "pass1001", "9876500001", "Tamil Nadu");
        BaseActivity base = launch(BaseActivity.class, null);
        TabLayout tabs = base.findViewById(R.id.tabLayout);
        // Selecting tab 4 is retried inside the wait, because its content, with the
        // change-password entry, may not exist on the first try.
        waitUntil("the More tab", () -> {
            tabs.getTabAt(4).select();
            return base.findViewById(R.id.change_password) != null;
        });
        base.findViewById(R.id.change_password).performClick();
        ResetPassword screen = follow(ResetPassword.class);
        // In change mode the forgot-password section is hidden.
        assertFalse(screen.findViewById(R.id.lin_forgot_pass).isShown());
        type(screen, R.id.input_ediig_existingpass, "pass1001");
        type(screen, R.id.input_ediig_pass_change, "Chg@12345");
        type(screen, R.id.input_ediig_confirmpass_change, "Chg@12345");
        click(screen, R.id.changePassword);
        waitUntil("the screen to close", screen::isFinishing);
        changedTo = "Chg@12345";
        // On success the screen also updates the stored password preference.
        assertEquals("Chg@12345", pref("password"));
        assertTrue(serverAccepts("EDG1001", "Chg@12345"));
    }

    @Test
    public void aWrongOldPasswordIsRefusedByTheServer() throws Exception {
        session("EDG1001", "pass1001", "9876500001", "Tamil Nadu");
        // The screen is launched directly in change mode, with the session from the line above.
        ResetPassword screen = launch(ResetPassword.class, new Intent(app, ResetPassword.class).putExtra("password_status", "change_password"));
        type(screen, R.id.input_ediig_existingpass, "wrong");
        type(screen, R.id.input_ediig_pass_change, "Chg@12345");
        type(screen, R.id.input_ediig_confirmpass_change, "Chg@12345");
        click(screen, R.id.changePassword);
        // The server rejects the wrong old password. The screen stays open, and neither the
        // preference nor the server's password changes.
        waitForText(screen, "Existing password is wrong");
        assertFalse(screen.isFinishing());
        assertEquals("pass1001", pref("password"));
        assertTrue(serverAccepts("EDG1001", "pass1001"));
    }
}
