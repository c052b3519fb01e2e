/*
 * Shows a list of WorkHourVehicle entries as one-line text rows in a spinner or list, using each
 * entry's vehicle number as the label. getView reuses a recycled row when one is passed in and
 * otherwise inflates the platform's one-line dropdown layout, then sets the text, tag and
 * typeface. getItem returns an entry's id, while getItemId returns the position.
 */
package com.zalvelix.vtspranidhi.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.zalvelix.vtspranidhi.Model.WorkHourVehicle;

import java.util.List;

public class WorkHourVehicleAdapter extends BaseAdapter implements SpinnerAdapter {

    /**
     * The list is kept by reference, so changes the caller makes to it show up in getCount and
     * getView.
     */
    private final List<WorkHourVehicle> data;
    Context context;


    public WorkHourVehicleAdapter(Context context, List<WorkHourVehicle> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers get the id value, not the WorkHourVehicle object.
        return data.get(position).getId();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView != null) {
            // The cast assumes any recycled view is a TextView, such as one this method inflated
            // earlier.
            text = (TextView) convertView;
        } else {
            text = (TextView) inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }

        text.setText(data.get(position).getVehicleno());
        // The tag holds the entry's id, so a listener given only the row view can still find the
        // chosen vehicle.
        text.setTag(data.get(position).getId());
        // The font asset is loaded again on every bind, once for each row shown.
        text.setTypeface(Typeface.createFromAsset(context.getAssets(), "ProximaNova-Regular.otf"), Typeface.NORMAL);

        return text;
    }
}
