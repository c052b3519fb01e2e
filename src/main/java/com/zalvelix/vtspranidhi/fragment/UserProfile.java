/*
 * Shows the signed-in user's name and email and offers a change-password form. initUI reads the
 * stored email from SessionManager and at once asks UserDetailPresenter for the user record. Its
 * callbacks show and hide a progress dialog and fill the name and email views. The save button
 * checks the three password fields in order. When they pass, it hands the session email and the
 * current and new passwords to a fresh PasswordPresenter, whose callbacks report the outcome in a
 * snackbar. Both flows share the single pDialog field.
 */
package com.zalvelix.vtspranidhi.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.zalvelix.vtspranidhi.MVP.PasswordPresenter;
import com.zalvelix.vtspranidhi.MVP.PasswordView;
import com.zalvelix.vtspranidhi.MVP.UserDetailPresenter;
import com.zalvelix.vtspranidhi.MVP.UserDetailView;
import com.zalvelix.vtspranidhi.Model.UserDetail;
import com.zalvelix.vtspranidhi.R;
import com.zalvelix.vtspranidhi.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;

public class UserProfile extends Fragment implements UserDetailView, PasswordView {
    private Context context;
    /**
     * Each show callback builds a new dialog and overwrites this field, so a hide callback
     * dismisses whichever dialog was shown last.
     */
    private ProgressDialog pDialog;
    private UserDetailPresenter userDetailPresenter;
    /**
     * Start empty; if parsing the first record fails, the views keep whatever these held before.
     */
    private String userName = "", email = "";
    private TextView tvUname, tvEmail, txtAppVersion;
    private AppCompatButton btnSave;
    private EditText edtCpwd, edtNpwd, edtRpwd;
    private PasswordPresenter passPresenter;
    /**
     * Set by the save-button checks to the first empty field, and a flag marking that a check
     * failed.
     */
    View focusView = null;
    private RelativeLayout rlRoot;
    boolean cancel = false;
    SessionManager session;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_userprofile, container, false);
        context = getActivity();
        setHasOptionsMenu(true);
        initUI(view);
        return view;
    }

    private void initUI(View view) {
        session = new SessionManager(getActivity());
        rlRoot = view.findViewById(R.id.rlRoot);
        tvUname = view.findViewById(R.id.tvUname);
        tvEmail = view.findViewById(R.id.tvEmail);
        txtAppVersion = view.findViewById(R.id.txtAppVersion);
        btnSave = view.findViewById(R.id.btnSave);
        edtCpwd = view.findViewById(R.id.edtCpwd);
        edtNpwd = view.findViewById(R.id.edtNpwd);
        edtRpwd = view.findViewById(R.id.edtRpwd);
        // Each password field gets its own padlock Drawable instance rather than sharing one.
        Drawable userdr = AppCompatDrawableManager.get().getDrawable(context, R.drawable.ic_user);
        Drawable emaildr = AppCompatDrawableManager.get().getDrawable(context, R.drawable.ic_message);
        Drawable editText_drawable = AppCompatDrawableManager.get().getDrawable(context, R.drawable.ic_locked_padlock);
        Drawable editText_drawable1 = AppCompatDrawableManager.get().getDrawable(context, R.drawable.ic_locked_padlock);
        Drawable editText_drawable2 = AppCompatDrawableManager.get().getDrawable(context, R.drawable.ic_locked_padlock);

        tvUname.setCompoundDrawablesWithIntrinsicBounds(userdr, null, null, null);
        tvEmail.setCompoundDrawablesWithIntrinsicBounds(emaildr, null, null, null);
        edtCpwd.setCompoundDrawablesWithIntrinsicBounds(editText_drawable, null, null, null);
        edtNpwd.setCompoundDrawablesWithIntrinsicBounds(editText_drawable1, null, null, null);
        edtRpwd.setCompoundDrawablesWithIntrinsicBounds(editText_drawable2, null, null, null);

        Typeface myCustomFont_name = Typeface.createFromAsset(getActivity().getAssets(), "ProximaNova-Regular.otf");

        tvUname.setTypeface(myCustomFont_name);
        tvEmail.setTypeface(myCustomFont_name);

        // HashMap.get returns null for a missing key, so a session without "email" passes null to
        // both presenters.
        HashMap<String, String> user = session.getUserDetails();

        // email
        String sessionEmail = user.get("email");

        // The version label uses a second asset font, distinct from the one on the name and email.
        Typeface myCustomFont = Typeface.createFromAsset(getActivity().getAssets(), "Proxima Nova Alt Thin.otf");
        txtAppVersion.setTypeface(myCustomFont);
        // The version text is a fixed string, not read from the installed package.
        txtAppVersion.setText("Version - 3.1.6");

        // The user record is requested each time the view is created, before any password action
        // is possible.
        getuserdetails(sessionEmail);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means a field holding only spaces counts as empty in the checks below.
                String cpwd = edtCpwd.getText().toString().trim();
                String npwd = edtNpwd.getText().toString().trim();
                String rpwd = edtRpwd.getText().toString().trim();

                // Only the first failing check is reported. For example, with both current and new
                // empty, only the current field shows an error. An empty repeat field with a
                // non-empty new password reaches the mismatch branch.
                if (TextUtils.isEmpty(cpwd)) {
                    edtCpwd.setError(getString(R.string.error_field_required));
                    focusView = edtCpwd;
                    cancel = true;
                } else if (TextUtils.isEmpty(npwd)) {
                    edtNpwd.setError(getString(R.string.error_field_required));
                    focusView = edtNpwd;
                    cancel = true;
                } else if (!rpwd.equals(npwd)) {
                    // The snackbar is anchored to rlRoot, with a dark gray background and white
                    // message text, matching the presenter-result snackbars below.
                    Snackbar snackbar = Snackbar.make(rlRoot, "Password did not matched", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(getResources().getColor(R.color.divider));
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(Color.DKGRAY);
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.white));
                    snackbar.show();
                } else {
                    // A new presenter is built on every valid tap, reusing the email read from the
                    // session in initUI.
                    passPresenter = new PasswordPresenter(UserProfile.this, sessionEmail, cpwd, npwd);
                    passPresenter.callChangePassword();
                }
            }
        });
    }

    @Override
    public void onErrorPassword() {

    }

    public void getuserdetails(String email) {
        userDetailPresenter = new UserDetailPresenter(this, email);
        userDetailPresenter.callGetUserAPI();
    }

    @Override
    public void showUserProgressBar() {
        // Not cancelable, so the user cannot dismiss it; it stays until hideUserProgressBar runs.
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Loading UserDetails...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    public void hideUserProgressBar() {
        pDialog.dismiss();
    }

    @Override
    public void onUserSuccess(ArrayList<UserDetail> userDetails) {
        // Only the first record is used. An empty list, or a null name or email, throws inside the
        // try, and the error is only logged.
        try {
            userName = userDetails.get(0).getName().toString();
            email = userDetails.get(0).getEmail().toString();
        } catch (Exception e) {
            Log.e("userProfile", e.toString());
        }
        // Outside the try, so the views are always refreshed. After a failure they show the prior
        // values, which are empty on first load.
        tvUname.setText(userName);
        tvEmail.setText(email);
    }

    @Override
    public void onUserError() {
    }

    @Override
    public void showProgressBarPassword() {
        // Replaces pDialog with a new non-cancelable dialog for the password request.
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Please Wait..");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    public void hideProgressBarPassword() {
        pDialog.dismiss();
    }

    @Override
    public void onSuccessPassword(String str) {
        // The message text comes from the presenter and is shown with the same styling as the
        // mismatch message.
        Snackbar snackbar = Snackbar.make(rlRoot, str, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(getResources().getColor(R.color.divider));
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(Color.DKGRAY);
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.white));
        snackbar.show();
    }

    @Override
    public void onFailPassword(String str) {
        // Failure text from the presenter uses the same snackbar styling as success, so only the
        // wording tells them apart.
        Snackbar snackbar = Snackbar.make(rlRoot, str, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(getResources().getColor(R.color.divider));
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(Color.DKGRAY);
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.white));
        snackbar.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Same as the reports screen: the host menu must contain action_search, which is hidden
        // here.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
