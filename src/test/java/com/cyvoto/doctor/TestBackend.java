package com.cyvoto.doctor;

import static org.junit.Assert.assertTrue;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.common.network.http.HttpClient;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;
import standin.server.BackendServer;

/**
 * Test helper: the backend stand-in on a free loopback port, with the app pointed at it, and a wait
 * that runs the main looper while the app's HTTP callbacks arrive.
 */
public final class TestBackend {

    private TestBackend() {}

    /**
     * A fresh stand-in (data from the seed files); stop it after the test. The app starts logged out,
     * and ButterKnife's click debounce is re-armed: it is switched back on by a main-looper message,
     * which Robolectric drops when a test ends right after a tap.
     */
    public static BackendServer start() {
        UserSession.getInstance().clearUser();
        rearmClicks();
        try {
            BackendServer server = BackendServer.start(0);
            System.setProperty("doctor.server", "http://127.0.0.1:" + server.port() + "/api/");
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void rearmClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until no request of the app is in flight, so that no reply reaches the
     * main looper after the test has ended (Robolectric would run it while setting up the next test).
     */
    public static void waitForReplies() {
        try {
            Field field = HttpClient.class.getDeclaredField("client");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(HttpClient.getinstance());
            waitUntil(() -> {
                ShadowLooper.idleMainLooper();
                return client.dispatcher().runningCallsCount() == 0;
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting; last toast: " + ShadowToast.getTextOfLatestToast(),
                    System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
