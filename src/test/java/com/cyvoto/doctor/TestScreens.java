/*
 * Shared steps for the screen tests, built on TestBackend. logIn writes a session straight into
 * the backend's Store and UserSession. click, tap and longClick drive views with 100 ms of
 * main-looper time on each side. nextStarted, openNext and waitStarted read and launch the Intents
 * the app started, while texts, textView and row find views by the exact text they show. The
 * picture helpers write a PNG, publish it through MediaStoreProvider and drive
 * ImageSelectorActivity to hand the pick back to its host; Store access is always synchronized on
 * the Store object.
 */
package com.cyvoto.doctor;

import static com.cyvoto.doctor.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvoto.doctor.api.config.AppConfigStore;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.common.image_support.ImageSelectorActivity;
import com.cyvoto.doctor.common.image_support.imghandle.view.ImagePickerView;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.more.MoreDataManager;
import com.cyvoto.doctor.widget.customview.BNSearchView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;
import standin.server.Store;

/**
 * Test helper: the steps every area's tests take on the app's screens (logging in, tapping, the
 * screens started, finding views by their text) and on the stand-in's data.
 */
public final class TestScreens {

    private TestScreens() {}

    /**
     * Opens a session for the seed user and saves it as LoginPresenter does. What the app keeps of
     * the previous user for the whole process is dropped first: the session, the app config and
     * the shortcut entries.
     */
    public static void logIn(BackendServer server, String uid) {
        // These three objects are process-wide, so without the resets a user, config or shortcut
        // list from an earlier test would remain.
        UserSession.getInstance().clearUser();
        AppConfigStore.getInstance().clearConfig();
        MoreDataManager.resetInstance();
        UserInfo user;
        // The lookup, the new session and the conversion happen under one lock, so the entry
        // cannot change between them.
        synchronized (server.store()) {
            JsonObject entry = server.store().find("users", "uid", uid);
            // newSession runs before the conversion, so anything it writes into the entry is
            // carried into the saved UserInfo.
            server.store().newSession(entry);
            user = new Gson().fromJson(entry, UserInfo.class);
        }
        // Saved outside the lock, because only app state is touched here.
        UserSession.getInstance().saveUser(user);
    }

    /** The entries of the stand-in's table that pass the test (copies). */
    public static List<JsonObject> stored(BackendServer server, String table, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (server.store()) {
            for (JsonObject entry : server.store().table(table)) {
                if (test.test(entry)) {
                    // Copies are taken, so the caller can read or change them without touching the
                    // live table.
                    found.add(Store.copy(entry));
                }
            }
        }
        return found;
    }

    public static Predicate<JsonObject> where(String field, String value) {
        // equals is called on value, so value must not be null.
        return entry -> value.equals(Store.text(entry, field));
    }

