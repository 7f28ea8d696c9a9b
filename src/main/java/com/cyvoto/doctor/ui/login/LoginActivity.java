/*
 * Phone-number login screen with two modes, password and SMS code, which the user toggles. Each
 * button handler checks the input before passing the request to LoginPresenter. The presenter
 * reports back through the LoginView callbacks: onCheckCodeSent starts a 60-second resend
 * countdown, and onLoginSuccess routes to the next screen. On creation the screen also handles one
 * banner cached locally, and it skips straight to the main page when the session already holds a
 * uid and an sskey.
 */
package com.cyvoto.doctor.ui.login;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.util.KeyboardHelper;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.common.widget.ClearEditText;
import com.cyvoto.doctor.model.constant.VerifyCodeType;
import com.cyvoto.doctor.model.pojo.BannerInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.common.banner.BannerJumpHelper;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;
import com.cyvoto.doctor.ui.mainpage.me.person.MySupplementActivity;
import com.blankj.utilcode.utils.RegexUtils;
import com.orhanobut.hawk.Hawk;

public class LoginActivity extends BaseMvpActivity implements LoginView {

    /**
     * These are the loginType values; the presenter receives "1" for password mode and "2" for
     * code mode.
     */
    public static final int LOGIN_TYPE_PASSWORD = 1;
    public static final int LOGIN_TYPE_CODE = 2;

    /**
     * Used both for the timer length in milliseconds (60 × 1000) and as the reset value for
     * countdown.
     */
    public static final int COUNTDOWN_SECONDS = 60;

    @BindView(R.id.login_et_phone)
    EditText mEtPhone;
    @BindView(R.id.login_et_checkCode)
    ClearEditText mEtCheckCode;
    @BindView(R.id.login_et_pwd)
    ClearEditText mEtPwd;

    @BindView(R.id.login_layout_checkcode)
    LinearLayout mLyCheckCode;
    @BindView(R.id.login_ly_pw)
    LinearLayout mLyPw;
    @BindView(R.id.login_ly_user)
    LinearLayout mLyUser;
    @BindView(R.id.login_btn_switch)
    TextView mBtnSwitch;
    @BindView(R.id.login_btn_checkCode)
    TextView mBtnCheckCode;
    @BindView(R.id.login_btn_lg)
    Button mBtnLogin;

    private KeyboardHelper keyboardHelper;
    private int loginType;
    /**
     * This counter is separate from the timer's remaining time: each tick lowers it by one, so the
     * first tick, which fires on start, shows 59.
     */
    private int countdown = COUNTDOWN_SECONDS;
    /**
     * Created once with the activity. It is started by onCheckCodeSent and cancelled in onDestroy
     * so that no tick updates the button after the screen is gone.
     */
    CountDownTimer countDownTimer = new CountDownTimer(COUNTDOWN_SECONDS * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            countdown--;
            mBtnCheckCode.setText("验证码(" + countdown + ")");
        }

