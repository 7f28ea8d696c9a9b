/*
 * Helpers for the patient tests. tap and longPress first idle the main looper, then find the view
 * showing a text and walk up to the nearest view that handles the gesture. dialog reads the latest
 * dialog's window. mainPage keeps one main page per test application to start screens from.
 */
package com.cyvoto.doctor.patient;

import static com.cyvoto.doctor.TestScreens.click;
import static com.cyvoto.doctor.TestScreens.longClick;
import static com.cyvoto.doctor.TestScreens.texts;
import static com.cyvoto.doctor.TestScreens.textView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvoto.doctor.ui.mainpage.MainPageActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Shared steps of the patients tests: the main page, tapping a text, rows, dialogs. */
final class PatientTestSupport {

    private PatientTestSupport() {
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

    /**
     * Taps the text where a person would: the innermost view around it that takes clicks (the text,
     * its card, or its list row).
     */
    static void tap(View root, String text) {
        // The screen first handles what came before (a list rebound, a dialog shown), then the text is looked up.
        ShadowLooper.idleMainLooper();
        // If the text is not found, target fails with an error listing what the root does show.
        click(target(root, text, false));
    }

    /** Long-presses the text: the innermost view around it that takes long presses. */
    static void longPress(View root, String text) {
        ShadowLooper.idleMainLooper();
        longClick(target(root, text, true));
    }

    /**
     * Walks from the view showing the text up through its parents and returns the first one with a
     * click listener (or, for long presses, the first that is long-clickable). A list row is still
     * tested, because the handler check comes before the stop check. The walk stops at a list row,
     * at the root, or where the parent is not a View, and then falls back to the text view itself.
     */
    private static View target(View root, String text, boolean longPress) {
        View shown = textView(root, text);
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

    private static MainPageActivity main;

    /** The main page, as the app shows it once logged in (one per test); screens are started from it. */
    static MainPageActivity mainPage() {
        // Robolectric gives each test a new application, so a main page built in an earlier test
        // is replaced, not reused.
        if (main == null || main.getApplication() != RuntimeEnvironment.getApplication()) {
            main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        }
        return main;
    }
}
