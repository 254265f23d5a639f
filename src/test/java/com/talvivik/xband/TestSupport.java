package com.talvivik.xband;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import server.Server;

/**
 * Test support: the server stand-in on a free port with the app's hosts pointed at it, and a wait
 * that runs the main looper while answers come back from the io threads.
 */
public final class TestSupport {

    private static Server server;

    private TestSupport() {
    }

    public static synchronized Server server() {
        if (server == null) {
            server = Server.start(0);
        }
        System.setProperty("xband.server", server.url());
        return server;
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
