/*
 * Drives the login and register screens end to end against a BackendServer started fresh for each
 * test. register requests an SMS code, reads it back from the server and lands on
 * MySupplementActivity. logIn fills in the phone number and password and lands on
 * MainPageActivity. The tests then check the server's users table and UserSession after profile
 * completion, code login, password reset and the form's own checks. Each step waits for the screen
 * to finish or for a toast, because the HTTP replies are handled on the main looper.
 */
package com.cyvoto.doctor.account;

import static com.cyvoto.doctor.TestScreens.click;
import static com.cyvoto.doctor.TestScreens.nextStarted;
import static com.cyvoto.doctor.TestScreens.open;
import static com.cyvoto.doctor.TestScreens.openNext;
import static com.cyvoto.doctor.TestScreens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.TestBackend;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.common.constants.AppConstants;
import com.cyvoto.doctor.model.pojo.AreaInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.login.LoginActivity;
import com.cyvoto.doctor.ui.login.RegisterActivity;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;
import com.cyvoto.doctor.ui.mainpage.me.edit.MyItemEditActivity;
import com.cyvoto.doctor.ui.mainpage.me.person.HospitalSelectActivity;
import com.cyvoto.doctor.ui.mainpage.me.person.MySupplementActivity;
import com.cache.InfoCache;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;

