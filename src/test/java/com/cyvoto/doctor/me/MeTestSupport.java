package com.cyvoto.doctor.me;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.image_support.ImageSelector;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.more.MoreDataManager;
import com.cyvoto.doctor.widget.viewloader.MyItemView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.storage.StorageDirs;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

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

    private MeTestSupport() {
    }

    /** Opens a session for a seed doctor and saves the user as LoginPresenter does. */
    static void loginAs(BackendServer server, String uid) {
        UserInfo user;
        synchronized (server.store()) {
            JsonObject entry = server.store().find("users", "uid", uid);
            server.store().newSession(entry);
            user = new Gson().fromJson(entry, UserInfo.class);
        }
        UserSession.getInstance().clearUser();
        UserSession.getInstance().saveUser(user);
    }

    /** A field of the stand-in's copy of the user. */
    static String stored(BackendServer server, String uid, String field) {
        synchronized (server.store()) {
            return Store.text(server.store().find("users", "uid", uid), field);
        }
    }

    /** Starts the screen of the intent the way the system would, through its whole start-up. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen the activity started last, started in turn. */
    static Activity openNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Answers the screen the activity started for a result last (a system screen). */
    static void answer(Activity from, int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", started);
        shadowOf(from).receiveResult(started.intent, resultCode, data);
    }

    /** Returns the finished screen's result to the screen that started it for a result. */
    static void returnResult(Activity from, Activity finished) {
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /**
     * Taps the view and lets the main looper run. ButterKnife's click listeners ignore a tap until
     * the previous tap's re-enabling runnable has run on the main looper; a test that ends before
     * that (here or in another test class) leaves them disabled, so each test starts with
     * enableClicks().
     */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Ends the test's session and drops the main page's shortcut cache: both are process-wide
     * singletons that would otherwise reach the next test (of any class) with this test's user.
     */
    static void forgetSession() {
        UserSession.getInstance().clearUser();
        MoreDataManager.resetInstance();
    }

    static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Answers the picture selector the activity opened with the given files. */
    static void pickImages(Activity from, File... files) {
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
            ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** The menu row (MyItemView) with the label. */
    static MyItemView row(View root, String label) {
        MyItemView found = findRow(root, label);
        assertNotNull("no row " + label, found);
        return found;
    }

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

    /** The right-hand item (text or icon) of the screen's toolbar. */
    static TextView toolbarRight(BaseActivity activity) {
        ViewGroup toolbar = activity.getToolbar();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof LinearLayout) {
                return (TextView) ((LinearLayout) toolbar.getChildAt(i)).getChildAt(1);
            }
        }
        throw new AssertionError("no right item");
    }

    /** The texts of every visible TextView under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The back icon at the left of the screen's toolbar. */
    static View toolbarLeft(BaseActivity activity) {
        ViewGroup toolbar = activity.getToolbar();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageView && !(child instanceof ImageButton)) {
                return child;
            }
        }
        throw new AssertionError("no left icon");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a button of the dialog shown last. */
    static void clickDialog(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        click(dialog.findViewById(buttonId));
    }

    /** Lays the list out so that its rows exist as child views. */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }
}
