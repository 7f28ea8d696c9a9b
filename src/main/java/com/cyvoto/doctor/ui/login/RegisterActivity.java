/*
 * Runs one screen for four flows, chosen by the type extra: register, find password, set password
 * and modify password. initView reads the extras and hides or relabels parts of the form. A shared
 * text watcher keeps the submit button's enabled state in step with the visible fields. The code
 * button requests an SMS code and starts a 60-second countdown. Submitting checks the phone and
 * code, then registers, resets the password, or first verifies the SMS code and re-submits as a
 * set-password request.
 */
package com.cyvoto.doctor.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.BdApplication;
import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi2;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.model.pojo.GetCheckCodeResponse;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.cyvoto.doctor.ui.mainpage.me.person.MySupplementActivity;
import com.blankj.utilcode.utils.RegexUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

public class RegisterActivity extends BaseActivity {

    /**
     * Values carried in EXTRA_TYPE. initView and onClick branch on them, and an absent extra means
     * TYPE_REGISTER.
     */
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_SET_PASSWORD = 2;
    public static final int TYPE_FIND_PASSWORD = 3;
    public static final int TYPE_MODIFY_PASSWORD = 4;

    public static String EXTRA_TYPE = "type";
    public static String EXTRA_PHONE = "phone";
    public static String EXTRA_CODE = "code";
    @BindView(R.id.register_et_phone)
    EditText mEtPhone;
    @BindView(R.id.register_tv_code)
    TextView mTvCode;
    @BindView(R.id.register_et_code)
    EditText mEtCode;
    @BindView(R.id.register_et_pw)
    EditText mEtPw;
    @BindView(R.id.register_tv_protocal)
    TextView mTvProtocal;
    @BindView(R.id.register_tv_register)
    TextView mTvRegister;
    @BindView(R.id.register_ly_phone)
    LinearLayout mLyPhone;
    @BindView(R.id.register_layout_protocal)
    LinearLayout mLyProtocal;
    @BindView(R.id.register_ic_check)
    ImageView mImgCheck;
    /**
     * code and phone come from the intent extras and fill the hidden fields in the fallback branch
     * of initView. type can change at runtime when SMS verification succeeds.
     */
    private String code;
    private String phone;
    private int type;
    /**
     * Starts true, so registration is allowed until the user taps the check icon; each tap flips
     * it and swaps the icon.
     */
    private boolean agreed = true;
    /**
     * Last state pushed to the submit button. updateRegisterButton compares against it so
     * setEnabled runs only when the state changes.
     */
    private boolean registerEnabled;
    /**
     * One watcher is shared by the phone, code and password fields, so an edit in any of them
     * re-evaluates the submit button.
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateRegisterButton();
        }
    };

    /**
     * Only the type extra is set, so phone and code stay null when the screen is opened through
     * this helper.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_resiger);
    }

    private DoctorApi2 userRepository;

    @Override
    public void initView() {
        ViewUtils.setRoundBound(mTvCode, 1, "#2288fe");

        userRepository = new DoctorApiImpl2();
        mEtPhone.addTextChangedListener(textWatcher);
        mEtCode.addTextChangedListener(textWatcher);
        mEtPw.addTextChangedListener(textWatcher);
        // Extras are read before the branch below so the fallback branch can copy them into the
        // fields it hides.
        phone = getIntent().getStringExtra(EXTRA_PHONE);
        code = getIntent().getStringExtra(EXTRA_CODE);
        type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_REGISTER);
        // Find-password and set-password share one form: the protocol row is hidden, the button
        // reads as a confirm, and all three fields stay visible.
        if (type == TYPE_FIND_PASSWORD || type == TYPE_SET_PASSWORD) {
            mLyProtocal.setVisibility(View.GONE);
            setToolbarTitle("找回密码");
            mTvRegister.setText("确定");
        } else if (type == TYPE_REGISTER) {
            setToolbarTitle("注册");
        } else if (type == TYPE_MODIFY_PASSWORD) {
            setToolbarTitle("修改密码");
            mTvRegister.setText("提交修改");
            mLyProtocal.setVisibility(View.GONE);
        } else {
            setToolbarTitle("设置密码");
            mLyPhone.setVisibility(View.GONE);
            mEtPhone.setVisibility(View.GONE);
            mEtCode.setVisibility(View.GONE);
            mLyProtocal.setVisibility(View.GONE);
            mEtPhone.setText(phone);
            mEtCode.setText(code);
            mTvRegister.setText("确定");
        }
    }

    /**
     * A field hidden with GONE counts as filled, so hidden inputs never keep the submit button
     * disabled; INVISIBLE fields still need text.
     */
    private boolean isFieldFilled(EditText editText) {
        return editText.getVisibility() == View.GONE
                || !TextUtils.isEmpty(editText.getText().toString());
    }

