/*
 * Runs a single-item edit screen whose behaviour is chosen by an integer type extra. initView
 * reads the title, contents and hints from the launching Intent, fills or hides the large and
 * small EditText fields, and applies per-type length limits and numeric input. Tapping the
 * toolbar's right text either returns the text straight to the caller in not-post mode or runs
 * submit. submit checks the relevant field and sends it through a profile update or a
 * service-price call. On success the screen finishes with RESULT_OK; on failure it stays open and
 * shows the error message.
 */
package com.cyvoto.doctor.ui.mainpage.me.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApi2;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.model.pojo.PersonalServerInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.blankj.utilcode.utils.ToastUtils;
import com.hyphenate.chat.EMClient;

public class MyItemEditActivity extends BaseActivity {
    /**
     * Holds one of the TYPE_ constants; it is 0 when the extra is absent, which matches no case,
     * so the default paths are taken.
     */
    private int itemType;
    /**
     * Passed through from the launching Intent and echoed back in the result, so the caller can
     * tell which of its items was edited.
     */
    private int tagValue;
    public static final int TYPE_ADEPT = 2;
    public static final int TYPE_INTRODUCTION = 3;
    public static final int TYPE_DEPARTMENT = 4;
    public static final int TYPE_NAME = 6;
    public static final int TYPE_DEPT_PHONE = 7;//科室电话

    /**
     * 自定义服务价格
     */
    public static final int TYPE_SERVICE_PRICE = 15;
    /**
     * 非编辑模式
     */
    public static final int TYPE_READ_ONLY = 16;
    public static final int TYPE_UNKNOWN = 10;

    /**
     * The same keys are used both to launch this screen and to read its result.
     */
    public static String EXTRA_TITLE = "title";
    public static String EXTRA_CONTENT = "content";
    public static String EXTRA_HINT = "hint";
    public static String EXTRA_SMALL_CONTENT = "s_content";
    public static String EXTRA_SMALL_HINT = "s_hint";

    public static String EXTRA_TYPE = "type";

    public static String EXTRA_TAG = "tag";
    public static String EXTRA_INFO = "info";
    /**
     * Boolean extra; when true, the Done action returns the text to the caller without any
     * request.
     */
    public static String EXTRA_NOT_POST = "notpost";

    private String content;

    @BindView(R.id.item_et)
    EditText mEt;
    @BindView(R.id.item_et_small)
    EditText mEtSmall;

