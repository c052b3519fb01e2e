package com.zalvelix.vtspranidhi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

/**
 * Draws a history route and plays it back: each segment is animated with RouteEvaluator, and every
 * position goes to the listener with a progress from 0 to 99, where 99 is the end of the route.
 */
public class MapRouteBuildAnimator {

    private static final long SEGMENT_DURATION = 500;
    private static final int PROGRESS_END = 99;

    private MapAnimationListener mapAnimationListener;
    private ArrayList<LatLng> route = new ArrayList<>();
    private ValueAnimator animator;
    private LatLng position;
    private int segment;

    public void setMapAnimationListener(MapAnimationListener mapAnimationListener) {
        this.mapAnimationListener = mapAnimationListener;
    }

    /**
     * Draws the whole route in the given colour and shows the play controls once there is a route.
     */
    public void drawInitialPath(GoogleMap map, ArrayList<LatLng> route, int color) {
        this.route = route;
        map.addPolyline(new PolylineOptions().addAll(route).color(color).width(5));
        if (mapAnimationListener != null && !route.isEmpty()) {
            mapAnimationListener.showHideAnimationControls(true);
        }
    }

    /**
     * Moves along the route from the point at index to its end.
     */
    public void animateRoute(int index) {
        stop();
        if (index >= route.size()) {
            return;
        }
        segment = index;
        animateSegment();
    }

    public void pauseAnimation() {
        if (animator != null) {
            animator.pause();
            if (mapAnimationListener != null) {
                mapAnimationListener.onPauseClicked(position);
            }
        }
    }

    public void resumeAnimation() {
        if (animator != null) {
            animator.resume();
            if (mapAnimationListener != null) {
                mapAnimationListener.onResumeClicked();
            }
        }
    }

    /**
     * Seeks a running or paused playback to the route point for a progress of 0 to 99.
     */
    public void onAnimationProgressChanged(int progress) {
        if (animator == null || route.size() < 2) {
            return;
        }
        boolean paused = animator.isPaused();
        stop();
        segment = Math.min(route.size() - 2, progress * (route.size() - 1) / PROGRESS_END);
        animateSegment();
        if (paused) {
            animator.pause();
        }
    }

    private void stop() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    private void animateSegment() {
        final int last = route.size() - 1;
        if (segment >= last) {
            // the end of the route, or a route of one point
            animator = null;
            update(route.get(last), PROGRESS_END);
            return;
        }
        animator = ValueAnimator.ofObject(new RouteEvaluator(), route.get(segment), route.get(segment + 1));
        animator.setDuration(SEGMENT_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // below 99 until the last point is reached
                int progress = (int) ((segment + animation.getAnimatedFraction()) * PROGRESS_END / last);
                update((LatLng) animation.getAnimatedValue(), Math.min(progress, PROGRESS_END - 1));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                segment++;
                animateSegment();
            }
        });
        animator.start();
    }

    private void update(LatLng latLng, int progress) {
        position = latLng;
        if (mapAnimationListener != null) {
            mapAnimationListener.onUpdateMapRoute(latLng, progress);
        }
    }
}
