package com.cyvoto.doctor.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.api.config.AppConfigStore;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.RuntimeEnvironment;

import standin.server.BackendServer;
import standin.server.Store;

/** Shared steps of the common-screens tests. */
final class CommonTestSupport {

    static final String DOCTOR_PHONE = "13800000001";

    private CommonTestSupport() {
    }

    /** Opens a session for the seed doctor and saves it as LoginPresenter does. */
    static JsonObject logIn(BackendServer server) {
        UserSession.getInstance().clearUser();
        AppConfigStore.getInstance().clearConfig();
        JsonObject user;
        synchronized (server.store()) {
            user = server.store().find("users", "phone", DOCTOR_PHONE);
            server.store().newSession(user);
            user = Store.copy(user);
        }
        user.remove("pwd");
        UserSession.getInstance().saveUser(new Gson().fromJson(user, UserInfo.class));
        return user;
    }

    static Intent nextStarted() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The doctor's entry in the stand-in's users table (a copy). */
    static JsonObject storedDoctor(BackendServer server) {
        synchronized (server.store()) {
            return Store.copy(server.store().find("users", "phone", DOCTOR_PHONE));
        }
    }

    /** The stand-in's stored file that a file/get URL names (a copy), or null. */
    static JsonObject storedFile(BackendServer server, String url) {
        String id = url.substring(url.indexOf("id=") + 3);
        synchronized (server.store()) {
            JsonObject file = server.store().find("files", "id", id);
            return file == null ? null : Store.copy(file);
        }
    }

    /**
     * Forgets the folders FileProvider noted for its authority: it keeps them in a static cache,
     * and each test has its own app folders.
     */
    static void resetFileProvider() {
        try {
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** GET of a URL as the WebView or an image loader would do it: the body's bytes. */
    static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    /** The shown TextView under root whose text is text (a button, a title ...), or null. */
    static TextView textView(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.getVisibility() == View.VISIBLE) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A small picture file (a PNG of one colour) in the app's files dir. */
    static File picture(String name, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