    private boolean protocolRequired = true;

    private void updateRegisterButton() {
        // Example: with phone and code typed but the password empty this is false, so the button
        // stays disabled. Once the password gets one character, every visible field is filled and
        // the button turns on.
        boolean enabled = isFieldFilled(mEtPhone)
                && isFieldFilled(mEtCode)
                && isFieldFilled(mEtPw)
                && (protocolRequired || type == RegisterActivity.TYPE_FIND_PASSWORD);
        if (enabled != registerEnabled) {
            registerEnabled = enabled;
            mTvRegister.setEnabled(registerEnabled);
        }
    }

    /**
     * Drives the countdown label. The timer below reads it once when it is built, so the timer
     * always lasts 60000 ms and later changes only affect the text.
     */
    private int countdownSeconds = 60;
    CountDownTimer countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {

        @Override
        public void onTick(long arg0) {
            // The first tick shows 59, and each later tick, about once a second, lowers the label
            // by one.
            countdownSeconds--;
            mTvCode.setText("验证码(" + countdownSeconds + ")");
        }

        @Override
        public void onFinish() {
            // Resetting to 60 makes the next countdown start its label from 59 again.
            countdownSeconds = 60;
            mTvCode.setText("重新获取验证码");
            mTvCode.setEnabled(true);
        }
    };

    /**
     * The button stays disabled until onFinish, so no second code can be requested while the
     * countdown runs.
     */
    private void onCodeSent(String message) {
        mTvCode.setText("正在获取验证码");
        mTvCode.setEnabled(false);
        showToast("获取验证码成功");
        countDownTimer.start();
    }

