/*
 * Follows a renewal push notification into the renewal screen, picks a plan and pays online
 * through PayU. The payment fails. fromTheNotification stores a userId, delivers a "Renewal"
 * message to the messaging service and launches the intent saved in the newest notification. The
 * subscription expiry is read before and after, to show that a failed payment leaves it unchanged.
 */
package com.torvirel.ediignowslide.ediignow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.firebase.messaging.RemoteMessage;
import com.payu.india.Model.PaymentParams;
import com.torvirel.ediignowslide.notification.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class RenewBuyerActivityTest extends PayTest {

    /** The renewal notification, tapped. */
    private RenewBuyerActivity fromTheNotification() {
        // Without a stored userId the service posts no notification, as
        // MyFirebaseMessagingServiceTest shows.
        pref("userId", "EDG1001");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("x").addData("title", "Renewal").addData("body", "Renew your buyer ID").build());
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The newest notification is last in the list, so earlier ones from the same process do
        // not interfere.
        return launch(RenewBuyerActivity.class, shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent());
    }

    private static String field(RenewBuyerActivity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    @Test
    public void renewsFromTheNotificationAndThePaymentFails() throws Exception {
        // The expiry is read before anything else so the final check compares against the value
        // before the payment.
        String expiry = subscription().getString("expiryDate");
        RenewBuyerActivity a = fromTheNotification();
        RadioGroup plans = a.findViewById(R.id.radioYear);
        // The plans arrive asynchronously as three radio buttons.
        waitUntil("the plans", () -> plans.getChildCount() == 3);
        // The five fields are joined with spaces into one assertion, so a failure shows every
        // prefilled value at once.
        assertEquals("EDG1001 Ravi Kumar 9876500001 Tamil Nadu " + expiry, field(a, R.id.etBuyerID) + " " + field(a, R.id.etBuyerName)
                + " " + field(a, R.id.etMobileNo) + " " + field(a, R.id.etLocation) + " " + field(a, R.id.etDOIE));
        // RadioGroup.check takes a view id, not a position; this selects the button whose id is 2.
        plans.check(2);
        a.findViewById(R.id.butPayOnline).performClick();
        Intent payment = nextStarted();
        // The chosen plan's price reaches PayU as 14160 in the payment_params extra.
        assertEquals("14160", ((PaymentParams) payment.getSerializableExtra("payment_params")).getAmount());
        pay(a, payment);
        // The failure text carries the amount and a TxnID starting with TXN.
        assertTrue(resultShown().startsWith("Payment failed, Paid amount 14160, TxnID : TXN"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the result dialog sends the buyer to the login screen.
        follow(LoginActivity.class);
        assertEquals(expiry, subscription().getString("expiryDate"));
    }
}
