/*
 * Hosts the app's main screen: a bottom row of five icons switches the fragment shown in the
 * content_main container. The icons are Fleetstatus, LiveTracking, HistoryTracking, Reports and
 * UserProfile. The fragment field always holds the fragment most recently shown.
 * initiateFragmentView puts that fragment into the container. The action bar search box passes
 * each text change to a static callback that another component registers through
 * setSearchCallBack. Back must be pressed twice within two seconds to leave; the second press
 * sends the user to the home screen.
 */
package com.zalvelix.vtspranidhi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.androidadvance.topsnackbar.TSnackbar;
import com.google.android.material.snackbar.Snackbar;
import com.zalvelix.vtspranidhi.fragment.Fleetstatus;
import com.zalvelix.vtspranidhi.fragment.HistoryTracking;
import com.zalvelix.vtspranidhi.fragment.LiveTracking;
import com.zalvelix.vtspranidhi.fragment.Reports;
import com.zalvelix.vtspranidhi.fragment.UserProfile;

public class MainActivity extends AppCompatActivity {

    private Context mContext;
    private ImageView   imgFleetStatus, imglivetrack, history, report, imguser;
    private RelativeLayout mRoot;
    private FragmentManager mManager;
    /**
     * searchCallback is static, so it outlives any single activity instance. It is whatever
     * was last passed to setSearchCallBack.
     */
    private static searchCallback searchCallback;

    SessionManager session;
    TSnackbar snackbar;

    /**
     * Each icon click replaces this with a new instance, so switching tabs never reuses an earlier
     * fragment.
     */
    Fragment fragment = null;
    /**
     * Set by the first back press and cleared by a delayed task two seconds later.
     */
    boolean doubleBackToExitPressedOnce = false;
    private String userName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this call comes
        // before setContentView.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        getSupportActionBar().setElevation(0);
        session = new SessionManager(getApplicationContext());

        // Read from the session here but not used anywhere in this class.
        userName = session.getUserDetails().get("name");


