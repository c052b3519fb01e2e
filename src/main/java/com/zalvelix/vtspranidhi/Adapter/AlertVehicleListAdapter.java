/*
 * Adapts a list of AlertVehicleList entries for a Spinner, showing each vehicle number in a
 * one-line dropdown text view and handing out the vehicle id as the selected item. BaseAdapter's
 * default drop-down view reuses getView, so the closed spinner and its open list look the same.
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

import com.zalvelix.vtspranidhi.Model.AlertVehicleList;

import java.util.List;

public class AlertVehicleListAdapter extends BaseAdapter implements SpinnerAdapter {

    Context context;
    private final List<AlertVehicleList> data;

    public AlertVehicleListAdapter(Context context,List<AlertVehicleList> data){
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the id, not the model, so getItemAtPosition on the spinner yields the vehicle
        // id.
        return data.get(position).getId();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        TextView v = null;
        // Reuses a recycled row when one is given; the cast to TextView holds because the
        // framework dropdown layout is a single TextView.
        if (convertView != null) {
            v = (TextView) convertView;
        } else {
            v = (TextView) inflate.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        v.setText(data.get(position).getVehicleno());
        v.setTag(data.get(position).getId());
        Typeface myfont = Typeface.createFromAsset(context.getAssets(), "ProximaNova-Regular.otf");
        v.setTypeface(myfont,Typeface.NORMAL);

        return v;
    }
}
