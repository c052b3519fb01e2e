/*
 * Shows a single point on a Google map. onCreate parses the "lat" and "lon" string extras and
 * requests the map fragment's GoogleMap asynchronously. When the map is ready, loadMapData drops a
 * red marker there and animates the camera to it. mMap is assigned only in onMapReady, so
 * loadMapData must not run before that callback.
 */
package com.zalvelix.vtspranidhi;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatDrawableManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class FleetVehicleDetails extends AppCompatActivity {

    private GoogleMap mMap;
    private Intent intent;
    double lat,lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fleetvehicledetails);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Tints the custom up-arrow drawable with the black80 colour before setting it as the home
        // indicator.
        final Drawable upArrow = AppCompatDrawableManager.get().getDrawable(this,R.drawable.leftarrow);
        upArrow.setColorFilter(getResources().getColor(R.color.black80), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        intent=getIntent();
        // Double.parseDouble throws a NullPointerException if an extra is missing and a
        // NumberFormatException if it is not numeric, which would end onCreate here.
        lat= Double.parseDouble(intent.getStringExtra("lat"));
        lon=Double.parseDouble(intent.getStringExtra("lon"));

        MapFragment  mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {

                mMap = googleMap;
                loadMapData();
            }
        });

    }

    private void loadMapData() {
        // Updates the location and zoom of the map
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(lat, lon)).zoom(14).bearing(90).tilt(30).build();

        // Anchor (0.5, 1) puts the pin's tip, its bottom centre, on the point.
        mMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)).anchor(0.5f,1.0f).position(new LatLng(lat, lon)));

        // The view is zoom 14, rotated to bearing 90 degrees and tilted 30 degrees. The listener
        // below reuses the same cameraPosition object.
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        mMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {

                // Returning true consumes the click, so the map's default move to the device
                // location does not happen and the camera goes back to the marker.
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                return true;
            }
        });
    }
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();

    }
}
