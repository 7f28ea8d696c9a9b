/*
 * Drives the scanner end to end under Robolectric. Each test starts a fresh BackendServer, logs in
 * doctor 10001, opens the scanner the way the home toolbar does, and feeds a decoded text straight
 * into CameraPreview. It then checks which screen the app starts next. The helper get reads server
 * data over HTTP as an outside client would, while pcLoginStatus reads the server's store directly
 * to confirm what an authorisation wrote. Started activities are taken from Robolectric's queue
 * with nextStarted, so each test expects them in start order.
 */
package com.cyvoto.doctor.home;

import static com.cyvoto.doctor.TestScreens.click;
import static com.cyvoto.doctor.TestScreens.fetch;
import static com.cyvoto.doctor.TestScreens.logIn;
import static com.cyvoto.doctor.TestScreens.nextStarted;
import static com.cyvoto.doctor.TestScreens.open;
import static com.cyvoto.doctor.TestScreens.tap;
import static com.cyvoto.doctor.TestScreens.toolbarRight;
import static com.cyvoto.doctor.TestScreens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.PopupWindow;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.api.config.AppConfigStore;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.cyvoto.doctor.ui.doctor.DoctorPersonalInfoActivity;
import com.cyvoto.doctor.ui.login.AuthorLoginActivity;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;
import com.cyvoto.doctor.ui.mainpage.main.MainPageFragment;
import com.cyvoto.doctor.widget.viewloader.QrMenuPopup;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zbar.CaptureActivity;
import com.zbar.camera.CameraPreview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.BackendServer;

