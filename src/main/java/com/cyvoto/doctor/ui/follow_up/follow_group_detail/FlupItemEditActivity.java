/*
 * Edits one field of a follow-up plan or group plan (its name, its target count or its summary),
 * chosen by the type extra, using a small single-line box and a large box. initView sets the
 * visibility, hints and length limits of both boxes from the starting intent. The toolbar's right
 * button either hands the typed text straight back as the activity result, when the not-post extra
 * is set, or calls submit. submit checks the field for the current type and sends only that field
 * to the follow-up API. On success it posts a FuvManageEvent on the default EventBus and returns
 * the server's detail info under EXTRA_INFO.
 */
package com.cyvoto.doctor.ui.follow_up.follow_group_detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.FollowUpApi;
import com.cyvoto.doctor.api.followup.FollowUpApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.model.pojo.flup.FlupStatisticsDetailInfo;
import com.cyvoto.doctor.ui.follow_up.fuv_manage_panel.FuvManageEvent;
import com.blankj.utilcode.utils.ToastUtils;

/**
 * 随访组 计划名称/组计划名称/目标人数/摘要 编辑页面
 */

public class FlupItemEditActivity extends BaseActivity {
    /**
     * Intent extra keys shared by callers and the result intent; EXTRA_CONTENT,
     * EXTRA_SECOND_CONTENT and EXTRA_TYPE are read on start and written back by finishWithResult.
     */
    public static String EXTRA_TITLE = "title";
    public static String EXTRA_CONTENT = "content";
    public static String EXTRA_HINT = "hint";
    public static String EXTRA_SECOND_CONTENT = "s_content";
    public static String EXTRA_SECOND_HINT = "s_hint";
    public static String EXTRA_TYPE = "type";
    public static String EXTRA_ID = "id";
    public static String EXTRA_INFO = "info";
    public static String EXTRA_NOT_POST = "notpost";
    public static String EXTRA_IS_GROUP = "isgroup";
    /**
     * Values of EXTRA_TYPE; each one selects the title, the length limits in initView and which
     * request argument submit fills.
     */
    public static final int TYPE_NAME = 0;
    public static final int TYPE_NUMBER = 1;
    public static final int TYPE_CONTENT = 2;
    @BindView(R.id.item_et_small)
    EditText mEtSmall;
    @BindView(R.id.item_et)
    EditText mEt;
    @BindView(R.id.item_tv_number)
    TextView mTvNumber;
    //小框内容
    private String mSecondContent;
    //大框内容
    private String mContent;
    //请求id
    private String mId;
    //是不是分组
    private boolean mIsGroup = true;
    //入参类型
    private int mType;
    private FollowUpApi mApi = new FollowUpApiImpl();
    //不需要请求接口，直接返回到上个页面
    private boolean mNotPost;
    /**
     * Length limit of the large box, also shown as the counter's denominator; it stays -1, meaning
     * no filter, except for TYPE_CONTENT, where it becomes 200.
     */
    private int mMaxLength = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_my_item_edit);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_TITLE);
        // A missing type extra falls back to TYPE_NAME and a missing group flag falls back to
        // true, so the group wording is the default.
        mType = intent.getIntExtra(EXTRA_TYPE, TYPE_NAME);
        mNotPost = intent.getBooleanExtra(FlupItemEditActivity.EXTRA_NOT_POST, false);
        mId = intent.getStringExtra(EXTRA_ID);
        mIsGroup = intent.getBooleanExtra(EXTRA_IS_GROUP, true);
        mContent = intent.getStringExtra(EXTRA_CONTENT);
        String hint = intent.getStringExtra(EXTRA_HINT);
        mSecondContent = intent.getStringExtra(EXTRA_SECOND_CONTENT);
        String secondHint = intent.getStringExtra(EXTRA_SECOND_HINT);
        int maxLengthS = -1;
        // For the name and number types the caller's title is replaced, while TYPE_CONTENT keeps
        // it. Example: TYPE_NUMBER with the group flag false gives the plan-target title,
        // digits-only input and a 5 character limit on the small box.
        switch (mType) {
            case TYPE_NAME:
                title = mIsGroup ? "随访组计划名称" : "随访计划名称";
                maxLengthS = 15;
                break;
            case TYPE_NUMBER:
                title = mIsGroup ? "随访组计划目标" : "随访计划目标";
                secondHint = "请输入>=1的整数";
                mEtSmall.setInputType(
                        InputType.TYPE_CLASS_NUMBER);
                maxLengthS = 5;
                break;
            case TYPE_CONTENT:
                mMaxLength = 200;
                break;
        }
        if (mMaxLength != -1) {
            mEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        }
        if (maxLengthS != -1) {
            mEtSmall.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLengthS)});
        }
        mEt.setHint(hint);
        //赋值大框
        if (TextUtils.isEmpty(mContent)) {
            if (hint == null) {
                mEt.setVisibility(View.GONE);
            } else {
                mTvNumber.setVisibility(View.VISIBLE);
            }
        } else {
            mEt.setText(mContent);
            mEt.setSelection(mEt.length());
            mTvNumber.setVisibility(View.VISIBLE);
        }

        mEtSmall.setHint(secondHint);
        //赋值小框
        if (TextUtils.isEmpty(mSecondContent)) {
            if (secondHint == null) {
                mEtSmall.setVisibility(View.GONE);
            }
        } else {
            mEtSmall.setText(mSecondContent);
            mEtSmall.setSelection(mEtSmall.length());
        }
        // Asks the window to show the soft keyboard whenever this activity gains input focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        CustomToolbar toolbar = getToolbar();
        toolbar.setMainTitle(title);
        toolbar.setMainTitleRightColor(getResources().getColor(R.color.my_toolbar_right));
        toolbar.setMainTitleRightText("完成");
        // Fills the counter once for the starting text; after that the watcher below refreshes it
        // on every change.
        updateCount();
        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCount();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Shows the typed length over mMaxLength; for example, 12 characters in the summary box gives
     * "12/200".
     */
    private void updateCount() {
        String string = mEt.getText().toString();
        mTvNumber.setText((TextUtils.isEmpty(string) ? 0 : string.length()) + "/" + mMaxLength);
    }

    /**
     * 带值返回到上个页面
     *
     * @param result 修改成功
     */
    void finishWithResult(boolean result) {
        // Returns the text of both boxes and the type, so the caller can apply the edit without a
        // server call; when result is false, no result intent is set before finishing.
        Intent intent;
        if (result) {
            intent = new Intent();
            intent.putExtra(EXTRA_CONTENT, mEt.getText().toString());
            intent.putExtra(EXTRA_SECOND_CONTENT, mEtSmall.getText().toString());
            intent.putExtra(EXTRA_TYPE, mType);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onRightIconClickListener(View icon) {
        //编辑完成按钮
        if (mNotPost) {
            finishWithResult(true);
        } else {
            submit();
        }
    }

    /**
     * 提交服务器
     */
    private void submit() {
        // Does nothing while isLoading reports true; showLoading is called before the request, and
        // hideLoading is called in both callbacks.
        if (!isLoading()) {
            // Only one of these three is filled, according to mType; the other two go to the API
            // as null.
            String smallData = null;//请求入参小框数据
            String bigData = null;//请求入参大框数据
            String numberData = null;//请求入参目标人数数据
            String smallString = mEtSmall.getText().toString();
            String bigString = mEt.getText().toString();
            // Closes with no request and no result when both boxes still equal their passed-in
            // values.
            if ((smallString != null && smallString.equals(mSecondContent == null ? "" : mSecondContent)) && (bigString != null && bigString.equals(mContent == null ? "" : mContent))) {
                finish();
                return;
            }


            switch (mType) {
                case TYPE_NAME:
                    //计划名称
                    if (mIsGroup && TextUtils.isEmpty(smallString)) {
                        showToast("随访组名称不能为空");
                        return;
                    }
                    if (!mIsGroup && TextUtils.isEmpty(smallString)) {
                        showToast("随访计划名称不能为空");
                        return;
                    }
                    // The name is sent exactly as typed; only an empty box is rejected.
                    smallData = smallString;

                    break;
                case TYPE_NUMBER:

                    //目标人数
                    if (TextUtils.isEmpty(smallString)) {
                        showToast("目标人数不能为空");
                        return;
                    }
                    // Text that fails to parse as an int is rejected with the digits message, and
                    // a value of zero, such as "0" or "000", gets the >=1 message.
                    try {
                        int parseInt = Integer.parseInt(smallString);
                        if (parseInt == 0) {
                            showToast("请输入>=1的整数");
                            return;
                        }
                    } catch (Exception e) {
                        showToast("请输入纯数字");
                        return;
                    }
                    numberData = smallString;

                    break;
                case TYPE_CONTENT:
                    //摘要
                    bigData = bigString;
                    break;
            }
            showLoading();
            // On failure the loading state is cleared and the server's sub-message is shown, so
            // the page stays open for another try.
            mApi.getFlupStatisticsFiltered(mIsGroup, mId, smallData, bigData, numberData, new TypedCallback<FlupStatisticsDetailInfo>() {
                @Override
                public void onFailed(String code, String msg, String subMsg) {
                    hideLoading();
                    showToast(subMsg);
                }

                @Override
                public void onSuccess(FlupStatisticsDetailInfo data, String code, String subMsg) {
                    onUpdateSuccess((FlupStatisticsDetailInfo) data, code, subMsg);
                }

                public void onUpdateSuccess(FlupStatisticsDetailInfo data,
                        String code, String subMsg) {
                    // Notifies any subscribers on the default EventBus; the result intent carries
                    // the server's updated detail info, not the typed text.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FuvManageEvent());
                    ToastUtils.showShortToast("修改成功");
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_INFO, data);
                    setResult(RESULT_OK, intent);
                    hideLoading();
                    finish();
                }

            });
        }
    }
}