        mManager = getSupportFragmentManager();
        // Fleet status is the starting tab; initUI commits it and highlights its icon to match.
        fragment = new Fleetstatus();
        mContext = this;
        initUI();
    }


    private void initUI() {
        imgFleetStatus = findViewById(R.id.imgFleetStatus);
        imglivetrack = findViewById(R.id.imglivetrack);
        history = findViewById(R.id.imghistory);
        report = findViewById(R.id.imgreports);
        imguser = findViewById(R.id.imguser);
        mRoot = findViewById(R.id.content_main);

        // The initial commit runs before any click listener exists, so the first fragment is in
        // place when the user first interacts.
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_main, fragment)
                    .commit();
        }
        imgFleetStatus.setColorFilter(getResources().getColor(R.color.icon_selected));
        imglivetrack.setColorFilter(getResources().getColor(R.color.icon_normal));
        history.setColorFilter(getResources().getColor(R.color.icon_normal));
        report.setColorFilter(getResources().getColor(R.color.icon_normal));
        imguser.setColorFilter(getResources().getColor(R.color.icon_normal));

        // Shown when the screen opens, and again only on the fleet status and live tracking
        // clicks; the other three tabs do not show it.
        snackbar = TSnackbar
                .make(findViewById(android.R.id.content), "Data is refreshing after every 1 minute.", TSnackbar.LENGTH_SHORT);

        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.bottombar));
        // The text view is found with the app's own R.id.snackbar_text and recoloured white
        // against the bottom-bar background.
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.white));
        snackbar.show();


        imgFleetStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click tints its own icon with icon_selected and the other four with
                // icon_normal, so exactly one icon looks active.
                imgFleetStatus.setColorFilter(getResources().getColor(R.color.icon_selected));
                imglivetrack.setColorFilter(getResources().getColor(R.color.icon_normal));
                history.setColorFilter(getResources().getColor(R.color.icon_normal));
                report.setColorFilter(getResources().getColor(R.color.icon_normal));
                imguser.setColorFilter(getResources().getColor(R.color.icon_normal));

                fragment = new Fleetstatus();
                // Must follow the assignment above, because initiateFragmentView commits whatever
                // the fragment field holds at call time.
                initiateFragmentView();


                snackbar = TSnackbar
                        .make(findViewById(android.R.id.content), "Data is refreshing after every 1 minute.", TSnackbar.LENGTH_SHORT);

                snackbar.setActionTextColor(Color.WHITE);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.bottombar));
                TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(getResources().getColor(R.color.white));
                snackbar.show();

            }
        });


        imglivetrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imglivetrack.setColorFilter(getResources().getColor(R.color.icon_selected));
                imgFleetStatus.setColorFilter(getResources().getColor(R.color.icon_normal));
                history.setColorFilter(getResources().getColor(R.color.icon_normal));
                report.setColorFilter(getResources().getColor(R.color.icon_normal));
                imguser.setColorFilter(getResources().getColor(R.color.icon_normal));
                fragment = new LiveTracking();
                initiateFragmentView();

                snackbar = TSnackbar
                        .make(findViewById(android.R.id.content), "Data is refreshing after every 1 minute.", TSnackbar.LENGTH_SHORT);
                snackbar.setActionTextColor(Color.WHITE);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.bottombar));
                TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(getResources().getColor(R.color.white));
                snackbar.show();
            }
        });


        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                history.setColorFilter(getResources().getColor(R.color.icon_selected));
                imgFleetStatus.setColorFilter(getResources().getColor(R.color.icon_normal));
                imglivetrack.setColorFilter(getResources().getColor(R.color.icon_normal));
                report.setColorFilter(getResources().getColor(R.color.icon_normal));
                imguser.setColorFilter(getResources().getColor(R.color.icon_normal));
                fragment = new HistoryTracking();
                initiateFragmentView();
            }
        });

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report.setColorFilter(getResources().getColor(R.color.icon_selected));
                imglivetrack.setColorFilter(getResources().getColor(R.color.icon_normal));
                imgFleetStatus.setColorFilter(getResources().getColor(R.color.icon_normal));
                history.setColorFilter(getResources().getColor(R.color.icon_normal));
                imguser.setColorFilter(getResources().getColor(R.color.icon_normal));
                fragment = new Reports();
                initiateFragmentView();
            }
        });

        imguser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imguser.setColorFilter(getResources().getColor(R.color.icon_selected));
                report.setColorFilter(getResources().getColor(R.color.icon_normal));
                imglivetrack.setColorFilter(getResources().getColor(R.color.icon_normal));
                imgFleetStatus.setColorFilter(getResources().getColor(R.color.icon_normal));
                history.setColorFilter(getResources().getColor(R.color.icon_normal));

                fragment = new UserProfile();
                initiateFragmentView();
            }
        });
    }

    /**
     * Replaces, not adds, so the container holds one fragment at a time; no addToBackStack is
     * used, so back presses never return to an earlier tab.
     */
    private void initiateFragmentView() {
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_main, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        final MenuItem item = menu.findItem(R.id.action_search);
        // The SearchView comes from the item's action view declared in the main menu.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // Called on every keystroke with the full query text, sent to whichever callback
                // was registered last through setSearchCallBack.
                searchCallback.getSearchData(s);
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {

                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Logout consumes the event and returns true; the Settings branch below starts
        // SettingActivity and then still falls through to the superclass.
        if(id == R.id.action_logout){
            session.logoutUser();
            return true;
        }

        if (id == R.id.action_setting){
            mContext.startActivity(new Intent(mContext, SettingActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // On the second press within the window, a HOME intent moves the user to the launcher
        // instead of calling finish, so the activity itself is not closed.
        if (doubleBackToExitPressedOnce) {
            Intent a = new Intent(Intent.ACTION_MAIN);
            a.addCategory(Intent.CATEGORY_HOME);
            a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The return skips re-arming the flag and showing the snackbar again.
            startActivity(a);
            return;
        }

        this.doubleBackToExitPressedOnce = true;

        Snackbar snackbar = Snackbar
                .make(mRoot, "Press back again to exit", Snackbar.LENGTH_LONG)
                .setAction("", null);

        snackbar.setActionTextColor(getResources().getColor(R.color.divider));

        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.bottombar));
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.white));
        snackbar.show();


        // Reset the exit flag if back is not pressed again within two seconds
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);


    }

    /**
     * Stores the callback in the static field, replacing any earlier one; onQueryTextChange sends
     * text to it.
     */
    public static void setSearchCallBack(MainActivity.searchCallback callBack) {
        searchCallback = callBack;
    }

    /**
     * Gets the search text as it is typed; the parameter name suggests the text is treated as a
     * vehicle number.
     */
    public interface searchCallback {
        void getSearchData(String vehicleNumber);
    }

}
