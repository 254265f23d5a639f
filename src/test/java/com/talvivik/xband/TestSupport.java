package com.talvivik.xband;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/**
 * Test support: the server stand-in on a free port with the app's hosts pointed at it, and a wait
 * that runs the main looper while answers come back from the io threads.
 */
public final class TestSupport {

    /**
     * SystemClock.sleep off the main thread waits as on a device; Robolectric's only moves its
     * clock, which would turn the carousel's 3000 ms loop into a busy one.
     */
    @Implements(SystemClock.class)
    public static class DeviceSleepClock extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ShadowPausedSystemClock.sleep(millis);
                return;
            }
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static Server server;
    private static final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();

    private TestSupport() {
    }

    public static synchronized Server server() {
        try {
            // FileProvider keeps each authority's roots in a static cache, while every test has a
            // data folder of its own.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (server == null) {
            final PrintStream console = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    write(new byte[]{(byte) b}, 0, 1);
                }

                @Override
                public void write(byte[] b, int off, int len) {
                    console.write(b, off, len);
                    synchronized (serverLog) {
                        serverLog.write(b, off, len);
                    }
                }
            }, true));
            server = Server.start(0);
        }
        System.setProperty("xband.server", server.url());
        return server;
    }

    /** The SMS code the server stand-in last printed for this phone and type, read from its log. */
    public static String smsCode(String phone, int type) {
        String log;
        synchronized (serverLog) {
            log = new String(serverLog.toByteArray(), StandardCharsets.UTF_8);
        }
        Matcher matcher = Pattern.compile("SMS code for " + phone + " type " + type + ": (\\d+)").matcher(log);
        String code = null;
        while (matcher.find()) {
            code = matcher.group(1);
        }
        return code;
    }

    /** Runs the action, and waits for a toast, with the app's hosts on a server that fails every request. */
    public static void againstFailingServer(Runnable action) throws IOException {
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            byte[] body = "{\"statusCode\":500,\"statusMsg\":\"维护中\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        failing.start();
        try {
            System.setProperty("xband.server", "http://127.0.0.1:" + failing.getAddress().getPort());
            action.run();
            TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        } finally {
            failing.stop(0);
            TestSupport.server();
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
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
