/*
 * A Robolectric test that the splash screen stores notifications as on ("1") during setup, then
 * after a delay starts LoginActivity and finishes itself.
 */
package com.zalvelix.vtspranidhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashStoresNotificationsOnAndOpensLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The 10 s limit is measured from here, just after setup.
        long start = System.currentTimeMillis();
        assertEquals("1", new SessionNotificationManager(splash).getNotificationDetails()
                .get(SessionNotificationManager.KEY_NOTIFICATION));

        Intent next = null;
        // The splash's next screen may start only after a delay, so the loop polls in real time
        // every 50 ms until an intent appears or 10 s pass.
        while (next == null && System.currentTimeMillis() - start < 10000) {
            Thread.sleep(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash opened nothing", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
