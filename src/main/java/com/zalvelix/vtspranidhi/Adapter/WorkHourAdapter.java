/*
 * Shows WorkHour entries as cards in a RecyclerView, with a single placeholder card when there are
 * none. getItemCount and getItemViewType report one EmptyView position for an empty list, and
 * onCreateViewHolder inflates the empty-state layout for that type. Otherwise every entry gets the
 * row layout. onBindViewHolder writes times, places and totals, substitutes " - " for missing
 * speed or distance, and applies fonts from the assets.
 */
package com.zalvelix.vtspranidhi.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvelix.vtspranidhi.Model.WorkHour;
import com.zalvelix.vtspranidhi.R;

import java.util.ArrayList;

public class WorkHourAdapter extends RecyclerView.Adapter<WorkHourAdapter.CardViewHolder> {

    private ArrayList<WorkHour> mWorkHours;
    private Context mContext;
    /**
     * Plays two parts: it is the view type of the placeholder card and the count reported for an
     * empty list, so it must stay 1 and differ from the default type 0.
     */
    private int EmptyView = 1 ;

    /**
     * Keeps the caller's list by reference; later changes to it are seen by getItemCount and bind
     * once the RecyclerView is notified.
     */
    public WorkHourAdapter(Context context, ArrayList<WorkHour> workHours) {
        this.mWorkHours = workHours;
        mContext = context;
    }

    private Context getContext() {
        return mContext;
    }

    /**
     * Serves both layouts; on the empty-state layout any id it lacks yields a null field, which
     * bind never reaches because it skips an empty list.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout,lay_card;
        TextView from_time,to_time,from_location,to_location,max_speed,total_distance,total_time,
                txttype,txtdistance,totaltime,txtfrom,txtto;
        CardView cardview;

        public CardViewHolder(View view) {
            super(view);
            linearLayout = view.findViewById(R.id.info);
            lay_card = view.findViewById(R.id.layout_card);

            from_time = view.findViewById(R.id.from_time);
            to_time = view.findViewById(R.id.to_time);
            from_location = view.findViewById(R.id.from_location);
            to_location = view.findViewById(R.id.to_location);
            max_speed = view.findViewById(R.id.max_speed);
            total_distance = view.findViewById(R.id.total_distance);
            total_time = view.findViewById(R.id.total_time);
            txttype = view.findViewById(R.id.total_time);
            txtdistance = view.findViewById(R.id.total_time);
            totaltime = view.findViewById(R.id.total_time);
            txtfrom = view.findViewById(R.id.txtfrom);
            txtto = view.findViewById(R.id.txtto);

            cardview = view.findViewById(R.id.card);

        }
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Example: an empty list reports type 1 and the empty-state card is inflated; five entries
        // report type 0 and five row cards are inflated.
        if (viewType == EmptyView)
        {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.emptystate_workhour, parent, false);
            //create and return empty Viewholder
        }
        else
        {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_workhour, parent, false);
            //return normal ViewHolder
        }
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CardViewHolder cardViewHolder,int position) {
        // For an empty list the placeholder still occupies position 0, and mWorkHours.get(0) would
        // throw, so binding is skipped.
        if(mWorkHours.size() >0)
        {
            final WorkHour workHour = mWorkHours.get(position);
            cardViewHolder.from_time.setText(workHour.getFromTime());
            cardViewHolder.to_time.setText(workHour.getToTime());
            cardViewHolder.from_location.setText(workHour.getLocationFrom());
            cardViewHolder.to_location.setText(workHour.getLocationTo());
            cardViewHolder.total_time.setText(workHour.getTotalTime());

            // TextUtils.isEmpty is true for null as well as "", so a missing value shows " - "
            // rather than "null KM/H"; a value of "62" becomes "62 KM/H".
            if(!TextUtils.isEmpty(workHour.getMaxSpeed()))
            {
                cardViewHolder.max_speed.setText(workHour.getMaxSpeed() + " KM/H");
            }
            else
            {
                cardViewHolder.max_speed.setText(" - ");

            }
            // Distance is shown as given, with no unit added, and the same " - " placeholder is
            // used when it is null or empty.
            if(!TextUtils.isEmpty(workHour.getDistance()))
            {
                cardViewHolder.total_distance.setText(workHour.getDistance());
            }
            else
            {
                cardViewHolder.total_distance.setText(" - ");
            }

            // Fonts are created from the assets on every bind, and each file name must match an
            // asset exactly, spaces included, or createFromAsset throws.
            Typeface proxima = Typeface.createFromAsset(getContext().getAssets(), "ProximaNova-Regular.otf");
            cardViewHolder.from_time.setTypeface(proxima, Typeface.NORMAL);
            cardViewHolder.to_time.setTypeface(proxima, Typeface.NORMAL);
            cardViewHolder.from_location.setTypeface(proxima, Typeface.NORMAL);
            cardViewHolder.to_location.setTypeface(proxima, Typeface.NORMAL);
            cardViewHolder.max_speed.setTypeface(proxima, Typeface.NORMAL);
            cardViewHolder.total_distance.setTypeface(proxima, Typeface.NORMAL);
            cardViewHolder.total_time.setTypeface(proxima, Typeface.NORMAL);
            cardViewHolder.txttype.setTypeface(proxima, Typeface.NORMAL);
            cardViewHolder.txtdistance.setTypeface(proxima, Typeface.NORMAL);
            cardViewHolder.totaltime.setTypeface(proxima, Typeface.NORMAL);

            Typeface semibold = Typeface.createFromAsset(getContext().getAssets(), "Proxima Nova Semibold.otf");
            cardViewHolder.txtfrom.setTypeface(semibold, Typeface.BOLD);
            cardViewHolder.txtto.setTypeface(semibold, Typeface.BOLD);

        }
    }

    @Override
    public int getItemCount() {
        // Reports 1 instead of 0 for an empty list, so RecyclerView asks for the placeholder card;
        // otherwise it reports the list size.
        if (mWorkHours.isEmpty())
        {
            return EmptyView;
        }
        return mWorkHours.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Depends only on whether the list is empty, not on position: while it is empty the type
        // is EmptyView, otherwise it is super's default.
        if (mWorkHours.isEmpty())
        {
            return EmptyView;
        }
        return super.getItemViewType(position);
    }
}
