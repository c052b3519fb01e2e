/*
 * Lists MonthlyReportDetails rows in a RecyclerView and shows a single placeholder row when the
 * list is empty. getItemCount and getItemViewType both check whether the list is empty. In that
 * case they report one position of type EmptyView, and onCreateViewHolder inflates the empty-state
 * layout for it. Otherwise each report gets the row layout and onBindViewHolder fills its text and
 * fonts. The same CardViewHolder class serves both layouts.
 */
package com.zalvelix.vtspranidhi.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvelix.vtspranidhi.Model.MonthlyReportDetails;
import com.zalvelix.vtspranidhi.R;

import java.util.ArrayList;

public class MonthlyReportAdapter extends RecyclerView.Adapter<MonthlyReportAdapter.CardViewHolder> {

    private ArrayList<MonthlyReportDetails> mMonthreport;
    private Context mContext;
    /**
     * Used both as the view type of the placeholder row and as the count returned for an empty
     * list, and both uses need it to be 1. Real rows get type 0 from super.getItemViewType, so
     * this value also has to differ from 0.
     */
    private int EmptyView = 1;

    public MonthlyReportAdapter(Context mcontext, ArrayList<MonthlyReportDetails> mMonthreport) {
        mContext = mcontext;
        this.mMonthreport = mMonthreport;
    }

    private Context getContext() {
        return mContext;
    }

    /**
     * Built for both layouts; findViewById returns null for any id the empty-state layout lacks,
     * and bind never touches these fields in that case.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {

        TextView tvVehicleNo, tvDate, tvFromTime, tvToTime, tvDistKm, tvFromAddress, tvToAddress, tvHourMin, tvIgnitionMvmnt,
                tvVehicleLabel,tvDatelable,tvIgnitionLable;

        public CardViewHolder(View view) {
            super(view);
            tvVehicleNo = view.findViewById(R.id.tvVehicleNo);
            tvDate = view.findViewById(R.id.tvDate);
            tvDistKm = view.findViewById(R.id.tvDistKm);
            tvFromTime = view.findViewById(R.id.tvFromTime);
            tvToTime = view.findViewById(R.id.tvToTime);
            tvHourMin = view.findViewById(R.id.tvHourMin);
            tvFromAddress = view.findViewById(R.id.tvFromAddress);
            tvToAddress = view.findViewById(R.id.tvToAddress);
            tvIgnitionMvmnt = view.findViewById(R.id.tvIgnitionMvmnt);
            tvVehicleLabel = view.findViewById(R.id.tvVehicleLabel);
            tvDatelable = view.findViewById(R.id.labelDate);
            tvIgnitionLable = view.findViewById(R.id.tvIgnitionLable);
        }
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // With an empty list, getItemViewType returns 1 and the empty-state layout is inflated
        // once. With three reports it returns 0 for each position, and three report rows are
        // inflated.
        if (viewType == EmptyView) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.emptystate_monthlyr, parent, false);
            //create and return empty Viewholder
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_monthly_report, parent, false);
            //return normal ViewHolder
        }
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CardViewHolder cardViewHolder, int position) {
        // Guards the placeholder row. For an empty list the adapter still reports position 0, and
        // get(0) would throw, so nothing is bound.
        if (mMonthreport.size() > 0) {
            final MonthlyReportDetails mreport = mMonthreport.get(position);
            cardViewHolder.tvDate.setText(mreport.getDate());
            cardViewHolder.tvVehicleNo.setText(mreport.getVehicleNo());
            cardViewHolder.tvFromTime.setText(mreport.getActualStart());
            cardViewHolder.tvToTime.setText(mreport.getActualEnd());
            cardViewHolder.tvDistKm.setText(mreport.getTotalGpsKm());
            cardViewHolder.tvFromAddress.setText(mreport.getStartPlace());
            cardViewHolder.tvToAddress.setText(mreport.getEndPlace());
            cardViewHolder.tvHourMin.setText(mreport.getTotalWorking());
            cardViewHolder.tvIgnitionMvmnt.setText(mreport.getIgnitionNmvmnt());

            // Values use the regular face and labels use the semibold one, while the times and
            // distance use the thin face with bold style requested. All of them are read from the
            // assets on each bind, so the file names must match the assets exactly.
            Typeface regular = Typeface.createFromAsset(getContext().getAssets(), "ProximaNova-Regular.otf");
            cardViewHolder.tvDate.setTypeface(regular, Typeface.NORMAL);
            cardViewHolder.tvVehicleNo.setTypeface(regular, Typeface.NORMAL);
            cardViewHolder.tvFromAddress.setTypeface(regular, Typeface.NORMAL);
            cardViewHolder.tvHourMin.setTypeface(regular, Typeface.NORMAL);
            cardViewHolder.tvIgnitionMvmnt.setTypeface(regular, Typeface.NORMAL);

            Typeface semiboldTypeface = Typeface.createFromAsset(getContext().getAssets(), "Proxima Nova Semibold.otf");
            Typeface digits = Typeface.createFromAsset(getContext().getAssets(), "Proxima Nova Alt Thin.otf");
            cardViewHolder.tvVehicleLabel.setTypeface(semiboldTypeface, Typeface.NORMAL);
            cardViewHolder.tvDatelable.setTypeface(semiboldTypeface, Typeface.NORMAL);
            cardViewHolder.tvIgnitionLable.setTypeface(semiboldTypeface, Typeface.NORMAL);
            cardViewHolder.tvFromTime.setTypeface(digits, Typeface.BOLD);
            cardViewHolder.tvToTime.setTypeface(digits, Typeface.BOLD);
            cardViewHolder.tvDistKm.setTypeface(digits, Typeface.BOLD);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 1, not 0, for an empty list so that RecyclerView shows the placeholder;
        // otherwise the count is the list size.
        if (mMonthreport.isEmpty()) {
            return EmptyView;
        }
        return mMonthreport.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checks the list rather than position, so while the list is empty every position maps to
        // the placeholder type, and otherwise every position gets the default type.
        if (mMonthreport.isEmpty()) {
            return EmptyView;
        }
        return super.getItemViewType(position);
    }
}
