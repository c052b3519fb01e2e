/*
 * Login screen. A session that is already logged in sends the user straight to MainActivity.
 * Otherwise LoginUser reads both fields, rejects empty ones and passes the credentials, the device
 * ANDROID_ID and the Firebase token to UserPresenter. The presenter drives the progress dialog and
 * then calls onSuccess, which stores the session and opens MainActivity, or onError, which shows a
 * snackbar. Back press sends the user to the home screen rather than to any earlier screen.
 */
package com.zalvelix.vtspranidhi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatDrawableManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zalvelix.vtspranidhi.MVP.UserPresenter;
import com.zalvelix.vtspranidhi.MVP.UserView;
import com.zalvelix.vtspranidhi.Model.User;

import java.util.ArrayList;

public class LoginActivity extends AppCompatActivity implements UserView {

    private static final String TAGLOGIN ="LoginActivity" ;
    private AppCompatButton btn_login;
    private EditText ext_username, ext_password;

    View focusView = null;
    boolean cancel = false;
    private String username = "", password = "",deviceId="",deviceToken="";
    private UserPresenter userApiPresenter;
    private RelativeLayout mRoot;
    private ProgressBar  pgbgridhome;
    private ProgressDialog pDialog;

    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Logs every extra the launching intent carries, key by key, under the LoginActivity tag.
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
                Log.d(TAGLOGIN, "Key: " + key + " Value: " + value);
            }
        }

        ext_username = findViewById(R.id.ext_username);
        ext_password = findViewById(R.id.ext_password);

        Drawable drawable = AppCompatDrawableManager.get().getDrawable(this, R.drawable.ic_user_male_black_shape);
        ext_username.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        drawable = AppCompatDrawableManager.get().getDrawable(this, R.drawable.ic_lock);
        ext_password.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);


        btn_login = findViewById(R.id.btn_login);
        mRoot=findViewById(R.id.rllogin);
        session = new SessionManager(getApplicationContext());
        // Check if user is already logged in or not
        if (session.isLoggedIn()) {
            // User is already logged in. Take him to main activity
            Intent intent = new Intent(getApplicationContext(),
                    MainActivity.class);
            // finish() takes this screen off the back stack; the rest of onCreate still runs.
            startActivity(intent);
            finish();
        }

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LoginUser();

            }
        });


        // Pressing the keyboard's Done key logs in just like the button does; returning false
        // leaves the event unconsumed, so the default editor handling still runs.
        ext_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    LoginUser();
                }
                return false;
            }
        });

        // Read last in onCreate; LoginUser runs only on a later click or Done key, so deviceId is
        // always set by then.
        deviceId= Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

    }

    private void LoginUser(){

        // Store values at the time of the login attempt.
        username = ext_username.getText().toString();
        password = ext_password.getText().toString();

        // Both checks run independently, so two empty fields both get an error and focusView ends
        // on the password field.
        if (TextUtils.isEmpty(username)) {
            ext_username.setError(getString(R.string.error_field_required));
            focusView = ext_username;
            cancel = true;

        }

        // The request is sent only when neither field is empty.
        if (TextUtils.isEmpty(password)) {
            ext_password.setError(getString(R.string.error_field_required));
            focusView = ext_password;
            cancel = true;
        }else if (!TextUtils.isEmpty(username)) {

            // The Firebase token is read synchronously at the moment of each attempt, and each
            // attempt creates a new presenter.
            deviceToken= FirebaseInstanceId.getInstance().getToken();
            userApiPresenter = new UserPresenter(this,username,password,deviceId,deviceToken);
            userApiPresenter.callGetUserAPI();

        }

    }

    @Override
    public void showProgressBar() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait..");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();

    }

    @Override
    public void hideProgressBar() {

        pDialog.dismiss();
    }

    @Override
    public void onSuccess(ArrayList<User> mUser) {

        // Only the first returned record is used; its username and userid are saved to the session
        // before moving on.
        session.createLoginSession(mUser.get(0).getusername().toString(), mUser.get(0).getuserid().toString());

        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);

        // Finishing removes the login screen from the back stack, so Back from MainActivity does
        // not return here.
        finish();

    }

    @Override
    public void onError() {
        // Every error callback shows the same message, whatever the reason the presenter reported
        // an error.
        Snackbar snackbar = Snackbar
                .make(mRoot, "Invalid username or password", Snackbar.LENGTH_LONG);
             snackbar.setActionTextColor(getResources().getColor(R.color.divider));

            View snack = snackbar.getView();
            snack.setBackgroundColor(Color.DKGRAY);
            TextView textView = snack.findViewById(R.id.snackbar_text);
            textView.setTextColor(getResources().getColor(R.color.white));

          snackbar.show();

    }


    @Override
    public void onBackPressed() {
        // Starts the launcher's home screen in a new task without finishing, so this activity
        // stays in its task and comes back on return.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }
}
