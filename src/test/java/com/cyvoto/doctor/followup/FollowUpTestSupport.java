/*
 * Holds the seed ids used by the follow-up tests, plus a step that taps a view and returns the
 * body of the page the app then loads in CommonWebViewActivity.
 */
package com.cyvoto.doctor.followup;

import static com.cyvoto.doctor.TestScreens.click;
import static com.cyvoto.doctor.TestScreens.fetch;
import static com.cyvoto.doctor.TestScreens.openNext;
import static com.cyvoto.doctor.TestScreens.tap;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Shared values and steps of the follow-up tests. */
final class FollowUpTestSupport {
    /** The seed doctor, another doctor, and the seed group with its plan (seed-followup.json). */
    static final String ME = "10001";
    static final String LI = "18002";
    static final String GROUP = "19100";
    static final String PLAN = "19101";

    private FollowUpTestSupport() {
    }

    /** Taps the view and answers the page that it opens in the app's web view, as the web view loads it. */
    static String pageOpenedBy(View tapped) throws IOException {
        // The click must come first, so that the activity start exists for pageOpened to pick up.
        click(tapped);
        return pageOpened();
    }

    /** Touches the word where it shows under the root and answers the page that this opens, as above. */
    static String pageOpenedBy(View root, String word) throws IOException {
        tap(root, word);
        return pageOpened();
    }

    /**
     * Opens the CommonWebViewActivity that the tap started and takes the URL its web view last
     * loaded. It then fetches that URL and decodes the bytes as UTF-8.
     */
    private static String pageOpened() throws IOException {
        WebView web = (WebView) openNext(CommonWebViewActivity.class).findViewById(R.id.web_view);
        return new String(fetch(shadowOf(web).getLastLoadedUrl()), StandardCharsets.UTF_8);
    }
}
