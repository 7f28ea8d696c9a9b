/*
 * Tests SignActivity, opened by its static start from a bare host activity, against a fresh
 * backend and a logged-in doctor. A synthetic touch stroke is drawn on the pad, and submit saves
 * it as a picture and uploads it. With TYPE_SUBMIT_URL the uploaded file's URL is stored on the
 * doctor as signUrl, a toast confirms and the main page opens. With type 0 the result is posted on
 * EventBus as a SignResult and the screen finishes without changing the doctor. Server state is
 * read through the CommonTestSupport store helpers.
 */
package com.cyvoto.doctor.common;

import static com.cyvoto.doctor.TestScreens.click;
import static com.cyvoto.doctor.TestScreens.fetch;
import static com.cyvoto.doctor.TestScreens.logIn;
import static com.cyvoto.doctor.TestScreens.nextStarted;
import static com.cyvoto.doctor.TestScreens.open;
import static com.cyvoto.doctor.TestScreens.openNext;
import static com.cyvoto.doctor.TestScreens.waitToast;
import static com.cyvoto.doctor.common.CommonTestSupport.DOCTOR;
import static com.cyvoto.doctor.common.CommonTestSupport.storedDoctor;
import static com.cyvoto.doctor.common.CommonTestSupport.storedFile;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.ui.common.common_sign.SignActivity;
import com.cyvoto.doctor.ui.login.LoginActivity;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;
import com.cyvoto.doctor.ui.mdt.mdt_detail.add_commom_advice.SignResult;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Base64;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;
import standin.server.Store;

/** A signature drawn by hand is saved as a picture, uploaded and applied for review. */
@RunWith(RobolectricTestRunner.class)
public class SignTest {

    private BackendServer server;
    private Activity host;

    @Before
    public void setUp() {
        server = TestBackend.start();
        logIn(server, DOCTOR);
        // The host only serves as the caller for SignActivity.start, and openSign then builds the
        // activity that was started.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SignActivity openSign(int type) {
        SignActivity.start(host, type);
        return openNext(SignActivity.class);
    }

    /** A stroke across the pad, as a finger draws it. */
    private static void draw(View pad) {
        // All four events share the down time t, and their event times step by 20 ms.
        long t = SystemClock.uptimeMillis();
        float[][] points = {{20, 30}, {60, 50}, {100, 40}, {140, 70}};
        for (int i = 0; i < points.length; i++) {
            // The first point is DOWN, the last UP and the others MOVE, so the four points give
            // DOWN, MOVE, MOVE, UP: one complete stroke.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, points[i][0], points[i][1], 0));
        }
    }

    private static void submit(Activity sign) {
        click(sign.findViewById(R.id.tv_submit));
    }

    @Test
    public void drawnSignatureIsUploadedAndAppliedForReview() throws Exception {
        SignActivity sign = openSign(SignActivity.TYPE_SUBMIT_URL);
        draw(sign.findViewById(R.id.sign_view));
        submit(sign);
        // The upload runs asynchronously, so the test polls the store until the doctor record has
        // signUrl.
        TestBackend.waitUntil(() -> storedDoctor(server).has("signUrl"));

        JsonObject doctor = storedDoctor(server);
        String url = Store.text(doctor, "signUrl");
        // storedFile finds the stored file record by its URL; its data field holds the uploaded
        // bytes Base64-encoded.
        JsonObject file = storedFile(server, url);
        // The upload is tagged with purpose medicalrecord and uid 10001, the uid this test expects
        // for the logged-in doctor.
        assertEquals("medicalrecord", Store.text(file, "purpose"));
        assertEquals("10001", Store.text(file, "uid"));
        // the stored picture is served back under its URL
        assertArrayEquals(Base64.getDecoder().decode(Store.text(file, "data")), fetch(url));

        // The success toast is followed by a start of the main page.
        waitToast("提交成功,等待审核");
        nextStarted(MainPageActivity.class);

        // the doctor logs out and in again, and reads the signature as under review
        UserSession.getInstance().clearUser();
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.login_et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_et_pwd)).setText("123456");
        click(login.findViewById(R.id.login_btn_lg));
        // The login screen finishes only after a successful log-in, so the user is set once this
        // wait returns.
        TestBackend.waitUntil(login::isFinishing);
        assertTrue(UserSession.getInstance().getUser().isSigning());
    }

    @Test
    public void emptyPadIsRefusedAndAFailedUploadIsReported() {
        SignActivity sign = openSign(SignActivity.TYPE_SUBMIT_URL);
        submit(sign);
        // The empty pad is refused at once with a toast, before any upload.
        assertEquals("你尚未签名", ShadowToast.getTextOfLatestToast());

        // the session ended on the server: the upload form is refused
        synchronized (server.store()) {
            // Ending the doctor's sskey session on the server makes the next upload fail.
            server.store().endSession(Store.text(storedDoctor(server), "sskey"));
        }
        draw(sign.findViewById(R.id.sign_view));
        submit(sign);
        waitToast("上传失败");
        // After the failed upload there is no signUrl on the doctor and no file in the store.
        assertFalse(storedDoctor(server).has("signUrl"));
        assertTrue(server.store().table("files").isEmpty());
    }

    /** Collects the SignResult an MDT advice screen waits for. */
    public static class ResultCatcher {
        /**
         * Set by the EventBus callback and polled by the test until it is no longer null.
         */
        SignResult result;

        @Subscribe
        public void onSign(SignResult result) {
            this.result = result;
        }
    }

    @Test
    public void withoutTheSubmitTypeTheSignatureGoesBackToTheCaller() {
        ResultCatcher catcher = new ResultCatcher();
        // The default EventBus is shared by the whole process, so the catcher is unregistered in
        // finally even when an assertion fails; otherwise it would keep receiving events in later
        // tests.
        EventBus.getDefault().register(catcher);
        try {
            // Type 0 is not TYPE_SUBMIT_URL, so the signature goes back to the caller instead of
            // being applied.
            SignActivity sign = openSign(0);
            draw(sign.findViewById(R.id.sign_view));
            submit(sign);
            TestBackend.waitUntil(() -> catcher.result != null);
            // sign carries the uploaded file's URL, and localPath the saved picture, which must be
            // non-empty.
            assertNotNull(storedFile(server, catcher.result.sign));
            assertTrue(new File(catcher.result.localPath).length() > 0);
            assertTrue(sign.isFinishing());
            // The doctor record is left alone: no signUrl is set in this mode.
            assertFalse(storedDoctor(server).has("signUrl"));
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
    }
}
