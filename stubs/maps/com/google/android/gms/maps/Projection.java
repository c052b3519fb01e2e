// Stand-in for the Google Maps Projection: maps points linearly into a square viewport of GoogleMap.VIEWPORT pixels.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final LatLngBounds visible;

    Projection(LatLngBounds visible) {
        this.visible = visible;
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(visible);
    }

    /**
     * Latitude maps linearly into a fixed 1000-pixel square here, unlike the real Projection,
     * which uses the Mercator projection and the map view's real size.
     */
    public Point toScreenLocation(LatLng location) {
        double x = (location.longitude - visible.southwest.longitude)
                / (visible.northeast.longitude - visible.southwest.longitude);
        double y = (visible.northeast.latitude - location.latitude)
                / (visible.northeast.latitude - visible.southwest.latitude);
        return new Point((int) Math.round(x * GoogleMap.VIEWPORT), (int) Math.round(y * GoogleMap.VIEWPORT));
    }
}