/** Scanning from the home toolbar: a PC login code, a doctor's card, other texts; authorising a PC login. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /**
     * A new server for every test, so no test sees rows or sessions written by another.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // logIn runs after start because it takes the running server; every test begins as doctor
        // 10001.
        logIn(server, "10001");
    }

    @After
    public void tearDown() {
        // Stopped after each test so the next setUp can start its own server.
        server.stop();
    }

    /** What the stand-in answers to a GET outside the app (the PC's page, another user's profile). */
    private JsonObject get(String path) throws Exception {
        // The URL is built from this server's own port, and the reply body is decoded as UTF-8
        // before parsing.
        String text = new String(fetch("http://127.0.0.1:" + server.port() + "/api/" + path), StandardCharsets.UTF_8);
        // Only the data member of the reply is returned; Gson gives null when it is absent, and
        // the callers' get would then throw.
        return new JsonParser().parse(text).getAsJsonObject().getAsJsonObject("data");
    }

    /** Opens the scanner from the home toolbar, as the app does, once the app config is loaded. */
    private CaptureActivity openScanner() {
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // TestBackend.waitUntil polls until the config is non-null, so the click below runs in the
        // same loaded state a user would meet.
        TestBackend.waitUntil(() -> AppConfigStore.getInstance().getConfig() != null);
        // The camera permission is granted before the click so the scanner opens;
        // withoutCameraPermissionTheScannerCloses covers the other path.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainPageFragment home = (MainPageFragment) HomeTest.tab(main, "home");
        // Calls the home fragment's right-icon handler directly, with a null view, instead of
        // tapping the toolbar.
        home.onRightIconClickListener(null);
        // nextStarted takes the queued CaptureActivity intent, and open builds it into a running
        // activity.
        Intent scan = nextStarted(CaptureActivity.class);
        return open(CaptureActivity.class, scan);
    }

    private static void scan(CaptureActivity capture, String text) {
        // deliverScanResult hands the text over as if the camera had decoded it; the assert fails
        // the test if it returns false.
        assertTrue(((CameraPreview) capture.findViewById(R.id.capture_preview)).deliverScanResult(text));
    }

    private String pcLoginStatus(String qrId) {
        // Locked on the store because the server thread writes to it while the test reads.
        synchronized (server.store()) {
            JsonObject login = server.store().find("pcLogins", "qrId", qrId);
            // Gives, for example, "AUTHORIZED 10001" when a uid was recorded, or the bare status
            // when none was.
            return login.get("status").getAsString() + (login.has("uid") ? " " + login.get("uid").getAsString() : "");
        }
    }

    @Test
    public void aScannedPcLoginCodeIsAuthorisedOnlyOnce() throws Exception {
        // The debug endpoint returns both the text to scan and the qrId that the store keys the
        // login by.
        JsonObject code = get("debug/pcQrCode");
        String qrId = code.get("qrId").getAsString();
        CaptureActivity capture = openScanner();
        scan(capture, code.get("text").getAsString());
        // Scanning a PC login code starts the confirmation screen and finishes the scanner.
        Intent confirm = nextStarted(AuthorLoginActivity.class);
        assertTrue(capture.isFinishing());

        AuthorLoginActivity author = open(AuthorLoginActivity.class, confirm);
        click(author.findViewById(R.id.author_tv_login));
        // The confirm call to the server is asynchronous; the screen finishing marks that the
        // reply came back.
        TestBackend.waitUntil(author::isFinishing);
        assertEquals("授权登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("AUTHORIZED 10001", pcLoginStatus(qrId));

        // The same code again: refused, and the screen stays for another try or cancel.
        AuthorLoginActivity again = open(AuthorLoginActivity.class, confirm);
        // Reopening with the same intent reuses the qrId that has already been authorised.
        click(again.findViewById(R.id.author_tv_login));
        waitToast("二维码已失效，请刷新后重新扫描");
        assertFalse(again.isFinishing());
        // The cancel button closes the screen at once.
        click(again.findViewById(R.id.author_tv_unlogin));
        assertTrue(again.isFinishing());
    }

    @Test
    public void aScannedDoctorCardOpensThatDoctor() throws Exception {
        // Reads doctor 18002's profile as 10001, passing uid and session key as query parameters,
        // and uses its inviteUrl as the card text.
        String card = get("user/getInfo?searchId=18002&_uid=10001&_sskey="
                + com.cyvoto.doctor.api.config.UserSession.getInstance().getUser().getSskey())
                .get("inviteUrl").getAsString();
        CaptureActivity capture = openScanner();
        scan(capture, card);
        // The scan is handled asynchronously, so the test waits until some activity is queued
        // before asserting which one.
        TestBackend.waitUntil(() -> shadowOf((Application) RuntimeEnvironment.getApplication())
                .peekNextStartedActivity() != null);
        Intent doctor = nextStarted(DoctorPersonalInfoActivity.class);
        assertEquals("18002", doctor.getStringExtra("user_id"));
    }

    @Test
    public void unknownTextsOpenAsWebPagesOrAreNotFound() {
        CaptureActivity capture = openScanner();
        // A text that is neither a known code nor a URL.
        scan(capture, "no such code");
        waitToast("没有找到结果");
        // Without a type, nextStarted returns null when nothing was started.
        assertNull(nextStarted());

        // Each scan gets its own scanner screen.
        CaptureActivity other = openScanner();
        scan(other, "http://www.doctor.example/page");
        TestBackend.waitUntil(() -> shadowOf((Application) RuntimeEnvironment.getApplication())
                .peekNextStartedActivity() != null);
        nextStarted(CommonWebViewActivity.class);
    }

    /** The QR menu under the home toolbar's icon: each word runs its own item's action and closes the menu. */
    @Test
    public void qrMenuWordsRunTheirItemsAndClose() {
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        List<String> ran = new ArrayList<>();
        for (String word : new String[]{"扫一扫", "我的二维码"}) {
            // The menu is rebuilt for each word because a tap closes it; both listeners append to
            // ran, which records which item ran and in what order.
            PopupWindow menu = QrMenuPopup.showQrMenu(main, toolbarRight(HomeTest.tab(main, "home").getView()),
                    v -> ran.add("scan"), v -> ran.add("code"));
            tap(menu.getContentView(), word);
            assertFalse(menu.isShowing());
        }
        assertEquals(Arrays.asList("scan", "code"), ran);
    }

    @Test
    public void withoutCameraPermissionTheScannerCloses() {
        // Built without granting CAMERA, unlike openScanner, so setup fails to open the camera,
        // shows the toast and finishes.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        assertEquals("打开相机失败或没有权限", ShadowToast.getTextOfLatestToast());
        assertTrue(capture.isFinishing());
    }
}
