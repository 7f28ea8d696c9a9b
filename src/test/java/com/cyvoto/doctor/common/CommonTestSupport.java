/*
 * Helpers shared by the common-screen tests: they read copies of the doctor's row and of uploaded
 * file rows from the backend store while holding its lock, clear FileProvider's static path cache
 * between tests, and find a showing dialog by its text.
 */
package com.cyvoto.doctor.common;

import static com.cyvoto.doctor.TestScreens.textView;

import android.app.Dialog;

import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import standin.server.BackendServer;
import standin.server.Store;

/** Shared steps of the common-screens tests. */
final class CommonTestSupport {

    /** The seed doctor 13800000001. */
    static final String DOCTOR = "10001";

    private CommonTestSupport() {
    }

    /** The doctor's entry in the stand-in's users table (a copy). */
    static JsonObject storedDoctor(BackendServer server) {
        synchronized (server.store()) {
            // The row is copied while the lock is held, so assertions read a snapshot that server
            // threads cannot change.
            return Store.copy(server.store().find("users", "uid", DOCTOR));
        }
    }

    /** The stand-in's stored file that a file/get URL names (a copy), or null. */
    static JsonObject storedFile(BackendServer server, String url) {
        // Takes everything after the first "id="; a URL without it gives indexOf -1, so the
        // substring starts at index 2.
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
            // sCache is a private static map in the support library's FileProvider. If the field
            // is missing, the failure becomes an IllegalStateException.
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The dialog on screen that shows the text, or null. */
    static Dialog shownDialog(String text) {
        // The shown-dialogs list can hold dialogs that have since been dismissed, hence the
        // isShowing check before the text search.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && textView(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }
}
