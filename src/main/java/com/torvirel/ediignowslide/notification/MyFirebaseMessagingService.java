/*
 * Receives push data messages, reads their title and body, and posts a system notification when
 * the body is non-empty and a user id is stored. The title decides which screen a tap opens, and a
 * static flag is set on that screen's class at posting time. Notification ids come from a static
 * counter shared across calls.
 */
package com.torvirel.ediignowslide.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.ediignow.BiddedVehiclesActivityUpdated;
import com.torvirel.ediignowslide.ediignow.HomeActivity;
import com.torvirel.ediignowslide.ediignow.LoginActivity;
import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.ediignow.RenewBuyerActivity;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    public static int NOTIFICATION_ID = 1;
    protected NotificationManager notificationManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        try {
            // Only the data payload is read here, and an empty data map produces no notification.
            Map<String, String> data = remoteMessage.getData();
            // Check if message contains a data payload.
            if (data.size() > 0) {

                // Missing keys keep the empty-string defaults, so a message with no title falls
                // through to the final HomeActivity branch.
                String title = "";
                if (data.containsKey("title"))
                    title = data.get("title");

                String message = "";

                if (data.containsKey("body"))
                    message = data.get("body");



                Log.e("nag title", title);
                Log.e("nag message", message);

                // Both conditions must hold. An empty body or a null stored user id drops the
                // message silently.
                if (!message.equalsIgnoreCase("") && Helper.getPreferences("userId", getApplicationContext()) != null)

                    sendNotification(title, message);

            }

        } catch (Exception e) {
            // Any exception is only printed, so the failing message is dropped without a
            // notification.
            e.printStackTrace();
        }

    }

    private void sendNotification(String title, String message) {
        Log.e("nag title", title);
        Log.e("nag message", message);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = null;
        // Titles are matched exactly and case-sensitively. For example, "Renewal" opens
        // RenewBuyerActivity, while "renewal" falls to the last branch and opens HomeActivity with
        // boolDisplay false.
        if(title.equals("OutBid-Quote")){
            notificationIntent = new Intent(this, BiddedVehiclesActivityUpdated.class);
            // The flag is written when the notification is posted, not when it is tapped, so a
            // later notification can overwrite it before an earlier one is opened.
            BiddedVehiclesActivityUpdated.boolFlag = true;
        } else if(title.equals("OutBid-Regular")){
            notificationIntent = new Intent(this, BiddedVehiclesActivityUpdated.class);
            BiddedVehiclesActivityUpdated.boolFlag = false;
        }else if(title.equals("Auction Started")){
            notificationIntent = new Intent(this, HomeActivity.class);
            HomeActivity.boolDisplay = true;
        }else if(title.equals("Renewal")){
            String userId = Helper.getPreferences("userId", getApplicationContext());
            notificationIntent = new Intent(this, RenewBuyerActivity.class);
            // String concatenation turns a null preference value into the text "null" rather than
            // a null extra.
            notificationIntent.putExtra("USERID",  "" + userId);
        }else{
            notificationIntent = new Intent(this, HomeActivity.class);
            HomeActivity.boolDisplay = false;
        }



        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
        // The manifest's parent chain for LoginActivity is placed beneath the target screen, so
        // Back from the opened screen goes through those parents.
        taskStackBuilder.addParentStack(LoginActivity.class);
        taskStackBuilder.addNextIntent(notificationIntent);
        // Every notification uses request code 0, so PendingIntents for the same target class
        // match, and FLAG_UPDATE_CURRENT replaces their extras. An older Renewal notification then
        // carries the newest user id.
        PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= 26) {
            String NOTIFICATION_CHANNEL_ID = getApplicationContext().getString(R.string.default_notification_channel_id);
            String channelName = getApplicationContext().getString(R.string.default_notification_channel_title);
            // The channel is created only once. Later changes to its importance or vibration here
            // do not reach devices where it already exists.
            if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName
                        , NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationManager.createNotificationChannel(notificationChannel);
            }
            mBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        } else {
            mBuilder = new NotificationCompat.Builder(this);
        }
        // From Android 8.0 on, the channel governs importance and sound, so setPriority affects
        // only older versions.
        mBuilder
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(title)
                .setSound(sound)
                .setDefaults(Notification.DEFAULT_ALL)

                .setPriority(Notification.PRIORITY_HIGH)

                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setAutoCancel(true)

                .setContentIntent(pendingIntent);
        // Post-increment gives each notification a distinct id so they stack rather than replace
        // each other, and the counter restarts at 1 with the process.
        notificationManager.notify(NOTIFICATION_ID++, mBuilder.build());
    }

    private int getNotificationIcon() {
        boolean useWhiteIcon = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
        return useWhiteIcon ? com.payu.payuui.R.drawable.ic_logo : com.payu.payuui.R.drawable.ic_logo;
    }


}
