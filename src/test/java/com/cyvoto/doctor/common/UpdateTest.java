/*
 * Tests the update flow, which is driven by the first appConfig row on the backend. configure
 * writes a field there before the main page loads app/config, and the page then shows the update
 * dialog. An optional update downloads in DownloadFileService; a forced one downloads behind a
 * non-cancelable progress dialog. Both end with an installer intent for cyvoto.apk whose MD5 must
 * match the config's. With no newer version no dialog shows, and About reports up to date. setUp
 * clears DownloadManager's static per-folder instances so one test's finished package cannot stand
 * in for the next one's.
 */
package com.cyvoto.doctor.common;

import static com.cyvoto.doctor.TestScreens.logIn;
import static com.cyvoto.doctor.TestScreens.nextStarted;
import static com.cyvoto.doctor.TestScreens.textView;
import static com.cyvoto.doctor.common.CommonTestSupport.DOCTOR;
import static com.cyvoto.doctor.common.CommonTestSupport.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.api.config.AppConfigStore;
import com.cyvoto.doctor.common.image_support.download.DownloadManager;
import com.cyvoto.doctor.downloadfile.DownloadFileService;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;
import com.cyvoto.doctor.ui.mainpage.me.setting.AboutActivity;
import com.storage.StorageDirs;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;

/** Update: a newer version in app/config is offered and its package downloads. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        logIn(server, DOCTOR);
        CommonTestSupport.resetFileProvider();
        // The download managers are kept per folder for the whole JVM; an earlier test's finished
        // package (in that test's own folders) must not stand for this one's.
        try {
            // instanceMap is a private static field, read by reflection. Clearing it makes
            // DownloadManager.getInstance("apk") create a new manager, and any reflection failure
            // fails setUp instead of being ignored.
            Field managers = DownloadManager.class.getDeclaredField("instanceMap");
            managers.setAccessible(true);
            ((Map<?, ?>) managers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void configure(String field, String value) {
        synchronized (server.store()) {
            // Only the first appConfig row is edited. The app reads it when the main page loads,
            // so configure must be called before openMainPageForDialog.
            server.store().table("appConfig").get(0).addProperty(field, value);
        }
    }

    /** The update dialog ("温馨提示") on screen, or null. */
    private static Dialog updateDialog() {
        return shownDialog("温馨提示");
    }

    /** The main page after log-in: it loads app/config; returns the update dialog that then shows. */
    private static Dialog openMainPageForDialog() {
        Robolectric.buildActivity(MainPageActivity.class).setup();
        // The config arrives asynchronously, so the test polls until the dialog is showing.
        TestBackend.waitUntil(() -> updateDialog() != null);
        return updateDialog();
    }

    private static File apk() {
        return new File(StorageDirs.getDir("apk"), "cyvoto.apk");
    }

    /** Waits for the installer to be opened on the downloaded package; checks it is the served one. */
    private static void assertInstallerOpened() throws Exception {
        // The one-element array lets the lambda keep the intent it found between polls.
        Intent[] install = new Intent[1];
        TestBackend.waitUntil(() -> {
            // Each poll pops one started intent; intents that are not ACTION_VIEW are dropped, so
            // the wait skips past other starts until the installer's appears.
            Intent next = nextStarted();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install[0] = next;
            }
            return install[0] != null;
        });
        // The installer gets the package MIME type and the content URI the app's file provider
        // gives for apk/cyvoto.apk.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("content://com.cyvoto.doctor.fileProvider/external_files/apk/cyvoto.apk",
                install[0].getData().toString());
        // The hex MD5: BigInteger with signum 1 reads the digest as positive, and %032x pads to 32
        // digits, so a digest starting with a zero byte still gives a full 32-character string.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest(Files.readAllBytes(apk().toPath()))));
        assertEquals(AppConfigStore.getInstance().getConfig().getMD5(), md5);
        // The manager reports the finished task at 100.
        assertEquals(100, DownloadManager.getInstance("apk").getTaskProgress("cyvoto.apk"));
    }

    @Test
    public void newerVersionIsOfferedAndDownloadsInTheService() throws Exception {
        // With LATEST_VERSION at 1.1.0 the dialog offers an optional update and shows the release
        // notes.
        configure("LATEST_VERSION", "1.1.0");
        Dialog dialog = openMainPageForDialog();
        assertNotNull(textView(dialog.getWindow().getDecorView(), "1. 新增随访提醒\n2. 修复已知问题"));
        textView(dialog.getWindow().getDecorView(), "马上升级").performClick();

        // The click only asks for the service, which Robolectric does not run. It is therefore
        // built from the recorded intent and given a start command, and it carries out the
        // download.
        Intent start = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadFileService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(DownloadFileService.class, start).create().startCommand(0, 1);
        assertInstallerOpened();
        // the finished service stops itself
        Intent stopped = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(DownloadFileService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndDownloadsBehindItsProgress() throws Exception {
        // OTA_VERSION 1.0.0 turns the offer into a forced update whose dialog cannot be cancelled.
        configure("OTA_VERSION", "1.0.0");
        Dialog dialog = openMainPageForDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        textView(dialog.getWindow().getDecorView(), "立即升级").performClick();

        // The dialog created last, after the click, is the progress dialog; it must be hidden once
        // the installer opens.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertFalse(shadowOf(progress).isCancelable());
        assertInstallerOpened();
        assertFalse(progress.isShowing());
    }

    @Test
    public void manualCheckOnTheSameVersionSaysItIsUpToDate() {
        Robolectric.buildActivity(MainPageActivity.class).setup();
        // Waiting for the config first shows that no dialog appeared after loading, not merely
        // that loading had not finished.
        TestBackend.waitUntil(() -> AppConfigStore.getInstance().getConfig() != null);
        assertEquals(null, updateDialog());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.about_tv_upversion).performClick();
        // The manual check from About, with the same config, ends in the up-to-date toast instead
        // of a dialog.
        assertEquals("你已是最新版本了", ShadowToast.getTextOfLatestToast());
    }
}
