/*
 * Renders each Vehicle of a list as a card in a RecyclerView and opens FleetVehicleDetails when a
 * card is tapped. onCreateViewHolder inflates the row layout, and CardViewHolder looks up its
 * views once. onBindViewHolder copies the vehicle's text fields into those views, applies fonts
 * from the app assets, colours the GPS and ignition states, and picks a picture by matching whole
 * keywords in the model name through isContainExactWord. The click handler reads the coordinates
 * back from the card it is attached to and passes them on as intent extras.
 */
package com.zalvelix.vtspranidhi.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvelix.vtspranidhi.FleetVehicleDetails;
import com.zalvelix.vtspranidhi.Model.Vehicle;
import com.zalvelix.vtspranidhi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FleetVehicleAdapter extends RecyclerView.Adapter<FleetVehicleAdapter.CardViewHolder>{

    /**
     * The list handed to the constructor, kept by reference; getItemCount and onBindViewHolder
     * read it directly, so after the caller changes it the RecyclerView has to be notified before
     * it redraws.
     */
    private ArrayList<Vehicle> mvehicle;
    private Context mContext;

    private List<Vehicle> mVehicleModel;
    private OnItemClickListener mItemClickListener;

    /**
     * Stores the caller's list itself, not a copy, and the context that bind later uses for asset
     * fonts and colour resources.
     */
    public FleetVehicleAdapter(Context context, ArrayList<Vehicle> vehicle) {
        this.mvehicle = vehicle;
        mContext = context;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    private Context getContext() {
        return mContext;
    }

    /**
     * Holds the view lookups for one card so that binding a recycled card does not search the view
     * tree again.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public Context mcontext;
        LinearLayout linearLayout,lay_card;
        ImageView vehicle_image;
        TextView vehicle_no,timerecorded,vehicle_location,vehicle_speed,vehicle_fuel,txtlat,txtlon,ignition_state,gps_state,
        txtgps,txtupdate,txtengine,txtfuel,txtspeed;
        CardView cardview;

        public CardViewHolder(View view) {
            super(view);
            linearLayout = view.findViewById(R.id.info);
            lay_card = view.findViewById(R.id.layout_card);
            vehicle_image = view.findViewById(R.id.vehicle_image);
            vehicle_no = view.findViewById(R.id.vehicle_no);
            gps_state = view.findViewById(R.id.gps_state);
            timerecorded = view.findViewById(R.id.timerecorded);
            vehicle_location = view.findViewById(R.id.vehicle_location);
            ignition_state = view.findViewById(R.id.ignition_state);
            vehicle_fuel = view.findViewById(R.id.vehicle_fuel);
            vehicle_speed = view.findViewById(R.id.vehicle_speed);
            txtlat = view.findViewById(R.id.txtlat);
            txtlon = view.findViewById(R.id.txtlon);
            txtgps = view.findViewById(R.id.txtgps);
            txtupdate = view.findViewById(R.id.txtupdate);
            txtengine = view.findViewById(R.id.txtengine);
            txtfuel = view.findViewById(R.id.txtfuel);
            txtspeed = view.findViewById(R.id.txtspeed);
            cardview = view.findViewById(R.id.card);
        }
    }

    /**
     * Every row uses the same layout and viewType is not consulted; attachToRoot is false because
     * RecyclerView adds the view to its parent itself.
     */
    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.row_fleetvehicle, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CardViewHolder cardViewHolder,final int position) {
        // position indexes mvehicle directly and stays below getItemCount, which returns the size
        // of the same list.
        final Vehicle vehicle = mvehicle.get(position);
        cardViewHolder.vehicle_no.setText(vehicle.getvehicle_no());
        cardViewHolder.timerecorded.setText(vehicle.gettimerecorded());
        cardViewHolder.vehicle_speed.setText(vehicle.getspeed());
        cardViewHolder.vehicle_fuel.setText(vehicle.getFuel());
        cardViewHolder.vehicle_location.setText(vehicle.getplace());
        cardViewHolder.gps_state.setText(vehicle.getgps_state());
        cardViewHolder.ignition_state.setText(vehicle.getignition_state());
        // Latitude and longitude are written into text views here because the click handler below
        // reads them back from these views rather than from vehicle.
        cardViewHolder.txtlat.setText(vehicle.getLat());
        cardViewHolder.txtlon.setText(vehicle.getLon());

        // Each font is loaded from the assets on every bind; the file name must match an asset
        // exactly, spaces included, or createFromAsset throws.
        Typeface semibold = Typeface.createFromAsset(getContext().getAssets(), "Proxima Nova Semibold.otf");
        cardViewHolder.vehicle_no.setTypeface(semibold, Typeface.BOLD);

        Typeface proximaalt = Typeface.createFromAsset(getContext().getAssets(), "Proxima Nova Alt Thin.otf");
        cardViewHolder.vehicle_location.setTypeface(proximaalt, Typeface.NORMAL);

        Typeface proxima = Typeface.createFromAsset(getContext().getAssets(), "ProximaNova-Regular.otf");
        cardViewHolder.gps_state.setTypeface(proxima, Typeface.NORMAL);
        cardViewHolder.timerecorded.setTypeface(proxima, Typeface.NORMAL);
        cardViewHolder.vehicle_fuel.setTypeface(proxima, Typeface.NORMAL);
        cardViewHolder.vehicle_speed.setTypeface(proxima, Typeface.NORMAL);
        cardViewHolder.txtgps.setTypeface(proxima, Typeface.NORMAL);
        cardViewHolder.txtupdate.setTypeface(proxima, Typeface.NORMAL);
        cardViewHolder.txtengine.setTypeface(proxima, Typeface.NORMAL);
        cardViewHolder.txtfuel.setTypeface(proxima, Typeface.NORMAL);
        cardViewHolder.txtspeed.setTypeface(proxima, Typeface.NORMAL);
        cardViewHolder.ignition_state.setTypeface(proxima, Typeface.NORMAL);

        // The comparison ignores case, so "VALID" or "Valid" turn the text green; any other value,
        // including an empty string, turns it red. getgps_state() must not be null, since
        // equalsIgnoreCase is called on it.
        if (vehicle.getgps_state().equalsIgnoreCase("valid")) {
            cardViewHolder.gps_state.setTextColor(getContext().getResources().getColor(R.color.green));
        }
        else
        {
            cardViewHolder.gps_state.setTextColor(getContext().getResources().getColor(R.color.red));
        }
        // Same rule for ignition: only "on" in any case is green, so "ON" is green while "off" or
        // "" is red.
        if (vehicle.getignition_state().equalsIgnoreCase("on")) {
            cardViewHolder.ignition_state.setTextColor(getContext().getResources().getColor(R.color.green));
        }
        else
        {
            cardViewHolder.ignition_state.setTextColor(getContext().getResources().getColor(R.color.red));
        }
        // getmodel() must not be null, or toLowerCase throws. An empty model, or one with no
        // keyword, keeps the default image set first.
        cardViewHolder.vehicle_image.setImageResource(R.drawable.defaultvehicle);
        if (!TextUtils.isEmpty(vehicle.getmodel().toLowerCase())) {

            // The checks are not chained with else, so if the model holds several keywords the
            // last match wins; "jcb loader" shows the loader image.
            if (this.isContainExactWord(vehicle.getmodel().toLowerCase(), "bolero")){
                cardViewHolder.vehicle_image.setImageResource(R.drawable.cars);
            }
            if (this.isContainExactWord(vehicle.getmodel().toLowerCase(), "dumper")) {
                cardViewHolder.vehicle_image.setImageResource(R.drawable.dumper);
            }
            if (this.isContainExactWord(vehicle.getmodel().toLowerCase(), "hydra")) {
                cardViewHolder.vehicle_image.setImageResource(R.drawable.hydra);
            }
            if (this.isContainExactWord(vehicle.getmodel().toLowerCase(), "jcb")) {
                cardViewHolder.vehicle_image.setImageResource(R.drawable.jcb);
            }
            if (this.isContainExactWord(vehicle.getmodel().toLowerCase(), "eicher")) {
                cardViewHolder.vehicle_image.setImageResource(R.drawable.truck);
            }
            if (this.isContainExactWord(vehicle.getmodel().toLowerCase(), "tractor")) {
                cardViewHolder.vehicle_image.setImageResource(R.drawable.tractor);
            }
            if (this.isContainExactWord(vehicle.getmodel().toLowerCase(), "loader")) {
                cardViewHolder.vehicle_image.setImageResource(R.drawable.loader);
            }
            if (this.isContainExactWord(vehicle.getmodel().toLowerCase(), "tanker")) {
                cardViewHolder.vehicle_image.setImageResource(R.drawable.watertanker);
            }
            if (this.isContainExactWord(vehicle.getmodel().toLowerCase(), "grader")) {
                cardViewHolder.vehicle_image.setImageResource(R.drawable.grader);
            }
            if (this.isContainExactWord(vehicle.getmodel().toLowerCase(), "swift")) {
                cardViewHolder.vehicle_image.setImageResource(R.drawable.sedan);
            }
            if (this.isContainExactWord(vehicle.getmodel().toLowerCase(), "indica")) {
                cardViewHolder.vehicle_image.setImageResource(R.drawable.sedan);
            }

        }
        // A new listener replaces the old one on each bind, so a recycled card opens the details
        // for the vehicle bound to it now.
        cardViewHolder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The values are taken from the TextViews, so they are passed as strings exactly
                 // as displayed on the card.
                 final String lat = cardViewHolder.txtlat.getText().toString();
                 final String lon = cardViewHolder.txtlon.getText().toString();
                Intent intent = new Intent(v.getContext(), FleetVehicleDetails.class);
                // Both extras are String values stored under the keys "lat" and "lon", so the
                // receiving screen has to read them with those keys and a String getter.
                intent.putExtra("lat",lat);
                intent.putExtra("lon",lon);
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mvehicle.size();
    }

    /**
     * Returns true when partWord appears in fullString between word boundaries. With "jcb" it is
     * true for "jcb loader" and "jcb-3dx", but false for "jcb3dx", because the digit after "jcb"
     * is a word character. In the same way, "tractor" does not match "tractors". The match is
     * case-sensitive and partWord goes into the pattern as written, which is why callers pass
     * lowercase letters and lower-case the model first.
     */
    private boolean isContainExactWord(String fullString, String partWord) {
        String pattern = "\\b" + partWord + "\\b";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(fullString);
        return m.find();
    }

}
