/*
 * Turns incoming Firebase data messages into system notifications when the user has left
 * notifications switched on. onMessageReceived checks the stored setting in
 * SessionNotificationManager, reads the "desc" and "title" data fields, and passes them to
 * sendNotification. sendNotification builds the notification, creates its channel on Android 8.0
 * and later, and posts it. Tapping the notification opens MainActivity.
 */
package com.zalvelix.vtspranidhi;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * The builder and the channel created in sendNotification both use this id; they must match
     * for the notification to show on Android 8.0 and later.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "2000";
    private NotificationManager manager;
    SessionNotificationManager session;

    NotificationCompat.Builder notificationBuilder = null;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        session = new SessionNotificationManager(getApplicationContext());
        // isNotify is true only after createNotificationSession has written KEY_NOTIFICATION, so
        // notify is not null here.
        if (session.isNotify()) {
            HashMap<String, String> notificationDetails = session.getNotificationDetails();
            String notify = notificationDetails.get(SessionNotificationManager.KEY_NOTIFICATION);
            // Only the stored value "1" posts a notification; "0", written when the switch in
            // SettingActivity is off, drops the message.
            if (notify.equalsIgnoreCase("1")) {
                try {
                    Map<String, String> data = remoteMessage.getData();
                    // A missing "desc" or "title" key makes toString throw, and the catch logs it,
                    // so that message is dropped without a notification.
                    String mesg = data.get("desc").toString();
                    String title = data.get("title").toString();
                    sendNotification(mesg, title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void sendNotification(String msg, String title) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT means this intent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setContentTitle(title)
                .setContentText(msg)
                .setSound(defaultSoundUri)
                .setChannelId(NOTIFICATION_CHANNEL_ID)
                .setContentIntent(pendingIntent);

        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs for every notification on Android 8.0 and later; creating a channel with an id
            // that already exists doesn't add a second channel.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_REQUEST", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            manager.createNotificationChannel(notificationChannel);


        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // The id is the millisecond field of the current time, from 0 to 999, so a new
        // notification replaces an earlier one only when both get the same millisecond value.
        int mseconds = cal.get(Calendar.MILLISECOND);
        manager.notify(mseconds/* ID of notification */, notificationBuilder.build());
    }
}
