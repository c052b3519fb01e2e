/*
 * Feeds a RecyclerView with alert report rows, each showing a speed, a place and a date-time with
 * a left icon and a custom font; tapping a row opens FleetVehicleDetails with that alert's
 * latitude and longitude. When the list is empty, getItemCount and getItemViewType together
 * produce a single row of type EmptyView, which onCreateViewHolder inflates from the empty-state
 * layout and onBindViewHolder leaves unbound. The list given to the constructor is kept by
 * reference, so a caller that changes it must notify the adapter.
 */
package com.zalvelix.vtspranidhi.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvelix.vtspranidhi.FleetVehicleDetails;
import com.zalvelix.vtspranidhi.Model.AlertReportDetails;
import com.zalvelix.vtspranidhi.R;

import java.util.ArrayList;

public class AlertReportAdapter extends RecyclerView.Adapter<AlertReportAdapter.CardViewHolder> {

    private ArrayList<AlertReportDetails> mAlertreport;
    private Context mContext;
    /**
     * View type of the empty-state row, and also the row count reported for an empty list; it must
     * differ from the default type 0 that getItemViewType returns for data rows.
     */
    private int EmptyView = 1;

    public AlertReportAdapter(Context context, ArrayList<AlertReportDetails> mAlertreport) {
        this.mAlertreport = mAlertreport;
        this.mContext = context;
    }

    private Context getContext() {
        return mContext;
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The layout follows the type from getItemViewType: type 1 only when the list is empty,
        // otherwise 0 for every data row.
        if (viewType == EmptyView) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.emptystate_alert, parent, false);

        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_alertreport, parent, false);

        }
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder cardViewHolder, int i) {
        // With an empty list the lone empty-state row at position 0 still reaches here, and this
        // guard keeps get(0) from running on an empty list.
        if(mAlertreport.size()>0) {
            AlertReportDetails mAlert = mAlertreport.get(i);
            cardViewHolder.tvspeed.setText(mAlert.getSpeed());
            cardViewHolder.tvplace.setText(mAlert.getPlace());
            cardViewHolder.tvdateTime.setText(mAlert.getDateTime());

            // The font and the three left-side icons are fetched again on every bind rather than
            // cached.
            Typeface myfont = Typeface.createFromAsset(getContext().getAssets(), "ProximaNova-Regular.otf");
            cardViewHolder.tvspeed.setTypeface(myfont, Typeface.NORMAL);
            cardViewHolder.tvplace.setTypeface(myfont, Typeface.NORMAL);
            cardViewHolder.tvdateTime.setTypeface(myfont, Typeface.NORMAL);

            Drawable speedIcon = AppCompatDrawableManager.get().getDrawable(mContext, R.drawable.ic_icon);
            Drawable placeIcon = AppCompatDrawableManager.get().getDrawable(mContext, R.drawable.ic_placeholders);
            Drawable dateTimeIcon = AppCompatDrawableManager.get().getDrawable(mContext, R.drawable.ic_calendar);

            cardViewHolder.tvspeed.setCompoundDrawablesWithIntrinsicBounds(speedIcon, null, null, null);
            cardViewHolder.tvplace.setCompoundDrawablesWithIntrinsicBounds(placeIcon, null, null, null);
            cardViewHolder.tvdateTime.setCompoundDrawablesWithIntrinsicBounds(dateTimeIcon, null, null, null);
            // The listener captures the mAlert of this bind, so a recycled holder gets a fresh
            // listener for its new item; the coordinates travel as strings under the keys lat and
            // lon.
            cardViewHolder.cvAlertReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(v.getContext(), FleetVehicleDetails.class);
                    intent.putExtra("lat",mAlert.getLat().toString());
                    intent.putExtra("lon",mAlert.getLon().toString());
                    v.getContext().startActivity(intent);

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the empty-state layout still appears; an empty list
        // gives 1, three alerts give 3.
        if (mAlertreport.isEmpty()) {
            return EmptyView;
        } else
            return mAlertreport.size();

    }

    @Override
    public int getItemViewType(final int position) {
        if (mAlertreport.isEmpty()) {
            return EmptyView;
        } else {
            return super.getItemViewType(position);
        }

    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {

        TextView tvspeed, tvplace, tvdateTime;
        CardView cvAlertReport;

        public CardViewHolder(final View v) {
            super(v);

            tvdateTime = v.findViewById(R.id.tvdatetime);
            tvspeed = v.findViewById(R.id.tvSpeed);
            tvplace = v.findViewById(R.id.tvplace);
            cvAlertReport = v.findViewById(R.id.cvAlertReport);

        }

    }

}
