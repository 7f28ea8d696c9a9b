/*
 * Shared helpers for the me tab's tests: the seed doctors' uids, reading one user field from the
 * server's store under its lock, answering a screen the activity started for a result, writing
 * small PNG files into the camera directory, and finding menu rows and the toolbar's back icon in
 * a view tree. No state is kept between calls; every helper works only on the server, activity or
 * view it is given.
 */
package com.cyvoto.doctor.me;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.image_support.ImageSelector;
import com.cyvoto.doctor.widget.viewloader.MyItemView;
import com.storage.StorageDirs;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.robolectric.shadows.ShadowActivity;

import standin.server.BackendServer;
import standin.server.Store;

/** Shared steps of the me tab's tests. */
final class MeTestSupport {
    /** The certified seed doctor 13800000001. */
    static final String WANG = "10001";
    /** Seed doctor 13800000071: profile complete, not certified. */
    static final String CHEN = "19701";
    /** Seed doctor 13800000072: certification refused. */
    static final String ZHOU = "19702";

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private MeTestSupport() {
    }

    /** A field of the stand-in's copy of the user. */
    static String stored(BackendServer server, String uid, String field) {
        // The server writes its store on its own threads, so the row lookup and the field read
        // both happen under the store's lock.
        synchronized (server.store()) {
            return Store.text(server.store().find("users", "uid", uid), field);
        }
    }

    /** Answers the screen the activity started for a result last (a system screen). */
    static void answer(Activity from, int resultCode, Intent data) {
        // Takes the pending started-for-result entry from the activity's shadow; a null entry
        // means nothing was started for a result and fails the test with that message.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", started);
        // Delivering the result against the recorded intent lets the shadow match the request code
        // the activity used, so the activity's onActivityResult receives it.
        shadowOf(from).receiveResult(started.intent, resultCode, data);
    }

    /** Answers the picture selector the activity opened with the given files. */
    static void pickImages(Activity from, File... files) {
        // The selector's answer is the list of file paths under ImageSelector.EXTRA_RESULT, sent
        // back as RESULT_OK.
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getPath());
        }
        answer(from, Activity.RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.EXTRA_RESULT, paths));
    }

    /** A small PNG picture where the picker's camera tile puts its photos (StorageDirs "camera"). */
    static File picture(String name) {
        File file = new File(StorageDirs.getDir("camera"), name);
        try {
            // A blank 60 by 40 RGB image is enough to be a readable picture; a write failure is
            // rethrown as AssertionError, so callers need no checked exception.
            ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** The menu row (MyItemView) with the label. */
    static MyItemView row(View root, String label) {
        // Fails with the missing label instead of returning null.
        MyItemView found = findRow(root, label);
        assertNotNull("no row " + label, found);
        return found;
    }

    /**
     * Searches depth first and matches a MyItemView by its left text; the first match in child
     * order wins, and null means no row has the label.
     */
    private static MyItemView findRow(View view, String label) {
        if (view instanceof MyItemView && label.equals(((MyItemView) view).mTvLeft.getText().toString())) {
            return (MyItemView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MyItemView found = findRow(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The back icon at the left of the screen's toolbar. */
    static View toolbarLeft(BaseActivity activity) {
        // ImageButton extends ImageView, so this check skips buttons and returns the first plain
        // ImageView child; a toolbar without one fails the test.
        ViewGroup toolbar = activity.getToolbar();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageView && !(child instanceof ImageButton)) {
                return child;
            }
        }
        throw new AssertionError("no left icon");
    }

    /**
     * Casts the found view, so an id that is missing or not a TextView fails with an exception.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
