/*
 * Shows one location on a map, centred and marked from the "lat" and "lon" string extras of the
 * launching intent. onCreate parses the coordinates, then asks the map fragment for its map
 * asynchronously. Only when that callback stores mMap does loadMapData place the marker and move
 * the camera.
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

public class AlertVehicleDetails extends AppCompatActivity{
    private Intent intent;
    double lat,lon;
    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fleetvehicledetails);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = AppCompatDrawableManager.get().getDrawable(this, R.drawable.leftarrow);
        // Tints the up-arrow drawable with the black80 colour before installing it as the home
        // indicator.
        upArrow.setColorFilter(getResources().getColor(R.color.black80), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        intent =getIntent();
        // Both extras must be decimal strings; a missing extra or unparseable text throws here,
        // and the activity fails to start.
        lat = Double.parseDouble(intent.getStringExtra("lat"));
        lon = Double.parseDouble(intent.getStringExtra("lon"));

        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;
                loadMapData();
            }
        });

    }
    /**
     * Must run only after onMapReady has set mMap. The camera sits at zoom 14, turned so east
     * points up (bearing 90) and tilted 30 degrees.
     */
    private void loadMapData() {
        final CameraPosition mCameraPosition = new CameraPosition.Builder()
                .target(new LatLng(lat,lon))
                .zoom(14)
                .bearing(90)
                .tilt(30)
                .build();

        // The anchor puts the bottom centre of the pin on the coordinate, so the pin's tip marks
        // the spot.
        mMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                .anchor(0.5f, 1.0f)
                .position(new LatLng(lat,lon)));

        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));

        // Reuses the same camera position; returning true consumes the click, so the map does not
        // move to the device location instead.
        mMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {

                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));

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
