package com.zalvelix.vtspranidhi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import fleetserver.FleetServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Test setup: starts the stand-in fleet server on 127.0.0.1 once per test JVM and points the app's
 * BASE_URL setting at it, before the app reads it.
 */
public final class TestServer {

    public static void start() throws IOException {
        if (System.getProperty("vts.base_url") == null) {
            HttpServer server = FleetServer.start(0, "stubs/server/fleet-data.json");
            System.setProperty("vts.base_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }
    }

    /** Runs the main thread's queue until the condition holds (a server answer arrived), 10 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
