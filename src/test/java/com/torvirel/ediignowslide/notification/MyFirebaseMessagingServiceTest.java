/*
 * Checks how the messaging service turns a data message into a notification. The title chooses the
 * screen opened and the static flags set, and the body becomes the text. No notification is posted
 * without a body or a stored userId. deliver creates a new service, hands it a message with title
 * and body data, and returns every notification posted so far. Indexes therefore count up across
 * the calls within a test.
 */
package com.torvirel.ediignowslide.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.torvirel.ediignowslide.AppTest;
import com.torvirel.ediignowslide.ediignow.BiddedVehiclesActivityUpdated;
import com.torvirel.ediignowslide.ediignow.HomeActivity;
import com.torvirel.ediignowslide.ediignow.RenewBuyerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class MyFirebaseMessagingServiceTest extends AppTest {

    private List<Notification> deliver(String title, String body) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("x").addData("title", title).addData("body", body).build());
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Intent target(Notification n) {
        // A content intent can hold several saved intents; the last one is the screen that the tap
        // shows.
        Intent[] saved = shadowOf(n.contentIntent).getSavedIntents();
        return saved[saved.length - 1];
    }

    @Test
    public void anOutbidMessagePostsANotificationThatOpensTheBids() {
        pref("userId", "EDG1001");
        Notification n = deliver("OutBid-Quote", "You were outbid on TN01AB1234").get(0);
        assertEquals("OutBid-Quote", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("You were outbid on TN01AB1234", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(BiddedVehiclesActivityUpdated.class.getName(), target(n).getComponent().getClassName());
        // A quote outbid sets BiddedVehiclesActivityUpdated.boolFlag to true.
        assertTrue(BiddedVehiclesActivityUpdated.boolFlag);
    }

    @Test
    public void theTitleChoosesTheScreen() {
        pref("userId", "EDG1001");
        deliver("OutBid-Regular", "b");
        // A regular outbid sets the same flag to false.
        assertFalse(BiddedVehiclesActivityUpdated.boolFlag);
        deliver("Auction Started", "b");
        // "Auction Started" sets HomeActivity.boolDisplay to true.
        assertTrue(HomeActivity.boolDisplay);
        List<Notification> all = deliver("Renewal", "b");
        // The third notification posted, index 2, is the renewal, which carries the stored userId
        // as USERID.
        Intent renew = target(all.get(2));
        assertEquals(RenewBuyerActivity.class.getName(), renew.getComponent().getClassName());
        assertEquals("EDG1001", renew.getStringExtra("USERID"));
        all = deliver("Anything", "b");
        // Any other title opens the home screen and clears the boolDisplay flag that "Auction
        // Started" set.
        assertEquals(HomeActivity.class.getName(), target(all.get(3)).getComponent().getClassName());
        assertFalse(HomeActivity.boolDisplay);
    }

    @Test
    public void nothingPostsWithoutABodyOrABuyer() {
        pref("userId", "EDG1001");
        // An empty body posts nothing even with a stored buyer.
        assertTrue(deliver("OutBid-Quote", "").isEmpty());
        // With the userId removed, a message with a body still posts nothing.
        pref("userId", null);
        assertTrue(deliver("OutBid-Quote", "You were outbid").isEmpty());
    }
}
