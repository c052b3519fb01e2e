// Stand-in for the Google Maps CameraUpdateFactory: builds camera changes for GoogleMap.moveCamera/animateCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /** A null position leaves the camera where it is. */
    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate(c -> position == null ? c : position);
    }

    /** Centres on the bounds, at the largest zoom that fits them inside the viewport less the padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(c -> {
            double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                    bounds.northeast.longitude - bounds.southwest.longitude);
            int room = Math.max(1, GoogleMap.VIEWPORT - 2 * padding);
            double zoom = span <= 0 ? GoogleMap.MAX_ZOOM
                    : Math.log(360.0 * room / (256 * span)) / Math.log(2);
            float fitted = (float) Math.max(0, Math.min(GoogleMap.MAX_ZOOM, zoom));
            return new CameraPosition(bounds.getCenter(), fitted, 0, 0);
        });
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate(c -> new CameraPosition(c.target, zoom, c.tilt, c.bearing));
    }

    /** Moves the target by the given screen pixels (x to the east, y to the south). */
    public static CameraUpdate scrollBy(final float xPixel, final float yPixel) {
        return new CameraUpdate(c -> {
            double degreesPerPixel = GoogleMap.span(c.zoom) / GoogleMap.VIEWPORT;
            LatLng target = new LatLng(c.target.latitude - yPixel * degreesPerPixel,
                    c.target.longitude + xPixel * degreesPerPixel);
            return new CameraPosition(target, c.zoom, c.tilt, c.bearing);
        });
    }
}
