package com.zalvelix.vtspranidhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.Switch;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Tests the notification setting: the settings switch writes "1" or "0" through
 * SessionNotificationManager and shows the stored value when reopened, and the messaging service
 * posts a notification for a push message only while the stored value is "1".
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    /**
     * Builds a new settings activity on each call, so a reopened screen reads the stored value
     * instead of keeping the old switch's state.
     */
    private static Switch openSettings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.swNotification);
    }

    private static String stored() {
        return new SessionNotificationManager(RuntimeEnvironment.getApplication()).getNotificationDetails()
                .get(SessionNotificationManager.KEY_NOTIFICATION);
    }

    @Test
    public void switchStoresTheChoiceAndShowsItWhenOpenedAgain() {
        openSettings().setChecked(false);
        assertEquals("0", stored());
        Switch again = openSettings();
        assertFalse(again.isChecked());
        again.setChecked(true);
        assertEquals("1", stored());
        assertTrue(openSettings().isChecked());
    }

    @Test
    public void pushMessagePostsANotificationOnlyWhileTheSettingIsOn() {
        SessionNotificationManager setting = new SessionNotificationManager(RuntimeEnvironment.getApplication());
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        RemoteMessage message = new RemoteMessage.Builder("fleet@fcm")
                .addData("title", "Speed alert").addData("desc", "GJ01AB1234 at 72 km/h").build();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // The same service instance handles both messages, so the setting must be read for each
        // message, not once when the service is created.
        setting.createNotificationSession("0");
        service.onMessageReceived(message);
        // With "0" nothing is posted; with "1" exactly one notification appears, carrying the
        // data's title and desc as its title and text and opening the main screen when tapped.
        assertEquals(0, shadowOf(manager).size());

        setting.createNotificationSession("1");
        service.onMessageReceived(message);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Speed alert", shadowOf(posted.get(0)).getContentTitle());
        assertEquals("GJ01AB1234 at 72 km/h", shadowOf(posted.get(0)).getContentText());
        assertEquals(MainActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
