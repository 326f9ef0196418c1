package com.lorleno;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorleno.backend.BackendServer;

import java.util.concurrent.Callable;

/**
 * The backend stand-in started in-process on a free port for the tests, and the wait for HTTP
 * answers, which reach the screens on the main looper.
 */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    /** Starts the stand-in once and points the setting `lorleno.server` at it. */
    public static synchronized void start() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("lorleno.server", "http://127.0.0.1:" + server.port() + "/");
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for the answer");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