/** The account screens: register, complete the profile, log out, log in, reset the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * One phone number for every test. It is unknown to the server until register runs, as the
     * form-check test relies on.
     */
    private static final String PHONE = "13912345678";
    private BackendServer server;

    @Before
    public void setUp() {
        // start() also clears the saved user and re-arms clicks, so each test begins logged out.
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String requestCode(Activity activity, int button) {
        // The tap sends the code request. Reading the code back from the server avoids having to
        // know it in advance.
        click(activity.findViewById(button));
        // smsCode is null until the request reaches the server, so this wait also covers the HTTP
        // round trip.
        TestBackend.waitUntil(() -> server.smsCode(PHONE) != null);
        return server.smsCode(PHONE);
    }

    private LoginActivity loginScreen() {
        return open(LoginActivity.class, new Intent());
    }

    private void logIn(String password) {
        LoginActivity login = loginScreen();
        type(login, R.id.login_et_phone, PHONE);
        type(login, R.id.login_et_pwd, password);
        click(login.findViewById(R.id.login_btn_lg));
        // The login screen finishes only after a successful reply, and then MainPageActivity must
        // be the screen started.
        TestBackend.waitUntil(login::isFinishing);
        nextStarted(MainPageActivity.class);
    }

    private void register(String password) {
        click(loginScreen().findViewById(R.id.login_register));
        RegisterActivity register = openNext(RegisterActivity.class);
        type(register, R.id.register_et_phone, PHONE);
        type(register, R.id.register_et_code, requestCode(register, R.id.register_tv_code));
        type(register, R.id.register_et_pw, password);
        click(register.findViewById(R.id.register_tv_register));
        TestBackend.waitUntil(register::isFinishing);
        // A new account has no completed profile, so registration leads to MySupplementActivity
        // rather than the main page.
        nextStarted(MySupplementActivity.class);
    }

    /** Answers the editor screen that a row of MySupplementActivity starts. */
    private static void answerRow(Activity supplement, int row, Class<?> editor, Intent result) {
        // The rows are the children of mysup_ly_select in order, used here as 0 name, 1 hospital,
        // 2 department and 3 title.
        ViewGroup rows = supplement.findViewById(R.id.mysup_ly_select);
        click(rows.getChildAt(row));
        // The editor screen is never opened; its result is handed straight back with RESULT_OK, as
        // if the user had saved.
        Intent started = shadowOf(supplement).getNextStartedActivityForResult().intent;
        assertEquals(editor.getName(), started.getComponent().getClassName());
        shadowOf(supplement).receiveResult(started, Activity.RESULT_OK, result);
    }

    @Test
    public void registerCompleteProfileLogOutAndLogInAgain() {
        register("abc123");
        UserInfo session = UserSession.getInstance().getUser();
        // Registering leaves a logged-in session that carries a session key.
        assertNotNull(session.getSskey());

        MySupplementActivity supplement = open(MySupplementActivity.class, new Intent());
        // With no name entered, the form refuses locally with a toast before any request, so the
        // toast can be read without waiting.
        click(supplement.findViewById(R.id.mysup_tv_ok));
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        answerRow(supplement, 0, MyItemEditActivity.class,
                new Intent().putExtra(MyItemEditActivity.EXTRA_SMALL_CONTENT, "李新"));
        // The id 202 is checked later as the stored orgId.
        AreaInfo hospital = new AreaInfo();
        hospital.setId("202");
        hospital.setName("市肿瘤医院");
        answerRow(supplement, 1, HospitalSelectActivity.class,
                new Intent().putExtra(HospitalSelectActivity.EXTRA_HOSPITAL, hospital));
        answerRow(supplement, 2, MyItemEditActivity.class,
                new Intent().putExtra(MyItemEditActivity.EXTRA_SMALL_CONTENT, "放疗科"));
        // The title row shows its picker once the titles (data/title) have arrived.
        TestBackend.waitUntil(() -> InfoCache.titleInfos != null);
        // Tapping the title row shows a wheel dialog. The loop keeps the OK button of the last
        // shown dialog that has one.
        click(((ViewGroup) supplement.findViewById(R.id.mysup_ly_select)).getChildAt(3));
        View pick = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.dlg_wheel_tv_ok) != null) {
                pick = dialog.findViewById(R.id.dlg_wheel_tv_ok);
            }
        }
        // Confirms whichever title the wheel shows, so the test only checks that some titleId was
        // stored.
        click(pick);
        click(supplement.findViewById(R.id.mysup_tv_ok));
        TestBackend.waitUntil(supplement::isFinishing);
        nextStarted(MainPageActivity.class);

        // Checked in the server's own users table, not only in the app.
        JsonObject stored = server.store().find("users", "phone", PHONE);
        assertEquals("李新", stored.get("name").getAsString());
        assertEquals("202", stored.get("orgId").getAsString());
        assertEquals("放疗科", stored.get("department").getAsString());
        assertNotNull(stored.get("titleId"));
        // The app's saved user is updated as well: activate is 1 once the profile has gone
        // through.
        assertEquals(1, UserSession.getInstance().getUser().getActivate());

        // Log out from the main page, then log in with the password: the completed profile opens
        // the main page directly.
        MainPageActivity main = open(MainPageActivity.class,
                new Intent().putExtra(AppConstants.MAIN_JUMP_TYPE, AppConstants.INT_LOGOUT));
        // Opening the main page with the logout jump type clears the session and starts
        // LoginActivity during start-up.
        nextStarted(LoginActivity.class);
        assertNull(UserSession.getInstance().getUser());
        logIn("abc123");
        assertEquals("李新", UserSession.getInstance().getUser().getName());
    }

    @Test
    public void logInWithSmsCodeAndResetPassword() {
        register("abc123");
        // Only the app's session is dropped; the account stays on the server.
        UserSession.getInstance().clearUser();

        LoginActivity login = loginScreen();
        // The switch button brings up the code field layout in place of the password login.
        click(login.findViewById(R.id.login_btn_switch));
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_layout_checkcode).getVisibility());
        type(login, R.id.login_et_phone, PHONE);
        // A code that was never sent is refused by the server, which answers with its own toast.
        type(login, R.id.login_et_checkCode, "000000");
        click(login.findViewById(R.id.login_btn_lg));
        waitToast("验证码错误");
        type(login, R.id.login_et_checkCode, requestCode(login, R.id.login_btn_checkCode));
        click(login.findViewById(R.id.login_btn_lg));
        TestBackend.waitUntil(login::isFinishing);
        // The profile was never completed, so the code login leads to it.
        nextStarted(MySupplementActivity.class);

        UserSession.getInstance().clearUser();
        // The find-password link opens RegisterActivity again, here used to set a new password.
        click(loginScreen().findViewById(R.id.login_findpw));
        RegisterActivity reset = openNext(RegisterActivity.class);
        type(reset, R.id.register_et_phone, PHONE);
        type(reset, R.id.register_et_code, requestCode(reset, R.id.register_tv_code));
        type(reset, R.id.register_et_pw, "xyz789");
        click(reset.findViewById(R.id.register_tv_register));
        TestBackend.waitUntil(reset::isFinishing);

        LoginActivity old = loginScreen();
        type(old, R.id.login_et_phone, PHONE);
        type(old, R.id.login_et_pwd, "abc123");
        click(old.findViewById(R.id.login_btn_lg));
        // After the reset the old password is refused, and no session is saved.
        waitToast("密码错误");
        assertNull(UserSession.getInstance().getUser());
        type(old, R.id.login_et_pwd, "xyz789");
        click(old.findViewById(R.id.login_btn_lg));
        TestBackend.waitUntil(old::isFinishing);
        assertEquals(PHONE, UserSession.getInstance().getUser().getPhone());
    }

    @Test
    public void loginFormChecksItsFieldsBeforeAsking() {
        LoginActivity login = loginScreen();
        click(login.findViewById(R.id.login_btn_lg));
        // Each empty-field or format check happens before any request, so each toast is read
        // directly after its tap.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_et_phone, "12345");
        click(login.findViewById(R.id.login_btn_lg));
        assertEquals("手机号码格式不对", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_et_phone, PHONE);
        click(login.findViewById(R.id.login_btn_lg));
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_et_pwd, "abc123");
        click(login.findViewById(R.id.login_btn_lg));
        // An unknown phone is refused by the server with its own message.
        waitToast("该手机号未注册");
        assertNull(UserSession.getInstance().getUser());
        // A refused login leaves the login screen open.
        assertEquals(false, login.isFinishing());
    }
}
