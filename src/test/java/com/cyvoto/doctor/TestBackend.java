package com.cyvoto.doctor;

import static org.junit.Assert.assertTrue;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.common.network.http.HttpClient;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;
import standin.server.BackendServer;
import standin.server.Store;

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
     * An answer that pages the entries (page, size with 20 by default) but refuses the first request
     * for page 2, as a dropped connection would.
     */
    public static BackendServer.Endpoint secondPageFailsOnce(List<JsonObject> entries) {
        boolean[] failed = new boolean[1];
        return request -> {
            int page = request.intParam("page", 1);
            if (page == 2 && !failed[0]) {
                failed[0] = true;
                throw BackendServer.ApiException.refuse("网络错误");
            }
            return Store.page(entries, page, request.intParam("size", 20));
        };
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
