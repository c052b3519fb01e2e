/*
 * Callbacks for a map route animation: each position update with its progress, pause and resume
 * clicks, and showing or hiding the animation controls.
 */
package com.zalvelix.vtspranidhi;

import com.google.android.gms.maps.model.LatLng;

public interface MapAnimationListener {
    public void onUpdateMapRoute(LatLng newPos, Integer progress);
    public void onPauseClicked(LatLng vehicleLatLng);
    public void onResumeClicked();

    void showHideAnimationControls(Boolean show);
}
