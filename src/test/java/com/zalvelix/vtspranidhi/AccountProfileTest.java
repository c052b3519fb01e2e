/*
 * Tests the main screen's profile tab against the test server: it shows the name and email the
 * server returns, its loading dialog closes when the answer has no user data, and a password
 * change is checked on the screen first and then decided by the server. Users are logged in by
 * writing the session directly rather than through the login form.
 */
package com.zalvelix.vtspranidhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpContext;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void freshApp() throws Exception {
        AccountTest.emptySnackbarQueue();
    }

    /** Opens the profile tab of the main screen, as the bottom bar's user icon does. */
    private static MainActivity openProfile(String name, String userId) throws Exception {
        // The second argument is stored under KEY_EMAIL, the key that holds the user id.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(name, userId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imguser).performClick();
        // Fragment transactions run later by default; running them now makes the profile
        // fragment's views findable through the activity.
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    private static void changePassword(MainActivity main, String current, String next, String repeat) {
        ((EditText) main.findViewById(R.id.edtCpwd)).setText(current);
        ((EditText) main.findViewById(R.id.edtNpwd)).setText(next);
        ((EditText) main.findViewById(R.id.edtRpwd)).setText(repeat);
        main.findViewById(R.id.btnSave).performClick();
    }

    @Test
    public void profileShowsTheServersNameAndEmail() throws Exception {
        MainActivity main = openProfile("demo", "1");
        TextView email = main.findViewById(R.id.tvEmail);
        // The session name is demo but the expected name is Demo User, so the shown name does not
        // come from the session; waiting on the email covers the answer's arrival.
        TestServer.waitFor(() -> email.length() > 0);
        assertEquals("Demo User", ((TextView) main.findViewById(R.id.tvUname)).getText().toString());
        assertEquals("demo@example.com", email.getText().toString());
    }

    @Test
    public void profileAnswerWithoutUserDataClosesTheLoadingDialog() throws Exception {
        // The finally block removes this empty-object answer even when the wait fails, so later
        // tests are not served it.
        HttpContext noUserData = TestServer.answer("/UserProfile.asmx/userDetails", "{}");
        try {
            openProfile("demo", "1");
            Dialog loading = ShadowDialog.getLatestDialog();
            TestServer.waitFor(() -> !loading.isShowing());
        } finally {
            noUserData.getServer().removeContext(noUserData);
        }
    }

    @Test
    public void passwordChangeChecksItsFieldsFirst() throws Exception {
        MainActivity main = openProfile("demo", "1");
        String required = main.getString(R.string.error_field_required);
        // A one-space current password gets the required-field error, so blank input counts as
        // empty; each call rewrites all three fields.
        changePassword(main, " ", "new1", "new1");
        assertEquals(required, ((EditText) main.findViewById(R.id.edtCpwd)).getError().toString());
        changePassword(main, "demo123", "", "");
        assertEquals(required, ((EditText) main.findViewById(R.id.edtNpwd)).getError().toString());
        changePassword(main, "demo123", "new1", "new2");
        TestServer.waitFor(() -> AccountTest.shows(main, "Password did not matched"));
    }

    @Test
    public void serverDecidesThePasswordChangeAndTheNewOneLogsIn() throws Exception {
        MainActivity main = openProfile("ravi", "2");
        // Only the server can tell that the current password is wrong, so this message shows the
        // request was sent.
        changePassword(main, "wrong", "ravi456", "ravi456");
        TestServer.waitFor(() -> AccountTest.shows(main, "Current password is wrong"));
        MainScreenTest.pass(3500); // each message is read until it goes: a bar queued behind another may be lost
        changePassword(main, "ravi123", "ravi456", "ravi456");
        TestServer.waitFor(() -> AccountTest.shows(main, "Password changed successfully"));
        MainScreenTest.pass(3500);

        new SessionManager(main).logoutUser();
        // Logging out starts the login screen; clearing the started activities keeps that intent
        // from being returned by the next login call.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The old password must now fail and the new one open the main screen.
        assertNull(AccountTest.login("ravi", "ravi123"));
        assertEquals(MainActivity.class.getName(), AccountTest.login("ravi", "ravi456").getComponent().getClassName());
        assertEquals("2", new SessionManager(main).getUserDetails().get("email"));
    }
}
