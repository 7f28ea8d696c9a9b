package com.cyvoto.doctor.patient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;
import com.cyvoto.doctor.widget.customview.BNSearchView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.server.BackendServer;
import standin.server.Store;

/** Shared steps of the patients tests: the seed doctor's session, screens, rows, the stand-in's data. */
final class PatientTestSupport {

    private PatientTestSupport() {
    }

    /** Saves the seed doctor's session as LoginPresenter does, with the user the server holds. */
    static void logIn(BackendServer server) {
        main = null;
        resetClickDebounce();
        UserSession.getInstance().clearUser();
        JsonObject user;
        synchronized (server.store()) {
            user = server.store().find("users", "phone", "13800000001");
            server.store().newSession(user);
            user = Store.copy(user);
        }
        user.remove("pwd");
        UserSession.getInstance().saveUser(new Gson().fromJson(user, UserInfo.class));
    }

    /** Ends a test: its last click's debounce is let go (for the tests after it) and the stand-in stops. */
    static void logOut(BackendServer server) {
        ShadowLooper.idleMainLooper();
        resetClickDebounce();
        server.stop();
    }

    /**
     * ButterKnife's click debouncing is one static flag, set again by a message on the main looper:
     * a click that an earlier test left pending (its looper was reset first) would swallow every
     * click of this test.
     */
    private static void resetClickDebounce() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Intent nextStarted() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen the intent names, as the system would, after checking it is the expected one. */
    static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T openNext(Class<T> type) {
        return open(nextStarted(), type);
    }

    /** The texts of the visible TextViews under the view, in layout order. */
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

    /** The texts of one id in each row of the list. */
    static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null && text.getVisibility() == View.VISIBLE) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The visible TextView under the view that shows exactly the text. */
    static TextView view(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = view(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the text where a person would: the innermost view around it that takes clicks (the text,
     * its card, or its list row).
     */
    static void tap(View root, String text) {
        // Taps are apart in time: ButterKnife's debouncing lets a click through once the looper ran.
        ShadowLooper.idleMainLooper();
        target(root, text, false).performClick();
    }

    /** Clicks the view, a moment after the previous click. */
    static void click(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
    }

    /** Long-presses the text: the innermost view around it that takes long presses. */
    static void longPress(View root, String text) {
        ShadowLooper.idleMainLooper();
        target(root, text, true).performLongClick();
    }

    private static View target(View root, String text, boolean longPress) {
        View shown = view(root, text);
        if (shown == null) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        for (View up = shown; ; up = (View) up.getParent()) {
            if (longPress ? up.isLongClickable() : up.hasOnClickListeners()) {
                return up;
            }
            if (up.getParent() instanceof RecyclerView || !(up.getParent() instanceof View) || up == root) {
                return shown;
            }
        }
    }

    /** The latest dialog's window. */
    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Types the keyword into the search bar and presses the keyboard's search key. */
    static void search(Activity activity, String keyword) {
        BNSearchView bar = activity.findViewById(R.id.search_view);
        bar.mEdInput.setText(keyword);
        bar.mEdInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static MainPageActivity main;

    /** The main page, as the app shows it once logged in (one per test); screens are started from it. */
    static MainPageActivity mainPage() {
        if (main == null) {
            main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        }
        return main;
    }

    /** The right-hand item (text or icon) of the screen's toolbar. */
    static TextView toolbarRight(Activity activity) {
        return toolbarRight(activity.getWindow().getDecorView());
    }

    static TextView toolbarRight(View screen) {
        ViewGroup toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof LinearLayout) {
                return (TextView) ((LinearLayout) child).getChildAt(1);
            }
        }
        throw new AssertionError("no right item");
    }

    /** The entries of the stand-in's table that pass the test (copies). */
    static List<JsonObject> stored(BackendServer server, String table, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (server.store()) {
            for (JsonObject entry : server.store().table(table)) {
                if (test.test(entry)) {
                    found.add(Store.copy(entry));
                }
            }
        }
        return found;
    }

    static Predicate<JsonObject> with(String field, String value) {
        return entry -> value.equals(Store.text(entry, field));
    }
}