    /** GET of a URL as the WebView or an image loader would do it: the body's bytes. */
    public static byte[] fetch(String url) throws IOException {
        // No request method is set, so the connection sends a GET. A non-2xx status makes
        // getInputStream throw an IOException.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Copies 8 KB at a time into memory until read reports no further bytes.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Runs after try-with-resources has closed the stream, and also when reading failed.
            connection.disconnect();
        }
    }

    /**
     * Taps the view as a person would, on a window that is shown: the main looper runs 100 ms before
     * and after. What came before is handled first (a dialog's window attached, ButterKnife's click
     * debounce re-armed by a message), and what the tap posts is handled before the test looks.
     */
    public static void click(View view) {
        // The first idle runs work that was posted earlier, such as the message that re-enables
        // ButterKnife clicks after a previous tap; without it, a second tap would be dropped by
        // the debounce.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // performClick calls the click listener directly, with no touch events or hit testing.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Touches the middle of the visible word under the root, as a finger on the screen would: the
     * touch goes to the word's window, which hands it to the control that holds the word. Pending
     * layout runs first, so the word is found where it is drawn.
     */
    public static void tap(View root, String word) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Exact-text lookup, so a hidden view, or one under a hidden parent, is never found.
        TextView shown = textView(root, word);
        assertNotNull(word, shown);
        int[] at = new int[2];
        // Window coordinates are in the same space the root view's dispatchTouchEvent uses. For
        // example, a 200x60 view at (40, 500) is touched at (140, 530).
        shown.getLocationInWindow(at);
        float x = at[0] + shown.getWidth() / 2f;
        float y = at[1] + shown.getHeight() / 2f;
        // Dispatching from the root lets the hierarchy route the touch, so the control that
        // consumes touches at that point receives it, which may be an ancestor of the TextView.
        View window = shown.getRootView();
        // The down event is at time 0 and the up event at 10 ms, far below a long-press timeout,
        // so the pair counts as a single tap.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Long-presses the view, with the main looper run around it as in click. */
    public static void longClick(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // performLongClick calls the long-click listener directly; the idles handle the debounce
        // and posted work as in click.
        view.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Clicks a button of the dialog shown last, once the dialog that a message shows is up. */
    public static void clickDialog(int buttonId) {
        // Idled first so that a dialog shown by a posted message exists before getLatestDialog is
        // read.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        click(dialog.findViewById(buttonId));
    }

    /** Waits until the latest toast shows the text. */
    public static void waitToast(String text) {
        // Exact comparison, so a longer or reworded message never matches and the wait fails after
        // 10 s.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the screen of the intent the way the system would, through its whole start-up. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // returned screen is resumed and its window is attached.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen started last (by any activity or the application), or null. */
    public static Intent nextStarted() {
        // Each call removes the Intent it returns, so every started Intent is seen once only.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen started last, which must be of the type. */
    public static Intent nextStarted(Class<?> type) {
        Intent next = nextStarted();
        assertNotNull("nothing started, expected " + type.getSimpleName(), next);
        // Compares full class names, so a subclass or a same-named class in another package fails.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts in turn the screen started last, which must be of the type. */
    public static <T extends Activity> T openNext(Class<T> type) {
        return open(type, nextStarted(type));
    }

    /** Starts in turn the screen started last, whatever its class. */
    public static Activity openNext() {
        Intent next = nextStarted();
        assertNotNull("nothing started", next);
        try {
            // The class comes from the Intent's component, so any started activity can be opened.
            // asSubclass throws ClassCastException for a class that is not an Activity.
            return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until a screen of the type is started; screens of other types started meanwhile are skipped. */
    public static Intent waitStarted(Class<?> type) {
        // A one-element array is used because the lambda can only assign through an effectively
        // final holder.
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            // Drains started Intents until the wanted type appears. Skipped Intents, including
            // implicit ones with no component, are removed and cannot be read later.
            for (Intent next = nextStarted(); next != null && found[0] == null; next = nextStarted()) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Returns the finished screen's result to the screen that started it for a result. */
    public static void returnResult(Activity to, Activity finished) {
        // receiveResult finds the request code by the finished screen's own Intent, so the host
        // must have started that screen for a result with that Intent.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** The texts of every visible TextView under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view prunes its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are left out. EditTexts and Buttons count as well, because they are
        // TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth-first, with children in index order; this gives the order of the returned
            // list.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The visible TextView under the view that shows exactly the text (a button, a title ...), or null. */
    public static TextView textView(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole text exactly. The first match in depth-first order wins, so among
        // duplicates the earlier child is returned.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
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

    /** Lays the view out on a phone-sized area, so that list rows and pager pages exist as child views; returns it. */
    public static <T extends View> T layout(T view) {
        // The height is 6000 px, far taller than a screen, so that a RecyclerView binds rows well
        // below the fold and they can be found without scrolling.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
        return view;
    }

    /** Waits until a row of the list shows the text, and returns that row. */
    public static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        waitUntil(() -> {
            // Laid out on every poll, because rows for data that arrived since the last poll are
            // only created by a layout pass.
            layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                // Matches one whole text among the row's visible texts, not a substring.
                if (texts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The right-hand item (text or icon) of the screen's toolbar. */
    public static TextView toolbarRight(Activity activity) {
        return toolbarRight(activity.getWindow().getDecorView());
    }

    public static TextView toolbarRight(View screen) {
        ViewGroup toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // The toolbar's first LinearLayout child is taken as the right-hand group. Its second
            // child (index 1) is returned, and the cast fails if that child is not a TextView.
            if (child instanceof LinearLayout) {
                return (TextView) ((LinearLayout) child).getChildAt(1);
            }
        }
        throw new AssertionError("no right item");
    }

    /** Types the keyword into the screen's search bar and presses the keyboard's search key. */
    public static void search(Activity activity, String keyword) {
        search((BNSearchView) activity.findViewById(R.id.search_view), keyword);
    }

    public static void search(BNSearchView bar, String keyword) {
        // onEditorAction with IME_ACTION_SEARCH reaches the field's editor-action listener, just
        // as the keyboard's search key does.
        bar.mEdInput.setText(keyword);
        bar.mEdInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** A small picture file (a PNG of one colour) in the app's files dir. */
    public static File picture(String name, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // One solid colour gives a valid small PNG at any size. PNG is lossless, so the quality
        // value 100 has no effect.
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        // Written under getFilesDir, so the file has a real path that the media cursor can hand
        // out.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The device's media store, as the image selector reads it, holds the pictures (newest first). */
    public static void mediaStore(File... pictures) {
        // PICTURES is static and shared with every provider instance, so it is cleared to drop the
        // pictures of earlier tests.
        MediaStoreProvider.PICTURES.clear();
        MediaStoreProvider.PICTURES.addAll(Arrays.asList(pictures));
        // Registers the provider under MediaStore.AUTHORITY, so queries to the media store's
        // content URIs reach it.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        // Granted so that the app's check for permission to read storage passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The add cell of the picture grid, once the grid is laid out. */
    public static View addCell(ImagePickerView picker) {
        // Exactly 900 px wide and at most 900 px high, so the grid measures and creates its cells.
        // The add cell is the last child.
        picker.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.AT_MOST));
        picker.layout(0, 0, 900, picker.getMeasuredHeight());
        return picker.getChildAt(picker.getChildCount() - 1).findViewById(R.id.item_picker_img);
    }

    /** Picks pictures (by grid position) in the selector the host opened; returns the selector's result to the host. */
    public static void pickInSelector(Activity host, int... positions) {
        // The host must have started the selector for a result. This call removes that record from
        // the host's shadow.
        ShadowActivity.IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), opened.intent.getComponent().getClassName());
        Activity selector = open(ImageSelectorActivity.class, opened.intent);
        GridView grid = (GridView) selector.findViewById(R.id.image_selector_grid);
        // The count is the pictures plus one: the camera tile takes position 0, so the first
        // picture is at position 1.
        assertEquals(1 + MediaStoreProvider.PICTURES.size(), grid.getAdapter().getCount()); // the camera tile first
        for (int position : positions) {
            grid.performItemClick(null, position, position);
        }
        // The selector may already be finishing after the clicks; in that case no confirm button
        // is pressed.
        if (!selector.isFinishing()) {
            // The confirm button's text ends with the number picked and the limit 9, for example
            // (2/9) after two positions. textView needs that exact string.
            click(textView(selector.getWindow().getDecorView(), "完成(" + positions.length + "/9)"));
        }
        assertTrue(selector.isFinishing());
        // The result goes back with the very Intent that opened the selector, so the host's
        // request code is matched.
        shadowOf(host).receiveResult(opened.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    /** A content provider that only answers queries, as the device's media store and phone book do for the app. */
    public abstract static class QueryOnlyProvider extends ContentProvider {
        /**
         * Creation needs no setup. The write methods below change nothing and report a null Uri or
         * zero rows.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's media store as the selector reads it: the test's picture files. */
    public static class MediaStoreProvider extends QueryOnlyProvider {
        /**
         * Static, so mediaStore and the provider instance that Robolectric creates share one list.
         * Rows come out in list order, so callers pass the newest picture first.
         */
        public static final List<File> PICTURES = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns are whatever projection the caller asks for, but every row is filled as
            // path, name and modified time. MatrixCursor rejects a row whose length differs from
            // the column count, so the projection must have exactly three columns in that order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File file : PICTURES) {
                // lastModified is in milliseconds, and integer division gives seconds, for example
                // 12345 ms becomes 12. The selection, arguments and sort order are ignored.
                cursor.addRow(new Object[]{file.getPath(), file.getName(), file.lastModified() / 1000});
            }
            return cursor;
        }
    }
}
