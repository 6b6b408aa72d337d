/*
 * Tests for the payment screen of the seeded number 9876500006, which logs straight into this
 * stage. toPayment waits until the server's three subscription periods are shown as radio buttons.
 * One test picks the second period and checks the price on the button. It then feeds the gateway's
 * untouched result back to the screen and checks the failure dialog. The other test checks the
 * refusals for unticked terms and for an unverified or invalid code. The https proxy set before
 * each test is cleared after it.
 */
package com.torvirel.ediignowslide.eDiig_2.O.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.payu.payuui.Activity.PayUBaseActivity;
import com.torvirel.ediignowslide.ediignow.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ProfileRegistration_PaymentTest extends RegistrationSteps {

    /** The app asks the gateway's own host for stored card hashes; the host here has only 127.0.0.1, so https goes to a closed local port. */
    @Before
    public void noOutsideNetwork() {
        // Port 1 has no listener, so each https request fails right away and does not wait for a
        // timeout.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "1");
    }

    @After
    public void restoreNetwork() {
        // The properties apply to the whole JVM, so clearing them keeps later test classes off the
        // dead proxy.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    private ProfileRegistration_Payment toPayment() {
        ProfileRegistration_Payment screen = loginTo("9876500006", ProfileRegistration_Payment.class);
        RadioGroup periods = screen.findViewById(R.id.radioYear);
        waitUntil("the periods", () -> periods.getChildCount() == 3);
        return screen;
    }

    @Test
    public void aChosenPeriodIsPaidThePaymentEndsUnpaidAndTheFailureIsShown() throws Exception {
        ProfileRegistration_Payment screen = toPayment();
        assertEquals("Welcome Lakshmi Iyer", ((TextView) screen.findViewById(R.id.txt_user_name)).getText().toString());
        ((RadioGroup) screen.findViewById(R.id.radioYear)).getChildAt(1).performClick();
        Button pay = screen.findViewById(R.id.butPayOnline);
        // The second period costs 10620, and the button shows that sum as "Pay 10620 Rs".
        assertEquals("Pay 10620 Rs", pay.getText().toString());
        ((CheckBox) screen.findViewById(R.id.check_terms_conditions)).setChecked(true);
        pay.performClick();

        // The gateway activity is only created, never driven, so its result code and intent are
        // the ones it holds without any payment. That is why the screen reports a failure.
        PayUBaseActivity gateway = next(PayUBaseActivity.class);
        shadowOf(screen).receiveResult(gateway.getIntent(), shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        Dialog result = waitForDialog();
        waitUntil("the payment result", () -> result.findViewById(R.id.tvText) != null);
        String text = ((TextView) result.findViewById(R.id.tvText)).getText().toString();
        // The transaction id is generated, so only its "TXN" prefix and digits are matched.
        assertTrue(text, text.matches("Payment failed, Paid amount 10620, TxnID : TXN\\d+"));
        // A failed payment leaves the stage at 5, the payment step.
        assertEquals(5, registration("9876500006").getInt("currentTab"));
    }

    @Test
    public void payingIsRefusedWithoutTermsOrWithAnUnverifiedOrInvalidCode() throws Exception {
        ProfileRegistration_Payment screen = toPayment();
        Button pay = screen.findViewById(R.id.butPayOnline);
        // The terms checkbox is checked first; an unticked box blocks payment before any code is
        // looked at.
        pay.performClick();
        waitForText(screen, screen.getString(R.string.error_terms_conditions));
        ((CheckBox) screen.findViewById(R.id.check_terms_conditions)).setChecked(true);
        type(screen, R.id.et_sapID, "SAP999");
        pay.performClick();
        // A typed code that has not been verified is refused with the validation message.
        waitForText(screen, screen.getString(R.string.error_validation_code));
        screen.findViewById(R.id.btn_verified).performClick();
        // Verifying SAP999 gets the server's "Invalid SAP code". Paying after that gives a
        // different message, for an invalid code.
        waitForText(screen, "Invalid SAP code");
        pay.performClick();
        waitForText(screen, screen.getString(R.string.error_valid_code));
        // None of the refused clicks started an activity, such as the gateway.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
