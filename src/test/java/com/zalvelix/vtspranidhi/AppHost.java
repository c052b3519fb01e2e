package com.zalvelix.vtspranidhi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Starts the app the way Android does, in Robolectric: creates the manifest's launcher activity,
 * lets time pass, follows each activity it starts, and prints what the reached screen shows.
 * Run by the README's start command (mvn test -Dtest=AppHost); not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        launch.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name);
        Activity activity = follow(start(launch));
        // what a user types and taps, e.g. -Dvts.input=ext_username=demo,ext_password=demo123,btn_login
        String input = System.getProperty("vts.input");
        if (input != null) {
            for (String step : input.split(",")) {
                String[] idText = step.split("=", 2);
                View view = activity.findViewById(activity.getResources()
                        .getIdentifier(idText[0], "id", activity.getPackageName()));
                if (idText.length == 2) {
                    ((TextView) view).setText(idText[1]);
                } else {
                    view.performClick();
                }
            }
            follow(activity);
        }
    }

    /** Follows the activities each screen starts and prints the last one. */
    private static Activity follow(Activity activity) throws Exception {
        for (Intent next = waitForStart(activity); next != null; next = waitForStart(activity)) {
            activity = start(next);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), activity);
        return activity;
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        System.out.println("Starting " + intent.getComponent().getClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main thread for up to 6 s of time and returns the activity started meanwhile. */
    private static Intent waitForStart(Activity activity) throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void print(View view, Activity activity) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String id = view.getId() == View.NO_ID ? "" : " " + activity.getResources().getResourceEntryName(view.getId());
            System.out.println("  " + view.getClass().getSimpleName() + id + ": \"" + text.getText() + "\""
                    + (text.getHint() == null ? "" : " hint \"" + text.getHint() + "\""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }
}
