package com.zalvelix.vtspranidhi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpServer;

import fleetserver.FleetServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

/**
 * Test setup: starts the stand-in fleet server on 127.0.0.1 once per test JVM and points the app's
 * BASE_URL setting at it, before the app reads it.
 */
public final class TestServer {
    private static HttpServer server;

    public static void start() throws IOException {
        if (System.getProperty("vts.base_url") == null) {
            server = FleetServer.start(0, "stubs/server/fleet-data.json", today());
            System.setProperty("vts.base_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }
    }

    /**
     * The day that the server counts the data's days back from, one for the whole test JVM: the 15th
     * of this month, so that the data's days (1 = the 14th) lie in this month and this year, the only
     * year that the monthly report offers, whatever the date.
     */
    public static LocalDate today() {
        if (System.getProperty("fleet.today") == null) {
            System.setProperty("fleet.today", LocalDate.now().withDayOfMonth(15).toString());
        }
        return LocalDate.parse(System.getProperty("fleet.today"));
    }

    /** Has the server answer the path with the given JSON, until the returned context is removed. */
    public static HttpContext answer(String path, String json) {
        return server.createContext(path, exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] out = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(out);
            }
        });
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
