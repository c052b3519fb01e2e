package com.zalvelix.vtspranidhi;

import android.animation.TypeEvaluator;

import com.google.android.gms.maps.model.LatLng;

public class RouteEvaluator implements TypeEvaluator<LatLng> {

    // Marker animation evaluator; the fraction is not applied, so it always resolves to the end position.

    @Override
    public LatLng evaluate(float fraction, LatLng startValue,
                           LatLng endValue) {
        // Multiplying by 1.0 returns endValue's coordinates, for example start 10.0 and end 12.0
        // give 12.0.
        return new LatLng(startValue.latitude + (endValue.latitude - startValue.latitude) * 1.0, startValue.longitude + (endValue.longitude - startValue.longitude) * 1.0);
    }
}
