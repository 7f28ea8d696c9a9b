/*
 * Exercises the settings screens and what they change: the masked phone number, the password
 * route, the chat notification switch, the text size, feedback, the help number, the version shown
 * and logging out. Every test starts a server, logs in as WANG and opens SettingActivity, and
 * sub-screens are reached from its labelled rows through openRow. The checks cover what is shown,
 * local state (the DemoHelper model, AppConstants.TEXT_SIZE, Hawk and UserSession), the intents
 * that are started and the rows the server keeps.
 */
package com.cyvoto.doctor.me;

import static com.cyvoto.doctor.TestBackend.waitUntil;
import static com.cyvoto.doctor.TestScreens.click;
import static com.cyvoto.doctor.TestScreens.logIn;
import static com.cyvoto.doctor.TestScreens.nextStarted;
import static com.cyvoto.doctor.TestScreens.open;
import static com.cyvoto.doctor.TestScreens.tap;
import static com.cyvoto.doctor.TestScreens.openNext;
import static com.cyvoto.doctor.TestScreens.toolbarRight;
import static com.cyvoto.doctor.me.MeTestSupport.WANG;
import static com.cyvoto.doctor.me.MeTestSupport.row;
import static com.cyvoto.doctor.me.MeTestSupport.text;
import static com.cyvoto.doctor.me.MeTestSupport.toolbarLeft;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.constants.AppConstants;
import com.cyvoto.doctor.ui.login.LoginActivity;
import com.cyvoto.doctor.ui.login.RegisterActivity;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;
import com.cyvoto.doctor.ui.mainpage.me.setting.SettingActivity;
import com.cyvoto.doctor.widget.wheelview.ScaleTextSizeView;
import com.hyphenate.chatuidemo.DemoHelper;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;
import standin.server.Store;

/** Settings, account, notifications, text size, help and feedback, about, logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private BackendServer server;
    /**
     * Opened fresh in setUp for every test; openRow clicks on this instance.
     */
    private SettingActivity setting;

    @Before
    public void setUp() {
        server = TestBackend.start();
        logIn(server, WANG);
        setting = open(SettingActivity.class, new Intent());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clicks the settings row labelled with the given string resource and returns the activity
     * that click started.
     */
    private Activity openRow(int label) {
        click(row(setting.getWindow().getDecorView(), setting.getString(label)));
        return openNext();
    }

    @Test
    public void accountNotificationsAndAboutShowTheirSettings() {
        Activity account = openRow(R.string.setting_account);
        // Only the first three and last four digits of the stored phone number are shown.
        assertEquals("138****0001", text(account, R.id.account_tv_phone));
        click(account.findViewById(R.id.account_tv_editpwd));
        Intent password = nextStarted(RegisterActivity.class);
        // Changing the password reuses RegisterActivity with EXTRA_TYPE 4; the default of 0 makes
        // a missing extra fail.
        assertEquals(4, password.getIntExtra(RegisterActivity.EXTRA_TYPE, 0));

        CheckBox notify = (CheckBox) openRow(R.string.setting_msg_notify).findViewById(R.id.notify_setting_checkbox);
        // The switch starts checked, and each click writes the new state into the DemoHelper
        // model; both directions are checked, so a write that works only one way fails.
        assertTrue(notify.isChecked());
        click(notify);
        assertFalse(DemoHelper.getInstance().getModel().getSettingMsgNotification());
        click(notify);
        assertTrue(DemoHelper.getInstance().getModel().getSettingMsgNotification());

        Activity about = openRow(R.string.setting_about);
        // The version line is the about_version format filled with "1.0.0".
        assertEquals(about.getString(R.string.about_version, "1.0.0"), text(about, R.id.about_tv_version));
    }

    @Test
    public void changedTextSizeAppliesAndReturnsToTheMainPage() throws Exception {
        BaseActivity font = (BaseActivity) openRow(R.string.font_size);
        TextView preview = (TextView) font.findViewById(R.id.tv_display);
        float before = preview.getTextSize();
        ScaleTextSizeView scale = (ScaleTextSizeView) font.findViewById(R.id.setting_set_size);
        // The scale view is given a fixed 1000 by 200 size, so the positions read from its points
        // list belong to a known layout.
        scale.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        scale.layout(0, 0, 1000, 200);
        // points is private and is read by reflection; a rename of that field breaks this test at
        // runtime, not at compile time.
        Field field = ScaleTextSizeView.class.getDeclaredField("points");
        field.setAccessible(true);
        // The x of the fourth point, at index 3, is the target; y 100 is the vertical middle of
        // the 200-pixel height.
        int x = ((List<Point>) field.get(scale)).get(3).x;
        // A down event and then an up event at the same spot, 10 ms apart, make up a tap.
        scale.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 100, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 100, 0));
        assertTrue(preview.getTextSize() > before);
        // Tapping the point at index 3 is expected to set the global text size to 6 straight away,
        // and the preview grows before the screen is left.
        assertEquals(6f, AppConstants.TEXT_SIZE, 0f);

        // Going back does not simply finish the screen: it starts MainPageActivity with
        // MAIN_JUMP_TYPE 103.
        click(toolbarLeft(font));
        Intent main = nextStarted(MainPageActivity.class);
        assertEquals(103, main.getIntExtra("MAIN_JUMP_TYPE", 0));
        // The size is also stored in Hawk under LOCAL_TEXT_SIZE, so it can be read back after a
        // restart.
        assertEquals(Integer.valueOf(6), Hawk.get(AppConstants.LOCAL_TEXT_SIZE));
    }

    @Test
    public void feedbackIsKeptByTheServer() {
        Activity help = openRow(R.string.my_feback);
        click(help.findViewById(R.id.help_tv_feedback));
        BaseActivity feedback = (BaseActivity) openNext();
        click(toolbarRight(feedback));
        // An empty submission is refused on the device, before any request is sent.
        assertEquals("请输入你的宝贵意见", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_et_content)).setText("希望增加夜间模式");
        ((EditText) feedback.findViewById(R.id.feedback_et_phone)).setText("13800000001");
        click(toolbarRight(feedback));
        // The feedback screen finishes only after the submission succeeds, so the toast and the
        // stored row are checked after this wait.
        waitUntil(feedback::isFinishing);
        assertEquals("提交信息成功", ShadowToast.getTextOfLatestToast());
        // The suggestions table is read while holding the store's monitor, so the read does not
        // interleave with other code that locks the same store.
        synchronized (server.store()) {
            assertEquals("希望增加夜间模式", Store.text(server.store().table("suggestions").get(0), "content"));
        }
    }

    @Test
    public void tappingTheHelpNumberOffersToCallIt() {
        Activity help = openRow(R.string.my_feback);
        tap(help.getWindow().getDecorView(), "4000000000");
        // Idling the main looper lets the tap's dialog show before getLatestDialog is read.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("4000000000", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void logOutReturnsToTheLoginScreen() {
        click(setting.findViewById(R.id.setting_tv_logout));
        // Logging out starts the main page with MAIN_JUMP_TYPE 100.
        Intent main = nextStarted();
        assertEquals(100, main.getIntExtra("MAIN_JUMP_TYPE", 0));
        // Started with that intent, the main page must go on to LoginActivity, finish itself and
        // leave UserSession without a user.
        MainPageActivity page = open(MainPageActivity.class, main);
        nextStarted(LoginActivity.class);
        assertTrue(page.isFinishing());
        assertNull(UserSession.getInstance().getUser());
    }
}
