/*
 * Tests push handling by passing push-service results straight to PushReceiver, with a fresh
 * backend and a logged-in doctor for each test. A clicked result opens its target screen at once
 * when the main page is running. When the app is closed, the result is kept in Hawk under
 * LOCAL_UN_HANDLE_BANNER and MainActivity is started, and the next start consumes it after log-in.
 * A shown result refreshes data instead: the certification push reloads the Me tab status and the
 * to-do count from the server. Started activities are read one at a time through the TestScreens
 * helpers, so delivery and waitStarted/nextStarted calls must alternate in order.
 */
package com.cyvoto.doctor.common;

import static com.cyvoto.doctor.TestBackend.waitUntil;
import static com.cyvoto.doctor.TestScreens.click;
import static com.cyvoto.doctor.TestScreens.fetch;
import static com.cyvoto.doctor.TestScreens.logIn;
import static com.cyvoto.doctor.TestScreens.nextStarted;
import static com.cyvoto.doctor.TestScreens.open;
import static com.cyvoto.doctor.TestScreens.waitStarted;
import static com.cyvoto.doctor.common.CommonTestSupport.DOCTOR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvoto.doctor.MainActivity;
import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.model.pojo.BannerInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.receiver.PushReceiver;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.cyvoto.doctor.ui.follow_up.fuv_notity_invite.FuvNotityInviteActivity;
import com.cyvoto.doctor.ui.login.LoginActivity;
import com.cyvoto.doctor.ui.mainpage.GuideActivity;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;
import com.cyvoto.doctor.ui.mainpage.me.person.AuthorFailActivity;
import com.cyvoto.doctor.ui.mainpage.me.person.AuthorSuccessActivity;
import com.cyvoto.doctor.ui.mainpage.me.person.DoctorAuthorActivity;
import com.google.gson.JsonObject;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.orhanobut.hawk.Hawk;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushShowedResult;

import java.io.Serializable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.BackendServer;
import standin.server.Store;

