/*
 * Shows a doctor's diagnostic suggestion for one consultation, either as an editable form that
 * submits it or as a read-only view of advice already saved. The launch extras choose the mode and
 * identify the patient and the consultation. Without a consultation id the screen first fetches
 * the doctor's task to get one; otherwise it fetches the consultation detail and refills the views
 * from its first advice entry. While the screen is started, text can be appended to the input
 * through EventBus. A successful submit sends two chat messages to the patient, posts a
 * PatientInfo event and closes the screen.
 */
package com.cyvoto.doctor.ui.inquiry.propose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.model.pojo.ConsultPatientDetailInfo;
import com.cyvoto.doctor.model.pojo.DoctorAdviceInfo;
import com.cyvoto.doctor.model.pojo.DoctorTaskInfo;
import com.cyvoto.doctor.model.pojo.PatientInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.widget.QuickReplyBottomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InquiryProposeActivity extends BaseActivity {

    /**
     * Extra keys written by start and startForResult and read back in initView, so a key change
     * must be made on both sides.
     */
    private static final String EXTRA_PATIENT_ID = "patient_id";
    private static final String EXTRA_BIZ_ID = "bizid";
    private static final String EXTRA_TYPE = "type";

    @BindView(value = R.id.toolbar)
    CustomToolbar mCustomToolbar;
    @BindView(value = R.id.propose_input)
    EditText mEdContent;
    @BindView(value = R.id.propose_tv_name)
    TextView mTvName;
    @BindView(value = R.id.propose_tv_time)
    TextView mTvTime;
    @BindView(value = R.id.propose_tv_reply)
    TextView mTvReply;

    private DoctorApi consultService;
    private String patientId;
    /**
     * Comes from the launch extras, or is filled in later by loadDoctorTask. sendProposal sends it
     * both to the server and as a chat message attribute, so it is still null or empty if a submit
     * happens before the task fetch returns.
     */
    private String bizId;
    /**
     * Stays null until loadConsultDetail succeeds, which is why updateViewsByType null-checks it.
     */
    private ConsultPatientDetailInfo consultDetail;
    /**
     * 0 means editable submit mode and any other value means read-only; 0 is also the default when
     * the extra is missing.
     */
    private int proposeType = 0;

    public static void start(Context context, String patientId, String bizId, int proposeType) {
        Intent intent = new Intent(context, InquiryProposeActivity.class);
        intent.putExtra(EXTRA_PATIENT_ID, patientId);
        intent.putExtra(EXTRA_BIZ_ID, bizId);
        intent.putExtra(EXTRA_TYPE, proposeType);
        context.startActivity(intent);
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity; the result comes back to
     * that activity's onActivityResult with requestCode.
     */
    public static void startForResult(Context context, String patientId, String bizId,
            int proposeType, int requestCode) {
        Intent intent = new Intent(context, InquiryProposeActivity.class);
        intent.putExtra(EXTRA_PATIENT_ID, patientId);
        intent.putExtra(EXTRA_BIZ_ID, bizId);
        intent.putExtra(EXTRA_TYPE, proposeType);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.inquiry_propose);
    }

    @Override
    public void initView() {
        consultService = new DoctorApiImpl();
        patientId = getIntent().getStringExtra(EXTRA_PATIENT_ID);
        bizId = getIntent().getStringExtra(EXTRA_BIZ_ID);
        proposeType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        mCustomToolbar.setMainTitle(getString(R.string.inquiry_propose_title));
        // Runs before any data arrives. Editable mode fills the name and date at once, while
        // read-only mode leaves the views empty until loadConsultDetail calls this again.
        updateViewsByType();
        // Only the non-empty branch loads consultDetail, so a read-only screen opened without a
        // bizId shows no advice.
        if (TextUtils.isEmpty(bizId)) {
            loadDoctorTask();
        } else {
            loadConsultDetail();
        }
    }

    private void updateViewsByType() {
        if (proposeType == 0) {
            // Only this branch sets the toolbar's right-hand text and registers the activity as
            // its listener, so the submit action is wired in editable mode alone.
            mCustomToolbar.setMainTitleRightText(getString(R.string.commom_commit));
            mCustomToolbar.setMainTitleRightColor(getResources().getColor(R.color.common_font_blue));
            mCustomToolbar.setListener(this);
            UserInfo user = UserSession.getInstance().getUser();
            if (user != null) {
                mTvName.setText(getString(R.string.inquiry_doctor, user.getName()));
                // The date shown is the device's current date, formatted as year-month-day.
                mTvTime.setText(TimeUtils.getCurTimeString("yyyy-MM-dd"));
            }
        } else {
            // Read-only mode makes the input unfocusable so no keyboard opens, and it hides the
            // quick reply entry.
            mEdContent.setFocusable(false);
            mEdContent.setFocusableInTouchMode(false);
            mTvReply.setVisibility(View.GONE);
            // The guard covers a missing detail, a null list and an empty list; only the first
            // entry is shown, and its createTime is formatted as milliseconds.
            if (consultDetail != null && consultDetail.getAdvice() != null && consultDetail.getAdvice().size() > 0) {
                DoctorAdviceInfo info = consultDetail.getAdvice().get(0); // 取第一条
                mEdContent.setText(info.getSuggestion());
                mTvTime.setText(TimeUtils.milliseconds2String(info.getCreateTime(), "yyyy-MM-dd"));
                if (consultDetail.getDoctor() != null) {
                    mTvName.setText(getString(R.string.inquiry_doctor, consultDetail.getDoctor().getName()));
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so it may touch the views. The content is added after any text
     * already typed rather than replacing it, and null or empty content is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProposeEvent(ProposeEvent event) {
        if (!TextUtils.isEmpty(event.content)) {
            mEdContent.append(event.content);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the calls paired; a non-sticky event
        // posted while the screen is stopped is not delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the quick reply bottom sheet under the tag "sample".
     */
    @OnClick(value = {R.id.propose_tv_reply})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.propose_tv_reply:
                QuickReplyBottomDialog dialog = new QuickReplyBottomDialog();
                dialog.show(getSupportFragmentManager(), "sample");
                break;
        }
    }

    @Override
    public void onRightIconClickListener(View v) {
        super.onRightIconClickListener(v);

        // The text is trimmed, so input made only of whitespace counts as empty and gets the toast
        // instead of a submit.
        String content = mEdContent.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            sendProposal(content);
        } else {
            ToastUtils.showLongToast("请输入诊断建议");
        }
    }

    // 获取诊断建议
    protected void loadConsultDetail() {
        // This fetch shows no loading indicator, and a failure is ignored, which leaves the views
        // blank.
        consultService.fetchConsultPatientDetail(bizId, new TypedCallback<ConsultPatientDetailInfo>() {
            @Override
            public void onSuccess(ConsultPatientDetailInfo dataObj, String code, String msg) {
                ConsultPatientDetailInfo data = (ConsultPatientDetailInfo) dataObj;
                consultDetail = data;
                updateViewsByType();
            }

            @Override
            public void onFailed(String id, String code, String msg) {
            }
        });
    }

    /**
     * On success it only stores the task id as bizId and does not refresh the views; on failure
     * bizId stays empty.
     */
    protected void loadDoctorTask() {
        showLoading();
        consultService.fetchDoctorTaskDetail(patientId, new TypedCallback<DoctorTaskInfo>() {
            @Override
            public void onSuccess(DoctorTaskInfo dataObj, String code, String msg) {
                DoctorTaskInfo data = (DoctorTaskInfo) dataObj;
                hideLoading();
                bizId = data.getId();
            }

            @Override
            public void onFailed(String id, String code, String msg) {
                hideLoading();
            }
        });
    }

    /**
     * The server submit comes first, and the chat messages go out only after it succeeds.
     */
    private void sendProposal(final String content) {
        String uid = UserSession.getInstance().getUid2();
        showLoading();
        consultService.submitQuestionnaireAnswers(uid, bizId, null, content, null,
                null, null, new TypedCallback<Object>() {
                    @Override
                    public void onSuccess(Object dataObj, String code, String msg) {
                        hideLoading();
                        ToastUtils.showLongToast(msg);
                        // The first message carries the suggestion text, custom type 112 and the
                        // bizid; the second is a fixed text with type 111. Both are addressed to
                        // patientId.
                        EMMessage emMessage = EMMessage.createTxtSendMessage(content, patientId);
                        emMessage.setAttribute("msg_custom_type", 112);
                        emMessage.setAttribute("bizid", bizId);
                        EMClient.getInstance().chatManager().sendMessage(emMessage);

                        EMMessage emMessage1 = EMMessage.createTxtSendMessage("订单结束", patientId);
                        emMessage1.setAttribute("msg_custom_type", 111);
                        EMClient.getInstance().chatManager().sendMessage(emMessage1);
                        // An empty PatientInfo is posted as a signal to subscribers before the
                        // screen closes.
                        EventBus.getDefault().post(new PatientInfo());
                        finish();
                    }

                    @Override
                    public void onFailed(String id, String code, String msg) {
                        // On failure the screen stays open with the text intact, so the doctor can
                        // submit again.
                        hideLoading();
                    }
                });
    }
}
