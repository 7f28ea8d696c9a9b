package com.cyvoto.doctor.followup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.server.BackendServer;
import standin.server.Store;

/** Shared steps of the follow-up tests. */
final class FollowUpTestSupport {
    /** The seed doctor, another doctor, and the seed group with its plan (seed-followup.json). */
    static final String ME = "10001";
    static final String LI = "18002";
    static final String GROUP = "19100";
    static final String PLAN = "19101";

    private FollowUpTestSupport() {
    }

    /**
     * Re-arms ButterKnife's click debouncing: a click re-arms it through a message on the main
     * looper, and a test that ends before that message runs (the looper is reset between tests)
     * would leave every later @OnClick click ignored.
     */
    static void rearmClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens a session for the doctor and saves it as LoginPresenter does. */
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

    /**
     * Clicks the view the way a person does, after the screen has handled what came before (a
     * dialog button's effect and ButterKnife's re-arming of clicks arrive as messages).
     */
    static void tap(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
    }

    static void longTap(View view) {
        ShadowLooper.idleMainLooper();
        view.performLongClick();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen the activity started last, after checking its class. */
    static <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /** The entries of a stand-in table that match. */
    static List<JsonObject> rows(BackendServer server, String table, Predicate<JsonObject> match) {
        synchronized (server.store()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : server.store().table(table)) {
                if (match.test(row)) {
                    rows.add(Store.copy(row));
                }
            }
            return rows;
        }
    }

    static Predicate<JsonObject> where(String field, String value) {
        return row -> value.equals(Store.text(row, field));
    }

    /** The right-hand text item (index 1) or icon (index 0) of the screen's toolbar. */
    static View toolbarRight(Activity activity, int index) {
        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof LinearLayout) {
                return ((LinearLayout) toolbar.getChildAt(i)).getChildAt(index);
            }
        }
        throw new AssertionError("no right item");
    }

    /**
     * Clicks the button of the dialog shown last, once it is drawn (ButterKnife's click debouncing
     * re-arms through the button's window, which a dialog only has once it is laid out).
     */
    static void clickDialog(int buttonId) {
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(buttonId));
    }

    /** Lays the list out so that its rows exist as child views, and returns it. */
    static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** The list row showing the text. */
    static View row(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** The texts of every visible TextView under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
