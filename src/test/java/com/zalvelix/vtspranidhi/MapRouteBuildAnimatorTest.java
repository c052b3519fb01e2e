/*
 * Tests MapRouteBuildAnimator directly on a plain GoogleMap with a recording listener. positions
 * and progress log each route update, and calls logs the controls, pause and resume callbacks in
 * order. The four-point route, drawn blue by drawInitialPath, has three segments, so progress runs
 * about 33 per segment up to 99. The fragment's fallback of a bare animator with no route or
 * listener is also exercised.
 */
package com.zalvelix.vtspranidhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapRouteBuildAnimatorTest {

    private final List<String> calls = new ArrayList<>();
    private final List<Integer> progress = new ArrayList<>();
    private final List<LatLng> positions = new ArrayList<>();
    private final ArrayList<LatLng> route = new ArrayList<>(Arrays.asList(
            new LatLng(23.0, 72.0), new LatLng(23.01, 72.0), new LatLng(23.01, 72.02), new LatLng(23.02, 72.03)));

    private MapRouteBuildAnimator animator(GoogleMap map) {
        MapRouteBuildAnimator animator = new MapRouteBuildAnimator();
        animator.setMapAnimationListener(new MapAnimationListener() {
            @Override public void onUpdateMapRoute(LatLng newPos, Integer index) {
                positions.add(newPos);
                progress.add(index);
            }
            @Override public void onPauseClicked(LatLng vehicleLatLng) {
                // Records whether the pause was reported at the last position sent in an update.
                calls.add("pause " + vehicleLatLng.equals(positions.get(positions.size() - 1)));
            }
            @Override public void onResumeClicked() {
                calls.add("resume");
            }
            @Override public void showHideAnimationControls(Boolean show) {
                calls.add("controls " + show);
            }
        });
        animator.drawInitialPath(map, route, Color.BLUE);
        return animator;
    }

    /**
     * Advances the main looper in one step, unlike pass's 16 ms frames.
     */
    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playsTheRouteThroughEachPointAndEndsAtExactly99() {
        GoogleMap map = new GoogleMap();
        animator(map).animateRoute(0);
        // Ten seconds are enough to play the whole route.
        run(10000);

        assertEquals(route, map.getPolylines().get(0).getPoints());
        assertEquals(Color.BLUE, map.getPolylines().get(0).getColor());
        // The only other callback is the one that shows the controls.
        assertEquals(Arrays.asList("controls true"), calls);
        assertEquals(99, (int) progress.get(progress.size() - 1));
        assertEquals(1, progress.stream().filter(p -> p == 99).count());
        for (int i = 1; i < progress.size(); i++) {
            assertTrue("progress went back", progress.get(i) >= progress.get(i - 1));
        }
        // More positions than points shows the marker is moved between points, not just from point
        // to point.
        assertTrue(positions.size() > route.size());
        assertTrue("the marker stops at each route point", positions.containsAll(route));
        assertEquals(route.get(3), positions.get(positions.size() - 1));
    }

    @Test
    public void pauseStopsResumeGoesOnAndSeekJumps() {
        ShadowChoreographer.setPaused(true); // frames come only as the test moves the clock
        MapRouteBuildAnimator animator = animator(new GoogleMap());
        animator.animateRoute(0);
        // Lets about five frames play, which keeps progress in the first segment.
        while (progress.size() < 5) {
            run(16);
        }
        animator.pauseAnimation();
        int updates = progress.size();
        run(3000);
        assertEquals("no move while paused", updates, progress.size());
        // calls[0] is "controls true", so the pause is the second entry, and its position matched
        // the last update.
        assertEquals("pause true", calls.get(1));

        // Seeking to 70 while paused puts the next update in the last segment (66–99), and the
        // last update before the pause was still in the first (<33).
        animator.onAnimationProgressChanged(70);
        animator.resumeAnimation();
        assertEquals("resume", calls.get(2));
        run(50);
        assertTrue("seek to the last segment", progress.get(updates) >= 66);
        assertTrue(progress.get(updates - 1) < 33);
        run(3000);
        assertEquals(99, (int) progress.get(progress.size() - 1));

        // the fragment's fallback: an animator with no route and no listener must not fail
        MapRouteBuildAnimator bare = new MapRouteBuildAnimator();
        // Each call must return without an exception.
        bare.animateRoute(0);
        bare.pauseAnimation();
        bare.resumeAnimation();
        bare.onAnimationProgressChanged(10);
    }
}