/** Push: a shown or clicked notification refreshes, opens its screen or waits for the next start. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * A biz 1 payload whose kv carries a url; it is clicked from the running main page and also
     * kept for the next start, where its url must reach the web screen's URL extra unchanged.
     */
    private static final String WEB_PUSH = "{\"biz\":1,\"title\":\"问卷说明\",\"kv\":{\"url\":\"http://pages.example/static/about_questionnaire.html\"}}";

    private BackendServer server;

    @Before
    public void setUp() {
        // Every test gets its own backend and logs DOCTOR in before anything runs, so the receiver
        // always sees a logged-in user; tearDown stops the server.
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
        // onReceive is called directly with the result under EXTRA_RESULT, so delivery is
        // synchronous on the test thread. The receiver tells shown results from clicked ones by
        // the result's type alone.
        new PushReceiver().onReceive(app, new Intent().putExtra(XGPushBaseReceiver.EXTRA_RESULT, result));
    }

    @Test
    public void clickWhileTheMainPageRunsOpensTheNotificationsScreen() throws Exception {
        // The main page must exist before the click; the next test shows that without it the click
        // is kept for later instead of opening a screen.
        Robolectric.buildActivity(MainPageActivity.class).setup();
        deliver(new XGPushClickedResult(0, WEB_PUSH));
        // waitStarted returns the intent the receiver started, and open builds the web screen from
        // it so its WebView can be inspected.
        CommonWebViewActivity page = open(CommonWebViewActivity.class, waitStarted(CommonWebViewActivity.class));
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The last URL the WebView loaded is fetched from the test backend and decoded as UTF-8,
        // and the page must contain the expected questionnaire text.
        assertTrue(new String(fetch(url), "UTF-8").contains("关于问卷"));

        // a chat message push opens the chat with its sender
        deliver(new XGPushClickedResult(0, "{\"biz\":8,\"kv\":{\"uid\":\"18002\"}}"));
        // The uid from kv is passed on as the chat's userId extra.
        Intent chat = waitStarted(ChatActivity.class);
        assertEquals("18002", chat.getStringExtra("userId"));
        // the account and invitation pushes open their screens from the main page too
        String[][] pushes = {
                {"{\"biz\":2,\"kv\":{\"type\":\"UNCERTIFIED\"}}", DoctorAuthorActivity.class.getName()},
                {"{\"biz\":2,\"kv\":{}}", AuthorSuccessActivity.class.getName()},
                {"{\"biz\":13,\"kv\":{\"fuvGroupId\":\"19100\",\"inviterId\":\"10001\"}}", FuvNotityInviteActivity.class.getName()},
                {"{\"biz\":14,\"kv\":{\"status\":\"PASS\"}}", AuthorSuccessActivity.class.getName()},
                {"{\"biz\":15,\"kv\":{\"status\":\"REJECT\",\"bizId\":\"1\"}}", AuthorFailActivity.class.getName()}};
        // Each row pairs a payload with the activity it must start, and the payload doubles as the
        // assertion message so a failure names the push. The two biz 2 rows show that kv picks the
        // screen: type UNCERTIFIED starts DoctorAuthorActivity, an empty kv starts
        // AuthorSuccessActivity.
        for (String[] push : pushes) {
            deliver(new XGPushClickedResult(0, push[0]));
            // nextStarted pops one started intent per call, so an extra start from one push would
            // be compared against the following row.
            assertEquals(push[0], push[1], nextStarted().getComponent().getClassName());
        }
        // a cleared notification does nothing
        deliver(new XGPushClickedResult(2, WEB_PUSH));
        // nextStarted returns null when nothing was started, which proves the result with action
        // type 2 was ignored.
        assertNull(nextStarted());
    }

    @Test
    public void clickWhileTheAppIsClosedIsHandledAtTheNextStart() {
        // No activity is built in this test, so the receiver keeps the banner and starts
        // MainActivity instead of the web screen.
        deliver(new XGPushClickedResult(0, WEB_PUSH));
        BannerInfo kept = Hawk.get("LOCAL_UN_HANDLE_BANNER");
        assertEquals(1, kept.getBiz());
        Intent launch = waitStarted(MainActivity.class);

        // With first launch marked false the start goes on to LoginActivity, which is awaited
        // next, instead of the guide.
        Hawk.put(GuideActivity.FIRST_LAUNCH_KEY, false);
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        // The login screen is built from the intent MainActivity started; after it, the kept
        // banner's web screen must be started with the url from WEB_PUSH.
        Robolectric.buildActivity(LoginActivity.class, waitStarted(LoginActivity.class)).setup();
        Intent page = waitStarted(CommonWebViewActivity.class);
        assertEquals("http://pages.example/static/about_questionnaire.html", page.getStringExtra(CommonWebViewActivity.URL_KEY));
        // The key is removed once the banner is handled, so a later start would not open the page
        // again.
        assertNull(Hawk.get("LOCAL_UN_HANDLE_BANNER"));
    }

    @Test
    public void shownCertificationPushRefreshesTheMeTabAndTheTodos() {
        synchronized (server.store()) {
            // The doctor starts as AUTH_ING so the Me tab shows the certifying text that the push
            // later replaces.
            server.store().find("users", "uid", DOCTOR).addProperty("drCertifyStatus", UserInfo.AUTH_ING);
        }
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        TextView todos = main.getSupportFragmentManager().findFragmentByTag("home").getView().findViewById(R.id.myitem_tv_right);
        // With the seeded data the home counter reads task_need_to_count formatted with 4.
        waitUntil(() -> main.getString(R.string.task_need_to_count, 4).equals(todos.getText().toString()));
        click(main.findViewById(R.id.main_tab_me));
        // The Me tab's view may not exist right after the click, hence the null check inside the
        // wait.
        waitUntil(() -> main.findViewById(R.id.myself_tv_apply_certify) != null && main.getString(R.string.my_apply_certifying)
                .equals(((TextView) main.findViewById(R.id.myself_tv_apply_certify)).getText().toString()));

        // The operator certifies the doctor and a to-do comes with it; then the notification shows.
        synchronized (server.store()) {
            server.store().find("users", "uid", DOCTOR).addProperty("drCertifyStatus", UserInfo.AUTH_ED);
            // Store.copy duplicates to-do 16003 under the new id 16009, so the server now holds
            // one to-do more than the counter shows.
            JsonObject todo = Store.copy(server.store().find("todos", "id", "16003"));
            todo.addProperty("id", "16009");
            server.store().table("todos").add(todo);
        }
        // A shown result with null content must pass through the receiver without stopping it;
        // only the next, certification push drives the refresh.
        deliver(new XGPushShowedResult(null));
        deliver(new XGPushShowedResult("{\"biz\":14,\"kv\":{\"status\":\"PASS\"}}"));
        // Both refreshes come from that one shown push: the Me tab turns to certified, and the
        // counter becomes 5 (4 seeded plus 16009).
        waitUntil(() -> main.getString(R.string.my_apply_certificated)
                .equals(((TextView) main.findViewById(R.id.myself_tv_apply_certify)).getText().toString()));
        waitUntil(() -> main.getString(R.string.task_need_to_count, 5).equals(todos.getText().toString()));
    }
}
