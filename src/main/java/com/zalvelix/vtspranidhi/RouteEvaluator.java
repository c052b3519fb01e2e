package com.zalvelix.vtspranidhi;

import android.animation.TypeEvaluator;

import com.google.android.gms.maps.model.LatLng;

public class RouteEvaluator implements TypeEvaluator<LatLng> {

    // Marker animation evaluator: the position at that fraction of the way from start to end.

    @Override
    public LatLng evaluate(float fraction, LatLng startValue,
                           LatLng endValue) {
        // For example start 10.0 and end 12.0 give 11.0 at fraction 0.5.
        return new LatLng(startValue.latitude + (endValue.latitude - startValue.latitude) * fraction, startValue.longitude + (endValue.longitude - startValue.longitude) * fraction);
    }
}
