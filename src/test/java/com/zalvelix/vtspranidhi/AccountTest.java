package com.zalvelix.vtspranidhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Tests login and logout against the test server: right credentials store the session and open the
 * main screen, empty fields or a wrong password are refused, a stored session skips the login
 * form, and logout clears the session and returns to login. The static helpers login, shows and
 * emptySnackbarQueue are also used by the other account tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void freshApp() throws Exception {
        emptySnackbarQueue();
    }

    /**
     * Empties Material's snackbar queue, as a new app process finds it. The queue is one object for
     * the whole test JVM, and a bar of an earlier test stays its current one (its timeout went with
     * that test's looper): a new bar would wait behind it, held only weakly, and be lost to a garbage
     * collection.
     */
    static void emptySnackbarQueue() throws Exception {
        // The manager and both fields are reached by reflection by name, so renaming them in the
        // library would make this throw.
        Object queue = ReflectionHelpers.callStaticMethod(
                Class.forName("com.google.android.material.snackbar.SnackbarManager"), "getInstance");
        ReflectionHelpers.setField(queue, "currentSnackbar", null);
        ReflectionHelpers.setField(queue, "nextSnackbar", null);
    }

    /** Logs in through the login screen and returns the activity it started, or null. */
    static Intent login(String username, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ext_username)).setText(username);
        ((EditText) login.findViewById(R.id.ext_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Success finishes the login activity and failure shows the error message; the wait ends
        // on either.
        TestServer.waitFor(() -> login.isFinishing() || shows(login, "Invalid username or password"));
        // Reads the application's queue of started activities, so an intent started earlier and
        // not yet read would be returned instead; null means nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Whether a visible text of the activity's window reads the given text (e.g. a Snackbar's). */
    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text in a TextView
        // still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Searches the view tree depth first; for a view that is not a ViewGroup the loop does not
        // run.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void rightCredentialsStoreTheSessionAndOpenMain() throws Exception {
        // The session keeps the username as the name and the server's user id, here 1, under the
        // email key.
        Intent next = login("demo", "demo123");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        assertEquals("demo", session.getUserDetails().get("name"));
        assertEquals("1", session.getUserDetails().get("email"));
    }

    @Test
    public void emptyFieldsOrWrongPasswordAreRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Clicking with both fields empty marks each one with the required-field error.
        login.findViewById(R.id.btn_login).performClick();
        String required = login.getString(R.string.error_field_required);
        assertEquals(required, ((EditText) login.findViewById(R.id.ext_username)).getError().toString());
        assertEquals(required, ((EditText) login.findViewById(R.id.ext_password)).getError().toString());

        // A wrong password starts no activity and leaves no session stored.
        assertNull(login("demo", "wrong"));
        assertFalse(new SessionManager(RuntimeEnvironment.getApplication()).isLoggedIn());
    }

    @Test
    public void existingSessionGoesStraightToMain() {
        // A stored session makes the login screen start the main screen during setup, without any
        // click.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("Demo User", "1");
        Robolectric.buildActivity(LoginActivity.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("Demo User", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MenuBuilder gives a menu to inflate into outside a real toolbar, so the logout item can
        // be selected directly.
        Menu menu = new MenuBuilder(main);
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.findItem(R.id.action_logout));
        assertFalse(new SessionManager(main).isLoggedIn());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
