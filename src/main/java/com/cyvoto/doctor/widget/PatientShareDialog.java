/*
 * A dialog that previews what is about to be sent and, on confirm, sends it. With no banner it
 * shares a patient's profile; otherwise the banner's type fields pick a banner, questionnaire,
 * link or patient-card share. updateContent fills the preview from the sender, patient and banner
 * given to the constructor. Each share path calls a service API, posts custom chat messages
 * through EMClient, or both, optionally followed by the note typed in the edit box. Most success
 * paths close the dialog and finish the hosting Activity.
 */
package com.cyvoto.doctor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApi2;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.api.followup.GeneticApi;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.common.util.ToastUtil;
import com.cyvoto.doctor.common.widget.LoadingDialog;
import com.cyvoto.doctor.model.pojo.BannerInfo;
import com.cyvoto.doctor.model.pojo.QuestionnaireInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.blankj.utilcode.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.ui.ChatActivity;

public class PatientShareDialog extends Dialog {

    @BindView(R.id.patient_dialog_img_avatar)
    SimpleDraweeView mImgAvatar;
    @BindView(R.id.patient_dialog_tv_name)
    TextView mTvName;
    @BindView(R.id.patient_dialog_tv_desc)
    TextView mTvDesc;
    @BindView(R.id.patient_dialog_et_content)
    EditText mEtContent;
    @BindView(R.id.patient_dialog_tv_ok)
    TextView mTvOk;
    @BindView(R.id.patient_dialog_tv_cancel)
    TextView mTvCancel;

    private Context context;
    /**
     * Shown in the preview for profile shares; its uid is also the conversation that profile
     * messages go to.
     */
    private UserInfo sender;
    /**
     * Messages for banner, questionnaire and link shares are addressed to this uid.
     */
    private UserInfo patient;
    public DoctorApi questionnaireApi;
    private GeneticApi bannerShareApi;
    private PatientService patientApi;
    private LoadingDialog progressDialog;
    /**
     * Null means a profile share; otherwise its type and enType pick the share path in onClick.
     */
    private BannerInfo banner;
    private DoctorApi2 shareRecordApi;

    public PatientShareDialog(Context context, UserInfo sender, UserInfo patient, BannerInfo banner) {
        super(context);
        this.context = context;
        this.sender = sender;
        this.patient = patient;
        this.banner = banner;
    }

