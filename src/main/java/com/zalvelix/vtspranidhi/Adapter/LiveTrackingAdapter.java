/*
 * Feeds a Spinner with one text row per LiveVehicle, showing its vehicle number. getItem and each
 * row's tag both yield the vehicle's id, while getItemId is only the position. BaseAdapter's
 * default drop-down view calls getView, so the closed spinner and its open list both use this row.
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

import com.zalvelix.vtspranidhi.Model.LiveVehicle;

import java.util.List;

public class LiveTrackingAdapter extends BaseAdapter implements SpinnerAdapter {
    Context context;
    private final List<LiveVehicle> data;

    public LiveTrackingAdapter(Context ctx, List<LiveVehicle> data) {
        this.context = ctx;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the id rather than the LiveVehicle, so getSelectedItem on the spinner gives the
        // id.
        return data.get(position).getid();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView txt;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled view is reused as it is, and only its text, tag and font are set again; the
        // cast holds because this adapter only creates TextViews from the single-line layout
        // below.
        if (convertView != null) {
            txt = (TextView) convertView;
        } else {
            txt = (TextView) inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        txt.setText(data.get(position).getvehicleno());
        txt.setTag(data.get(position).getid());
        Typeface proxima = Typeface.createFromAsset(context.getAssets(), "ProximaNova-Regular.otf");
        txt.setTypeface(proxima, Typeface.NORMAL);
        return txt;
    }
}