        @Override
        public void onFinish() {
            // The reset lets the next start count down from 59 again, and re-enabling the button
            // allows a new code request.
            countdown = COUNTDOWN_SECONDS;
            mBtnCheckCode.setText("重新获取验证码");
            mBtnCheckCode.setEnabled(true);
        }
    };

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setToolbarTitle(R.string.title_activity_login);

        // When the extra is absent the screen opens in password mode.
        loginType = getIntent().getIntExtra("login_type", LOGIN_TYPE_PASSWORD);
        // Called explicitly after ButterKnife.bind because it uses the bound views.
        initView();
        loadLocalBanner();

        // This check runs after the views are built and the banner is handled; a stored uid and
        // sskey send the user straight to the main page.
        UserInfo user = UserSession.getInstance().getUser();
        if (user != null && user.getUid() != null && user.getSskey() != null) {
            MainPageActivity.start(mContext);
            finish();
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void initView() {
        initKeyboardHelper();
        ViewUtils.setRoundBound(mBtnCheckCode, 1, "#2288fe");
        mEtPhone.setText("");
        mEtCheckCode.setText("");

        if (loginType == LOGIN_TYPE_PASSWORD) { // 密码登录
            mLyCheckCode.setVisibility(View.GONE);
            mLyPw.setVisibility(View.VISIBLE);
            mBtnSwitch.setText("验证码登录");
            mEtPwd.setHint("请输入密码");
            mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_password);
            // setCompoundDrawables uses the drawable's bounds as they stand, so the bounds are set
            // to the drawable's minimum size first or it would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mEtPwd.setCompoundDrawables(drawable, null, null, null);
            mEtPwd.setRightDrawable(R.mipmap.icon_dryc, false);
        } else {
            mLyCheckCode.setVisibility(View.VISIBLE);
            mLyPw.setVisibility(View.GONE);
            mBtnSwitch.setText("密码登录");
            mEtCheckCode.setHint("请输入短信验证码");
            mEtCheckCode.setInputType(InputType.TYPE_CLASS_NUMBER);
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_yanzhengma);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mEtCheckCode.setCompoundDrawables(drawable, null, null, null);
            mEtCheckCode.setRightDrawable(R.drawable.ease_search_clear_normal, true);
        }
    }

    public LoginPresenter newPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Runs after onBtnSwitch has flipped loginType, so each branch describes the mode just
     * entered. Each branch also clears the input of the mode being left.
     */
    private void switchLoginMode() {
        if (loginType == LOGIN_TYPE_PASSWORD) {
            mBtnSwitch.setText("验证码登录");
            mLyPw.setVisibility(View.VISIBLE);
            mLyCheckCode.setVisibility(View.GONE);
            mLyPw.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_left));
            mLyCheckCode.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right));
            mEtCheckCode.setText("");
        } else {
            mBtnSwitch.setText("密码登录");
            mLyCheckCode.setVisibility(View.VISIBLE);
            mLyCheckCode.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right));
            mLyPw.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_to_left));
            mLyPw.setVisibility(View.GONE);
            mEtPwd.setText("");
        }
    }

    /**
     * When the keyboard shows, the helper adjusts the layout using the switch button and the
     * keyboard height; recoveryView restores the layout when the keyboard hides.
     */
    private void initKeyboardHelper() {
        keyboardHelper = new KeyboardHelper();
        keyboardHelper.setRootView(this);
        keyboardHelper.setKeyboardListener(new KeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                keyboardHelper.adjuctView(mBtnSwitch, 10, keyboardHeight);
            }

            @Override
            public void onKeyboardHiden(int keyboardHeight) {
                keyboardHelper.recoveryView();
            }
        });
    }

    @OnClick({R.id.login_btn_lg})
    public void onBtnLogin() {
        // Checks run in order, and only the first failure is shown. Both the code and the password
        // are sent, but only the one for the current mode must be non-empty.
        String phone = mEtPhone.getEditableText().toString();
        String checkCode = mEtCheckCode.getEditableText().toString();
        String pwd = mEtPwd.getEditableText().toString();

        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
        } else if (!RegexUtils.isMobileExact(phone)) {
            showToast("手机号码格式不对");
        } else if (loginType == LOGIN_TYPE_CODE && TextUtils.isEmpty(checkCode)) {
            showToast("验证码不能为空");
        } else if (loginType == LOGIN_TYPE_PASSWORD && TextUtils.isEmpty(pwd)) {
            showToast("密码不能为空");
        } else {
            // The stored user is cleared only once validation passes, just before the request is
            // sent.
            UserSession.getInstance().clearUser();
            ((LoginPresenter) mPresenter).login(phone, checkCode, pwd,
                    loginType == LOGIN_TYPE_PASSWORD ? "1" : "2");
        }
    }

    @OnClick({R.id.login_btn_checkCode})
    public void onBtnCheckCode() {
        String phone = mEtPhone.getEditableText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输手机号码");
        } else if (!RegexUtils.isMobileExact(phone)) {
            showToast("手机号码格式不对");
        } else {
            ((LoginPresenter) mPresenter).sendCheckCode(phone, VerifyCodeType.TYPE_LOGIN);
        }
    }

    @OnClick({R.id.login_btn_switch})
    public void onBtnSwitch() {
        if (loginType == LOGIN_TYPE_PASSWORD) {
            loginType = LOGIN_TYPE_CODE;
        } else {
            loginType = LOGIN_TYPE_PASSWORD;
        }
        switchLoginMode();
    }

    // 注册
    @OnClick({R.id.login_tv_register})
    public void onRegister() {
        // Registration and password recovery both open RegisterActivity, and differ only in the
        // EXTRA_TYPE value.
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra(RegisterActivity.EXTRA_TYPE, 1);
        startActivity(intent);
    }

    // 忘记密码
    @OnClick({R.id.login_tv_findpw})
    public void onFindpw() {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra(RegisterActivity.EXTRA_TYPE, 3);
        startActivity(intent);
    }

    @Override
    public void onCheckCodeSent(String datas) {
        mBtnCheckCode.setText("正在获取验证码");
        mBtnCheckCode.setEnabled(false);
        showToast("获取验证码成功");
        countDownTimer.start();
    }

    /**
     * The session user is read without a null check, so the presenter must have stored the user
     * before calling this. Zero activate leads to the profile completion screen, and any other
     * value leads to the main page.
     */
    @Override
    public void onLoginSuccess() {
        // 跳转页面
        if (UserSession.getInstance().getUser().getActivate() != 0) {
            MainPageActivity.start(mContext);
        } else { // 完善信息
            startActivity(new Intent(this, MySupplementActivity.class));
        }
        finish();
    }

    /**
     * 处理本地缓存中尚未处理的广告数据
     */
    private void loadLocalBanner() {
        // The cache entry is deleted before it is handled, so the banner is acted on once even if
        // handling leaves this screen.
        BannerInfo info = Hawk.get("LOCAL_UN_HANDLE_BANNER");
        if (info != null) {
            // 删除缓存
            Hawk.delete("LOCAL_UN_HANDLE_BANNER");
            new BannerJumpHelper().handleClick(this, info);
        }
    }

}