    /**
     * Leaves sender, patient and banner null, so updateContent shows nothing in the preview.
     */
    public PatientShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The services and the loading dialog are created here, so the share methods rely on the
        // dialog having been shown.
        patientApi = new PatientApi();
        bannerShareApi = new GeneticApi();
        questionnaireApi = new DoctorApiImpl();
        shareRecordApi = new DoctorApiImpl2();
        progressDialog = new LoadingDialog(context);
        setContentView(R.layout.patient_share_dialog);
        // updateContent runs only after binding, so the views it writes to are already set.
        ButterKnife.bind(this);
        //调整弹窗大小
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The context is cast to Activity to read the screen metrics, so this dialog needs an
        // Activity context.
        DisplayMetrics d = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(d);
        // Integer division runs first: a 1085 px screen gives 1085 / 10 = 108, times 9 = 972,
        // roughly 90% of the width.
        lp.width = (int) (d.widthPixels  / 10 * 9);
        window.setAttributes(lp);
        updateContent();
    }

    public void updateContent() {
        // Profile share: the header shows the sender, and the description names the patient
        // through a formatted string.
        if (sender != null && patient != null) {
            mTvName.setText(sender.getName());
            ImageLoader.setImage(sender.getAvatar(), mImgAvatar);
            mTvDesc.setText(context.getString(R.string.patient_case_share, patient.getName()));
        }
        // Banner share: this replaces the header with the patient and tags the description as a
        // link.
        if (banner != null && patient != null) {
            mTvName.setText(patient.getName());
            ImageLoader.setImage(patient.getAvatar(), mImgAvatar);
            mTvDesc.setText("[链接]" + banner.getTitle());
         }
        // Type 2 banners relabel the description with a questionnaire tag when enType is 0,
        // otherwise with an education tag.
        if(banner != null && banner.getType() == 2){
            if(banner.getEnType() == 0){
                mTvDesc.setText("[问卷]" + banner.getTitle());
            } else {
                mTvDesc.setText("[患教]" + banner.getTitle());
            }
        }
    }

    @OnClick({R.id.patient_dialog_tv_ok, R.id.patient_dialog_tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.patient_dialog_tv_ok:
                // The note is trimmed, so a note of only spaces counts as empty and is not sent.
                String content = mEtContent.getText().toString().trim();
                if (banner != null) {
                    if(banner.getType() == 1){
                        shareBanner(banner.getId(), patient.getUid(), content);
                    } else if(banner.getType() == 2) {
                        if(banner.getEnType() == 0){
                            shareQuestionnaire(content);
                        } else {
                            shareBannerLink(content);
                        }
                    } else {
                        sharePatientCard(patient.getUid());
                    }
                    // Banner shares close the dialog at once, before their callbacks run; those
                    // callbacks still use the stored fields and context.
                    dismiss();
                } else {
                    // Profile shares keep the dialog open until the server confirms; on failure it
                    // stays open and shows a toast.
                    sharePatientInfo(patient, sender.getUid(), content);
                }
                break;
            case R.id.patient_dialog_tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing before onCreate has made the loading dialog. Success only shows a toast and
     * hides the loading dialog: no chat message and no Activity finish.
     */
    protected void sharePatientCard(String uid) {
        if (progressDialog != null) {
            progressDialog.show();
            patientApi.shareTarget(uid, new TypedCallback() {
                @Override
                public void onSuccess(Object resp, String code, String msg) {
                    ToastUtils.showLongToast("分享成功");
                    progressDialog.dismiss();
                }

                @Override
                public void onFailed(String code, String msg, String detail) {
                    progressDialog.dismiss();
                }
            });
        }
    }

    //个人资料分享
    private void sharePatientInfo(UserInfo shareToPatient, final String aduid, final String content) {

        // Registers the share with the server (passing 1 as is). On success it posts a card whose
        // body is the patient's name, carrying type 113, the patient uid and the session's uid2,
        // to the sender's conversation.
        patientApi.sharePatient(shareToPatient.getUid(), aduid, 1,
                new TypedCallback() {
                    @Override
                    public void onSuccess(Object resp, String code,
                                          String msg) {
                        if (patient != null) {
                            EMMessage message = EMMessage
                                    .createTxtSendMessage(patient.getName(), sender.getUid());
                            message.setAttribute("msg_custom_type", 113);
                            message.setAttribute("patientid", patient.getUid());
                            message.setAttribute("doctorid", UserSession.getInstance().getUid2());
                            EMClient.getInstance().chatManager().sendMessage(message);
                        }
                        // The typed note is sent as a separate plain text message after the card.
                        if (content.length() > 0)  {
                            EMMessage textMessage = EMMessage.createTxtSendMessage(content, sender.getUid());
                            EMClient.getInstance().chatManager().sendMessage(textMessage);
                        }
                        dismiss();
                        // Finishes the host only when the context is an Activity; with any other
                        // context only the dialog closes.
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg, String detail) {
                        // On failure the server's detail text is shown and no message is sent.
                        ToastUtil.showToast(detail);
                    }
                });
    }


    private void shareBanner(String bannerId, String patientUid, final String content) {
        if (progressDialog != null) {
            progressDialog.show();
            // Sends the banner as a product to the patient, then on success posts a card with the
            // banner title, type 115 and the banner id as bizid.
            bannerShareApi.sendProduct(bannerId, patientUid, new TypedCallback() {
                @Override
                public void onSuccess(Object resp, String code, String msg) {
                    ToastUtils.showLongToast("分享成功");
                    if (patient != null) {
                        EMMessage message = EMMessage .createTxtSendMessage(banner.getTitle(), patient.getUid());
                        message.setAttribute("msg_custom_type", 115);
                        message.setAttribute("bizid", banner.getId());
                        EMClient.getInstance().chatManager().sendMessage(message);
                    }

                    if (content.length() > 0){
                        EMMessage textMessage = EMMessage .createTxtSendMessage(content, patient.getUid());
                        EMClient.getInstance().chatManager().sendMessage(textMessage);
                    }
                    dismiss();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }

                }
                @Override
                public void onFailed(String code, String msg, String detail) {
                    // Failure hides the loading dialog and shows the detail; no message is sent.
                    progressDialog.dismiss();
                    ToastUtils.showLongToast(detail);
                }
            });
        }
    }

    private void shareQuestionnaire(final String content) {
        if (progressDialog != null) {
            progressDialog.show();
            // Fetches the questionnaire for this banner and patient (first argument null) before
            // messaging, because the card needs its description, bizId and title.
            questionnaireApi.fetchQuestionnaire(null, banner.getId(), patient.getUid(), new TypedCallback<QuestionnaireInfo>() {
                @Override
                public void onSuccess(QuestionnaireInfo resp, String code, String msg) {
                    QuestionnaireInfo questionnaireInfo = (QuestionnaireInfo) resp;
                    sendQuestionnaire(questionnaireInfo, code, msg);


                }

                // Reachable only from onSuccess of this callback: it posts a type 114 card and the
                // optional note, may open the chat, then finishes the Activity.
                public void sendQuestionnaire(QuestionnaireInfo questionnaireInfo, String code, String msg){
                    progressDialog.dismiss();
                    EMMessage message = EMMessage .createTxtSendMessage( questionnaireInfo.getDescription(), patient.getUid());
                    message.setAttribute("msg_custom_type", 114);
                    message.setAttribute("bizid", questionnaireInfo.getBizId());
                    message.setAttribute("title", questionnaireInfo.getTitle());
                    EMClient.getInstance().chatManager().sendMessage(message);
                    if (content.length() > 0){
                        EMMessage textMessage = EMMessage .createTxtSendMessage(content, patient.getUid());
                        EMClient.getInstance().chatManager().sendMessage(textMessage);
                    }
                    // When is_share is 2, the chat with the patient opens before the current
                    // Activity finishes.
                    if(banner.getIs_share() == 2){
                        ChatActivity.toActivity(context, 1, patient.getUid(), 1000);
                    }
                    ((Activity) context).finish();
                }

                @Override
                public void onFailed(String code, String msg, String detail) {
                    progressDialog.dismiss();
                    ToastUtils.showLongToast(detail);
                }
            });
        }
    }

    /**
     * Sends the link without a prior server call: a type 116 card whose body is share_content,
     * then the note, an optional jump to chat, and a share record of type 4.
     */
    private void shareBannerLink(String content){
        EMMessage message = EMMessage .createTxtSendMessage( banner.getShare_content(), patient.getUid());
        message.setAttribute("msg_custom_type", 116);
        message.setAttribute("bizid", banner.getId());
        message.setAttribute("title", banner.getTitle());
        EMClient.getInstance().chatManager().sendMessage(message);
        if (content.length() > 0){
            EMMessage msg = EMMessage .createTxtSendMessage(content, patient.getUid());
            EMClient.getInstance().chatManager().sendMessage(msg);
        }
        if(banner.getIs_share() == 2){
            ChatActivity.toActivity(context, 1, patient.getUid(), 1000);
        }
        // The record request is not awaited; the Activity finishes right after it starts.
        recordShare(banner.getShare_content(), 4);
        ((Activity) context).finish();
    }

    protected void recordShare(String content, int type) {
        // Logs the share for the patient; both callbacks are empty, so the result and any failure
        // are ignored.
        shareRecordApi.sendMessage(patient.getUid(), type, content, new TypedCallback() {
            @Override
            public void onSuccess(Object resp, String code, String msg) {

            }

            @Override
            public void onFailed(String code, String msg, String detail) {

            }
        });
    }
}
