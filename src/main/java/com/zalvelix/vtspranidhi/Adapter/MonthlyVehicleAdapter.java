/*
 * Backs a Spinner with one text row per MonthlyVehicleListDetail, labelled by its vehicle number.
 * getItem and each row's tag carry the entry's id, and getItemId is the row position. Because
 * getDropDownView falls back to BaseAdapter's version, which calls getView, the spinner and its
 * drop-down share this row.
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

import com.zalvelix.vtspranidhi.Model.MonthlyVehicleListDetail;

import java.util.List;

public class MonthlyVehicleAdapter extends BaseAdapter implements SpinnerAdapter {
    Context context;
    private final List<MonthlyVehicleListDetail> data;

    public MonthlyVehicleAdapter(Context ctx, List<MonthlyVehicleListDetail> data) {
        this.context = ctx;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Hands back the id rather than the detail object, so code reading the selected item gets
        // the id directly.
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
        // A recycled row is reused and refilled, and the cast to TextView holds because rows are
        // only ever inflated from the single-line text layout below.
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