    /**
     * The initial text of the small field; submit compares against it to skip the request when a
     * name or price is unchanged.
     */
    private String smallContent;
    private DoctorApi2 userInfoService;
    private UserInfo currentUser;
    /**
     * Created lazily on the first price submit.
     */
    private DoctorApi serverPriceService;
    private boolean notPostMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_my_item_edit);
    }

    @Override
    public void initView() {
        userInfoService = new DoctorApiImpl2();
        Intent intent = getIntent();
        itemType = intent.getIntExtra(EXTRA_TYPE, 0);
        tagValue = intent.getIntExtra(EXTRA_TAG, 0);

        notPostMode = intent.getBooleanExtra(EXTRA_NOT_POST, false);

        currentUser = UserSession.getInstance().getUser();
        content = intent.getStringExtra(EXTRA_CONTENT);

        String hint = intent.getStringExtra(EXTRA_HINT);
        mEt.setHint(hint);
        // A field is hidden only when it has neither initial content nor a hint, so a caller shows
        // a field by passing either one; an empty hint string keeps the field visible.
        if (TextUtils.isEmpty(content)) {
            if (hint == null) {
                mEt.setVisibility(View.GONE);
            }
        } else {
            mEt.setText(content);
            // Places the cursor after the prefilled text.
            mEt.setSelection(mEt.length());
        }

        smallContent = intent.getStringExtra(EXTRA_SMALL_CONTENT);

        String smallHint = intent.getStringExtra(EXTRA_SMALL_HINT);
        mEtSmall.setHint(smallHint);
        if (TextUtils.isEmpty(smallContent)) {
            if (smallHint == null) {
                mEtSmall.setVisibility(View.GONE);
            }
        } else {
            mEtSmall.setText(smallContent);
            mEtSmall.setSelection(mEtSmall.length());
        }

        // Opens the soft keyboard as soon as the screen shows.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        CustomToolbar mToolBar = getToolbar();
        mToolBar.setMainTitle(intent.getStringExtra(EXTRA_TITLE));
        mToolBar.setMainTitleRightColor(getResources().getColor(R.color.common_font_blue));
        mToolBar.setMainTitleRightText("完成");
        // A value of -1 means no limit; a case below sets a positive maximum, which installs a
        // LengthFilter. For example, TYPE_DEPT_PHONE gives length 20 on the large field and
        // digits-only input on the small one.
        int length = -1;
        int smallLength = -1;

        switch (itemType) {
            case TYPE_INTRODUCTION:
                // 自我介绍
                length = 500;
                break;
            case TYPE_ADEPT:
                // 擅长疾病
                length = 500;
                break;
            case TYPE_DEPARTMENT:
                length = 40;
                break;
            case TYPE_DEPT_PHONE:
                length = 20;
                mEtSmall.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case TYPE_NAME:
                length = 40;
                break;
            case TYPE_SERVICE_PRICE:
                mEtSmall.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Caps the price at 5 characters, so the largest enterable value is 99999, well
                // inside int range for the later parseInt.
                smallLength = 5;
                break;
            case TYPE_READ_ONLY:
                // Only the large field is disabled; the small one stays editable.
                mEt.setEnabled(false);
                break;
            default:
                break;
        }
        if (length != -1) {
            InputFilter[] filters = new InputFilter[]{
                    new InputFilter.LengthFilter(length)
            };
            // setFilters replaces any filters the layout gave the field rather than adding to
            // them.
            mEt.setFilters(filters);
        }
        if (smallLength != -1) {
            InputFilter[] filters = new InputFilter[]{
                    new InputFilter.LengthFilter(smallLength)
            };
            mEtSmall.setFilters(filters);
        }
    }

    @Override
    public void onRightIconClickListener(View view) {
        if (notPostMode) {
            finishWithResult(true);
        } else {
            submit();
        }
    }

    private void lockIfCertified() {
        if (currentUser.getDrCertifyStatus().equals(UserInfo.AUTH_ED)) {
            mEt.setClickable(false);
            mEt.setFocusable(false);
            getToolbar().isShowRightIcon(false);
        }
    }

    /**
     * When withResult is false, setResult is never called, so the caller receives the default
     * canceled result.
     */
    void finishWithResult(boolean withResult) {
        if (withResult) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_CONTENT, mEt.getText().toString());
            intent.putExtra(EXTRA_SMALL_CONTENT, mEtSmall.getText().toString());
            intent.putExtra(EXTRA_TYPE, itemType);
            intent.putExtra(EXTRA_TAG, tagValue);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void submit() {
        // Blocks a second request while one is in flight, for example after a double tap on Done.
        if (isLoading()) {
            return; // ignore when loading
        }
        // Each of these types sends a fresh UserInfo with just one property set.
        if (itemType == TYPE_ADEPT || itemType == TYPE_INTRODUCTION || itemType == TYPE_DEPARTMENT
                || itemType == TYPE_DEPT_PHONE) {
            UserInfo userInfo = new UserInfo();
            String edContent = mEt.getText().toString();
            switch (itemType) {
                case TYPE_ADEPT:
                    userInfo.setAdept(edContent);
                    updateUserInfo(userInfo);
                    break;
                case TYPE_INTRODUCTION:
                    userInfo.setIntroduction(edContent);
                    updateUserInfo(userInfo);
                    break;
                case TYPE_DEPARTMENT:
                    // Department and phone are read from the small field and must be non-empty;
                    // adept and introduction use the large field and are sent even when empty.
                    edContent = mEtSmall.getText().toString();
                    if (TextUtils.isEmpty(edContent)) {
                        showToast("内容不能为空");
                        return;
                    }
                    userInfo.setDepartment(edContent);
                    updateUserInfo(userInfo);
                    break;
                case TYPE_DEPT_PHONE:
                    edContent = mEtSmall.getText().toString();
                    if (TextUtils.isEmpty(edContent)) {
                        showToast("内容不能为空");
                        return;
                    }
                    userInfo.setDeptPhone(edContent);
                    updateUserInfo(userInfo);
                    break;
            }
        }
        // For a name, empty input shows a toast and keeps the screen open, while input equal to
        // the initial small content finishes with no result and no request.
        if (itemType == TYPE_NAME) {
            String edContent;
            edContent = mEtSmall.getText().toString();
            if (TextUtils.isEmpty(edContent)) {
                showToast("名字不能为空");
            } else if (edContent.equals(smallContent)) {
                //没有内容变化
                finishWithResult(false);
            } else {
                UserInfo userInfo = new UserInfo();
                userInfo.setName(edContent);
                updateUserInfo(userInfo);
            }
        } else if (itemType == TYPE_SERVICE_PRICE) {
            String edContent = mEtSmall.getText().toString();
            if (TextUtils.isEmpty(edContent)) {
                showToast("服务价格不能为空");
            } else if (edContent.equals(smallContent)) {
                finishWithResult(false);
            } else {
                long price;
                try {
                    // Parsing normalises the text: an input of 00150 gives a price of 150. If
                    // parsing fails, submit returns with nothing shown.
                    price = Integer.parseInt(edContent);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                //发送更新服务价格的请求，成功后返回
                PersonalServerInfo info = (PersonalServerInfo) getIntent().getSerializableExtra(EXTRA_INFO);
                // The business id from this extra keys the price update; without the extra,
                // nothing is sent and the screen stays open.
                if (info != null) {
                    // Next, the field is rewritten with the normalised price, so 00150 becomes
                    // 150, and that text is what the success path returns.
                    showLoading();

                    // 设置客户端输入
                    mEtSmall.setText("" + price);

                    if (serverPriceService == null) {
                        serverPriceService = new DoctorApiImpl();
                    }
                    serverPriceService.fetchPersonalServerByKey(info.getBusinessId(), "" + price, new TypedCallback<PersonalServerInfo>() {
                        @Override
                        public void onSuccess(PersonalServerInfo data, String message, String encodeData) {
                            onSaveSuccess(data, message, encodeData);
                        }

                        // Unlike finishWithResult, this result carries only the small content,
                        // without the type or tag.
                        public void onSaveSuccess(PersonalServerInfo data, String message, String encodeData) {
                            ToastUtils.showShortToast("修改服务价格成功");
                            Intent intent = new Intent();
                            intent.putExtra(EXTRA_SMALL_CONTENT, MyItemEditActivity.this.mEtSmall.getText().toString());
                            MyItemEditActivity.this.setResult(RESULT_OK, intent);
                            MyItemEditActivity.this.hideLoading();
                            MyItemEditActivity.this.finish();
                        }

                        @Override
                        public void onFailed(String resultCode, String detailMessage, String errorMessage) {
                            MyItemEditActivity.this.hideLoading();
                            MyItemEditActivity.this.showToast(errorMessage);
                        }
                    });
                }
            }
        } else if (itemType == TYPE_READ_ONLY) {
            //只读，没有更改内容
            String edContent = mEtSmall.getText().toString();
            // In read-only mode the screen finishes without a result only when the small field
            // still matches its initial text; a null initial text counts as empty.
            if (edContent.equals(smallContent == null ? "" : smallContent)) {
                finishWithResult(false);
            }
        }
    }

    /**
     * Shared by the profile-text types and the name type; the UserInfo holds only the property
     * being changed.
     */
    private void updateUserInfo(final UserInfo userInfo) {
        showLoading();
        userInfoService.editUser(userInfo, new TypedCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data, String message, String encodeData) {
                onSaveSuccess(data, message, encodeData);
            }

            public void onSaveSuccess(UserInfo r, String message, String code) {
                // When the sent UserInfo carries a name, the Hyphenate chat client's nickname for
                // the current user is updated to match.
                if (userInfo.getName() != null) {
                    EMClient.getInstance().updateCurrentUserNick(userInfo.getName());
                }
                // Returns both fields' text, plus the type and tag, to the caller.
                MyItemEditActivity.this.finishWithResult(true);
            }

            @Override
            public void onFailed(String resultCode, String detailMessage, String errorMessage) {
                // The screen stays open with its input intact, so the user can retry.
                MyItemEditActivity.this.hideLoading();
                MyItemEditActivity.this.showToast(errorMessage);
            }
        });
    }

}
