/*
 * Supplies a Spinner with one text row per MachineryVehicleList entry, labelled with its vehicle
 * number. The entry's id is returned by getItem and also stored as each row's tag, while getItemId
 * simply returns the position. getDropDownView is inherited from BaseAdapter and calls getView, so
 * the open list uses the same row.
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

import com.zalvelix.vtspranidhi.Model.MachineryVehicleList;

import java.util.List;

public class MachineryVehicleAdapter extends BaseAdapter implements SpinnerAdapter {
    Context context;
    private final List<MachineryVehicleList> data;

    public MachineryVehicleAdapter(Context ctx, List<MachineryVehicleList> data) {
        this.context = ctx;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Yields the entry's id, not the entry, so a selection listener reading getItemAtPosition
        // receives the id.
        return data.get(position).getId();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView txt;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is cast straight to TextView and refilled; this works because every row this
        // adapter creates is the single-line TextView layout.
        if (convertView != null) {
            txt = (TextView) convertView;
        } else {
            txt = (TextView) inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        txt.setText(data.get(position).getVehicleno());
        txt.setTag(data.get(position).getId());
        Typeface proxima = Typeface.createFromAsset(context.getAssets(), "ProximaNova-Regular.otf");
        txt.setTypeface(proxima, Typeface.NORMAL);
        return txt;
    }
}
