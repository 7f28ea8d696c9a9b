package com.cyvoto.doctor.common;

import static com.cyvoto.doctor.TestScreens.fetch;
import static com.cyvoto.doctor.TestScreens.logIn;
import static com.cyvoto.doctor.TestScreens.nextStarted;
import static com.cyvoto.doctor.TestScreens.open;
import static com.cyvoto.doctor.TestScreens.waitStarted;
import static com.cyvoto.doctor.common.CommonTestSupport.DOCTOR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.cyvoto.doctor.MainActivity;
import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.model.pojo.BannerInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.receiver.PushReceiver;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.cyvoto.doctor.ui.login.LoginActivity;
import com.cyvoto.doctor.ui.mainpage.GuideActivity;
import com.cyvoto.doctor.ui.mainpage.JsonEvent;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.orhanobut.hawk.Hawk;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushShowedResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.BackendServer;

/** Job 75 (push): a shown or clicked notification refreshes, opens its screen or waits for the next start. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static final String WEB_PUSH = "{\"biz\":1,\"title\":\"问卷说明\",\"kv\":{\"url\":\"http://pages.example/static/about_questionnaire.html\"}}";

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        logIn(server, DOCTOR);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The push service hands a result to the app's receiver as a broadcast. */
    private static void deliver(Serializable result) {
        Context app = RuntimeEnvironment.getApplication();
        new PushReceiver().onReceive(app, new Intent().putExtra(XGPushBaseReceiver.EXTRA_RESULT, result));
    }

    @Test
    public void clickWhileTheMainPageRunsOpensTheNotificationsScreen() throws Exception {
        Robolectric.buildActivity(MainPageActivity.class).setup();
        deliver(new XGPushClickedResult(0, WEB_PUSH));
        CommonWebViewActivity page = open(CommonWebViewActivity.class, waitStarted(CommonWebViewActivity.class));
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(new String(fetch(url), "UTF-8").contains("关于问卷"));

        // a chat message push opens the chat with its sender
        deliver(new XGPushClickedResult(0, "{\"biz\":8,\"kv\":{\"uid\":\"18002\"}}"));
        Intent chat = waitStarted(ChatActivity.class);
        assertEquals("18002", chat.getStringExtra("userId"));
        // a cleared notification does nothing
        deliver(new XGPushClickedResult(2, WEB_PUSH));
        assertNull(nextStarted());
    }

    @Test
    public void clickWhileTheAppIsClosedIsHandledAtTheNextStart() {
        deliver(new XGPushClickedResult(0, WEB_PUSH));
        BannerInfo kept = Hawk.get("LOCAL_UN_HANDLE_BANNER");
        assertEquals(1, kept.getBiz());
        Intent launch = waitStarted(MainActivity.class);

        Hawk.put(GuideActivity.FIRST_LAUNCH_KEY, false);
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        Robolectric.buildActivity(LoginActivity.class, waitStarted(LoginActivity.class)).setup();
        Intent page = waitStarted(CommonWebViewActivity.class);
        assertEquals("http://pages.example/static/about_questionnaire.html", page.getStringExtra(CommonWebViewActivity.URL_KEY));
        assertNull(Hawk.get("LOCAL_UN_HANDLE_BANNER"));
    }

    /** Collects what the receiver posts for the screens to refresh. */
    public static class Refreshes {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onUser(UserInfo user) {
            events.add(user);
        }

        @Subscribe
        public void onJson(JsonEvent event) {
            events.add(event.json);
        }
    }

    @Test
    public void shownAccountNotificationAsksTheScreensToRefresh() {
        Refreshes refreshes = new Refreshes();
        EventBus.getDefault().register(refreshes);
        try {
            deliver(new XGPushShowedResult(WEB_PUSH));
            assertTrue(refreshes.events.isEmpty());

            String certified = "{\"biz\":14,\"kv\":{\"status\":\"PASS\"}}";
            deliver(new XGPushShowedResult(certified));
            assertEquals(2, refreshes.events.size());
            assertNotNull((UserInfo) refreshes.events.get(0));
            assertEquals(certified, refreshes.events.get(1));
        } finally {
            EventBus.getDefault().unregister(refreshes);
        }
    }
}
