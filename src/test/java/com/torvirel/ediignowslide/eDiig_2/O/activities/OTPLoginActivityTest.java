/*
 * Exercises the OTP login screen against the stub server. A valid number is saved trimmed and
 * receives an OTP. Invalid input is refused with toasts before any screen starts. Blocked and
 * unpaid buyers get no OTP. Each test reaches the screen through otpLogin or requestOtp from
 * LoginSteps and reads the issued code with StubServer.lastOtp.
 */
package com.torvirel.ediignowslide.eDiig_2.O.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.torvirel.ediignowslide.ediignow.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class OTPLoginActivityTest extends LoginSteps {

    @Test
    public void aMobileNumberGetsAnOtp() {
        OTPValidationActivity check = requestOtp("9876500001");
        // The typed number is saved under user_mobile_number, and the next screen repeats it in
        // txt_otp_code.
        assertEquals("9876500001", pref("user_mobile_number"));
        assertNotNull(StubServer.lastOtp("9876500001"));
        assertTrue(((TextView) check.findViewById(R.id.txt_otp_code)).getText().toString().contains("9876500001"));
    }

    @Test
    public void aNumberTypedWithSpacesIsStoredTrimmed() {
        requestOtp(" 9876500001 ");
        assertEquals("9876500001", pref("user_mobile_number"));
    }

    @Test
    public void theScreenRefusesAnEmptyShortOrWrongNumber() {
        OTPLoginActivity login = otpLogin();
        EditText phone = login.findViewById(R.id.etPhoneNumber);
        // There are three refusals: an empty field gives error_enter_number, five digits is too
        // short, and a ten-digit number starting with 5 still gets error_valid_number.
        String[][] cases = {{"", login.getString(R.string.error_enter_number)}, {"98765", login.getString(R.string.error_valid_number)},
                {"5876543210", login.getString(R.string.error_valid_number)}};
        for (String[] c : cases) {
            phone.setText(c[0]);
            login.findViewById(R.id.btn_proceed).performClick();
            // Idling the main looper lets the toast post before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // A lone 0 is refused as it is typed, with no click: the field is emptied and
        // error_phonenumber_notingero is shown.
        phone.setText("0");
        assertEquals(login.getString(R.string.error_phonenumber_notingero), ShadowToast.getTextOfLatestToast());
        assertEquals("", phone.getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void blockedAndUnpaidBuyersGetNoOtpButSupportOrPayment() {
        OTPLoginActivity login = otpLogin();
        EditText phone = login.findViewById(R.id.etPhoneNumber);
        phone.setText("9876500004");
        login.findViewById(R.id.btn_proceed).performClick();
        AlertDialog blocked = dialog(AlertDialog.class);
        assertTrue(((TextView) blocked.findViewById(android.R.id.message)).getText().toString().contains("blocked"));
        // The blocked dialog hides its positive button, so the negative one is the only way to
        // dismiss it.
        assertFalse(blocked.getButton(DialogInterface.BUTTON_POSITIVE).isShown());
        blocked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        phone.setText("9876500003");
        login.findViewById(R.id.btn_proceed).performClick();
        // Compares against the blocked dialog so the wait cannot be satisfied by it.
        waitUntil("the payment offer", () -> dialog(AlertDialog.class) != blocked);
        dialog(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(ProfileRegistration_Payment.class.getName(), nextStarted().getComponent().getClassName());
        // The unpaid buyer's ID is stored even though no OTP was issued for that number.
        assertEquals("EDG1003", pref("userId"));
        assertNull(StubServer.lastOtp("9876500003"));
    }
}
