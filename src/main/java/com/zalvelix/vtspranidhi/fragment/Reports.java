/*
 * Shows a menu of five report entries and opens the matching report screen when one is tapped.
 * onCreateView stores the host activity as the context before initUI runs, because initUI needs it
 * to load the icons. initUI gives each entry a report icon on the left, a shared arrow on the
 * right and a font from the app's assets. It then registers the fragment itself as every entry's
 * click listener, so one onClick handles all five by view id. The fragment also joins options-menu
 * creation only to hide the search action.
 */
package com.zalvelix.vtspranidhi.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.fragment.app.Fragment;

import com.zalvelix.vtspranidhi.AlertReportActivity;
import com.zalvelix.vtspranidhi.DistanceTravelActivity;
import com.zalvelix.vtspranidhi.MachineryReportActivity;
import com.zalvelix.vtspranidhi.MonthlyReportActivity;
import com.zalvelix.vtspranidhi.R;
import com.zalvelix.vtspranidhi.WorkHourActivity;

public class Reports extends Fragment implements View.OnClickListener {
    /**
     * Host activity captured in onCreateView; used both for loading drawables and for starting the
     * report activities.
     */
    private Context context;
    private TextView tvAlertReports, tvDistravel, tvMonthlyReport, tvWorkHourReport, tvmachineryReport;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_reports, container, false);
        context = getActivity();
        // Without this call onCreateOptionsMenu below would not be invoked, and the search action
        // would stay visible on this screen.
        setHasOptionsMenu(true);
        initUI(view);
        return view;
    }

    private void initUI(View view) {
        tvWorkHourReport = view.findViewById(R.id.tvWorkHourReport);
        tvDistravel = view.findViewById(R.id.tvDistravel);
        tvmachineryReport = view.findViewById(R.id.tvmachineryReport);
        tvMonthlyReport = view.findViewById(R.id.tvMonthlyReport);
        tvAlertReports = view.findViewById(R.id.tvAlertReports);

        // The same arrow Drawable instance is passed to all five entries as their end drawable.
        Drawable arrow = AppCompatDrawableManager.get().getDrawable(context, R.drawable.ic_right_arrow);
        Drawable workHour = AppCompatDrawableManager.get().getDrawable(context, R.drawable.ic_newspaper);
        Drawable distance = AppCompatDrawableManager.get().getDrawable(context, R.drawable.ic_icon);
        Drawable machinery = AppCompatDrawableManager.get().getDrawable(context, R.drawable.ic_piston_on);
        Drawable weekly_calendar = AppCompatDrawableManager.get().getDrawable(context, R.drawable.ic_weekly_calendar);
        Drawable alert = AppCompatDrawableManager.get().getDrawable(context, R.drawable.ic_compass);

        // The IntrinsicBounds variant sizes each icon from its own dimensions, so no setBounds
        // call is needed first.
        tvWorkHourReport.setCompoundDrawablesWithIntrinsicBounds(workHour, null, arrow, null);
        tvDistravel.setCompoundDrawablesWithIntrinsicBounds(distance, null, arrow, null);
        tvmachineryReport.setCompoundDrawablesWithIntrinsicBounds(machinery, null, arrow, null);
        tvMonthlyReport.setCompoundDrawablesWithIntrinsicBounds(weekly_calendar, null, arrow, null);
        tvAlertReports.setCompoundDrawablesWithIntrinsicBounds(alert, null, arrow, null);

        // One Typeface is created per initUI call and shared by the five entries.
        Typeface myCustomFont_title = Typeface.createFromAsset(getContext().getAssets(), "ProximaNova-Regular.otf");
        tvWorkHourReport.setTypeface(myCustomFont_title, Typeface.NORMAL);
        tvDistravel.setTypeface(myCustomFont_title, Typeface.NORMAL);
        tvmachineryReport.setTypeface(myCustomFont_title, Typeface.NORMAL);
        tvMonthlyReport.setTypeface(myCustomFont_title, Typeface.NORMAL);
        tvAlertReports.setTypeface(myCustomFont_title, Typeface.NORMAL);

        tvWorkHourReport.setOnClickListener(this);
        tvDistravel.setOnClickListener(this);
        tvmachineryReport.setOnClickListener(this);
        tvMonthlyReport.setOnClickListener(this);
        tvAlertReports.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; an id outside these five cases does nothing.
        // Starting from an activity context needs no new-task flag.
        switch (v.getId()) {
            case R.id.tvWorkHourReport:
                context.startActivity(new Intent(context, WorkHourActivity.class));
                break;
            case R.id.tvDistravel:
                context.startActivity(new Intent(context, DistanceTravelActivity.class));
                break;
            case R.id.tvmachineryReport:
                context.startActivity(new Intent(context, MachineryReportActivity.class));
                break;
            case R.id.tvMonthlyReport:
                context.startActivity(new Intent(context, MonthlyReportActivity.class));
                break;
            case R.id.tvAlertReports:
                context.startActivity(new Intent(context, AlertReportActivity.class));
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu must already hold action_search, because findItem's result is used without a
        // null check.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