    @OnClick({
            R.id.register_tv_code,
            R.id.register_tv_protocal,
            R.id.register_tv_register,
            R.id.register_ic_check
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_ic_check:
                // Flips the flag and swaps the icon to match; registration checks the flag on
                // submit.
                agreed = agreed ? false : true;
                if (agreed)
                    mImgCheck.setImageResource(R.mipmap.icon_agree);
                else
                    mImgCheck.setImageResource(R.mipmap.icon_notagree);
                break;
            case R.id.register_tv_code:
                // This local shadows the phone field. Because it is declared in the switch block,
                // the submit case below assigns this same variable.
                String phone = mEtPhone.getEditableText().toString();
                if (!RegexUtils.isMobileExact(phone)) {
                    showToast("手机号码格式不对");
                    return;
                }
                showLoading();
                // Register and set-password send code type 1, modify and find-password send 3,
                // passed as a string.
                int codeType = 1;
                if (this.type == TYPE_MODIFY_PASSWORD || this.type == TYPE_FIND_PASSWORD) {
                    codeType = 3;
                }
                userRepository.sendCheckCode(phone, codeType + "", new TypedCallback<GetCheckCodeResponse>() {
                    @Override
                    public void onSuccess(GetCheckCodeResponse data, String errorCode, String message) {
                        GetCheckCodeResponse response = (GetCheckCodeResponse) data;

                        onCodeSent(message);
                        hideLoading();
                    }

                    @Override
                    public void onFailed(String errorCode, String message, String errorMessage) {

                        hideLoading();
                        showToast(errorMessage);
                    }
                });
                break;
            case R.id.register_tv_protocal:
                CommonWebViewActivity.start(mContext, "http://protocol.example/static/protocol.html", null);
                break;
            case R.id.register_tv_register:
                // Assigns the switch-scoped local from the code case, not the field, and checks
                // the input again here. The code read next is likewise a local that shadows its
                // field.
                phone = mEtPhone.getEditableText().toString();
                if (!RegexUtils.isMobileExact(phone)) {
                    showToast("手机号码格式不对");
                    return;
                }
                String code = mEtCode.getEditableText().toString();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                if (type == TYPE_REGISTER) {
                    String pwd = mEtPw.getEditableText().toString();
                    // Lengths 6 through 18 pass; for example, 5 or 19 characters show the length
                    // toast and stop.
                    if (pwd.length() < 6 || pwd.length() > 18) {
                        showToast("密码长度为6~18位");
                        return;
                    }
                    if (!agreed) {
                        showToast("请先阅读协议");
                        return;
                    }
                    showLoading();
                    userRepository.register(phone, code, pwd, new TypedCallback<UserInfo>() {
                        @Override
                        public void onSuccess(UserInfo data, String errorCode, String message) {
                            UserInfo info = (UserInfo) data;
                            // The chat login is started and not awaited. Its result is only
                            // logged, so the flow continues whether it succeeds or not.
                            loginEasemob(info.getUid(), info.getImpwd(), info.getName());
                            UserSession.getInstance().saveUser(info);

                            Intent intent = new Intent(RegisterActivity.this, MySupplementActivity.class);
                            startActivity(intent);

                            // The login screen is looked up by class name in the application's
                            // activity registry and closed if present, before this screen also
                            // finishes.
                            Activity activity = BdApplication.getInstance2().getActivity(LoginActivity.class.getName());
                            if (activity != null) {
                                activity.finish();
                            }
                            finish();
                        }

                        @Override
                        public void onFailed(String errorCode, String message, String errorMessage) {

                            hideLoading();
                            showToast(errorMessage);
                        }
                    });
                } else if (type == TYPE_FIND_PASSWORD) {
                    // Find-password submits in two steps: the code is verified first with type 3,
                    // and verifySmsCode then re-enters onClick in set-password mode to send the
                    // new password.
                    verifySmsCode(phone, code, 3);
                } else if (type == TYPE_MODIFY_PASSWORD || type == TYPE_SET_PASSWORD) {
                    String pwd = mEtPw.getEditableText().toString();
                    if (pwd.length() < 6 || pwd.length() > 18) {
                        showToast("密码长度为6~18位");
                        return;
                    }
                    resetPassword(phone, code, pwd);
                }
                break;
            default:
                break;
        }
    }

    /**
     * On success the screen simply closes; on failure it stays open and shows the server's error
     * text.
     */
    private void resetPassword(String phone, String code, String password) {
        showLoading();
        userRepository.resetPassword(phone, code, password, new TypedCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data, String errorCode, String message) {
                UserInfo info = (UserInfo) data;

                hideLoading();
                finish();
            }

            @Override
            public void onFailed(String errorCode, String message, String errorMessage) {

                hideLoading();
                showToast(errorMessage);
            }
        });
    }

    private void verifySmsCode(String phone, String code, int type) {
        showLoading();
        userRepository.verifySmsCode(phone, code, type, new TypedCallback() {
            @Override
            public void onSuccess(Object data, String errorCode, String message) {
                Log.d("Register", "sms verify");

                // Switching type before calling onClick again makes the submit case take the
                // set-password branch. Trace: find-password submit, code verified, type becomes 2,
                // onClick(mTvRegister) checks the phone, code and password length again and calls
                // resetPassword.
                RegisterActivity.this.type = TYPE_SET_PASSWORD;
                hideLoading();
                onClick(mTvRegister);
            }

            @Override
            public void onFailed(String errorCode, String message, String errorMessage) {

                hideLoading();
                showToast(errorMessage);
            }
        });
    }

    /**
     * Same chat-server login as in LoginPresenter: log in with the given credentials, then load
     * local groups and conversations and set the nickname. Errors are only logged.
     */
    private void loginEasemob(String phone, String pwd, final String name) {
        EMClient.getInstance().login(phone, pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                // 加载所有本地群组和会话
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("main", "登录聊天服务器成功！");
                EMClient.getInstance().updateCurrentUserNick(name);
            }

            @Override
            public void onProgress(int arg0, String arg1) {
            }
            @Override
            public void onError(int arg0, final String msg) {
                Log.d("main", "登录聊天服务器失败！" + msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result for request code 10 closes this screen, whatever the result code or data.
        if (requestCode == 10) {
            finish();
        }

    }
}
