package com.cyvoto.doctor.consult;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.server.BackendServer;
import standin.server.Store;

/** Shared steps of the consultation, genetic test, subject and NCCN tests. */
final class ConsultTestSupport {
    static final String ME = "10001";

    private ConsultTestSupport() {
    }

    /** Opens a session for the seed doctor and saves it as LoginPresenter does. */
    static void login(BackendServer server) {
        UserInfo user;
        synchronized (server.store()) {
            JsonObject entry = server.store().find("users", "uid", ME);
            server.store().newSession(entry);
            user = new Gson().fromJson(entry, UserInfo.class);
        }
        UserSession.getInstance().clearUser();
        UserSession.getInstance().saveUser(user);
    }

    /**
     * Taps the view as a person would, on a window that is shown: the looper runs before and after
     * (ButterKnife's click handlers let the next tap through only once the tapped window ran).
     */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Builds the activity the app started last (it must be of the given type). */
    static <T extends Activity> T openNext(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + next);
        }
        return open(type, next);
    }

    /** The table's entries (copies) whose field has the value. */
    static List<JsonObject> rows(BackendServer server, String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (server.store()) {
            for (JsonObject entry : server.store().table(table)) {
                if (value.equals(Store.text(entry, field))) {
                    rows.add(Store.copy(entry));
                }
            }
        }
        return rows;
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

    /** Lays the view out on a phone-sized area, so that list rows and pager pages exist as child views. */
    static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** Waits until a row of the list shows the text, and returns that row. */
    static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        TestBackend.waitUntil(() -> {
            layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The texts of the list's rows, one string per row (its texts joined by "|"). */
    static List<String> rowTexts(RecyclerView list) {
        layout(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join("|", texts(list.getChildAt(i))));
        }
        return rows;
    }
}
