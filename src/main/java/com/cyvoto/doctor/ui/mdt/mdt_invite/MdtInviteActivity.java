/*
 * Shows an MDT invitation for the MDT id and inviter id carried in the start intent. initView
 * reads both extras, then loadInviteInfo fetches the invite through DoctorApi, fills avatar,
 * title, inviter line and remark, and keeps the result in inviteInfo. The OK button reads that
 * shared inviteInfo: for a member (isMember 1) it opens MdtDetailActivity at once, otherwise it
 * first calls cancelAction with the current doctor's id and opens the detail screen only when that
 * succeeds. Either way the activity then finishes, so Back does not return to the invite.
 */
package com.cyvoto.doctor.ui.mdt.mdt_invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.model.pojo.flup.FuvInviteInfo;
import com.cyvoto.doctor.ui.mdt.mdt_detail.MdtDetailActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.Collections;

/**
 * MDT邀请: opened by CaptureActivity from a scanned MDT card (MdtCardActivity's QR). Shows the
 * invitation (mdt/getInviteInfo); joining adds the current doctor to the team (mdt/addActor) and
 * opens the MDT. A doctor already in the team goes straight to the MDT.
 */
public class MdtInviteActivity extends BaseActivity {

    /**
     * Intent extra keys; start writes them and initView reads them, so both sides must use these
     * same constants.
     */
    private static final String EXTRA_MDT_ID = "MDT_ID";
    private static final String EXTRA_INVITER_ID = "INVITER_ID";

    SimpleDraweeView mImgAvatar;
    TextView mTvTitle;
    TextView mTvName;
    TextView mTvDes;
    TextView mTvOk;

    private DoctorApi api;
    private String mdtId;
    private String inviterId;
    private FuvInviteInfo inviteInfo;

    /**
     * Both ids are passed on as given, null included, and later sent unchanged to fetchFuvInvite.
     */
    public static void start(Context context, String mdtId, String inviterId) {
        Intent intent = new Intent(context, MdtInviteActivity.class);
        intent.putExtra(EXTRA_MDT_ID, mdtId);
        intent.putExtra(EXTRA_INVITER_ID, inviterId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_mdt_invite);
    }

    @Override
    public void initView() {
        setToolbarTitle("MDT邀请");
        mImgAvatar = (SimpleDraweeView) findViewById(R.id.mdt_invite_img_avatar);
        mTvTitle = (TextView) findViewById(R.id.mdt_invite_tv_title);
        mTvName = (TextView) findViewById(R.id.mdt_invite_tv_name);
        mTvDes = (TextView) findViewById(R.id.mdt_invite_tv_des);
        mTvOk = (TextView) findViewById(R.id.mdt_invite_tv_ok);
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkClicked();
            }
        });
        // The api and both ids must be set before loadInviteInfo, which reads them immediately.
        api = new DoctorApiImpl();
        mdtId = getIntent().getStringExtra(EXTRA_MDT_ID);
        inviterId = getIntent().getStringExtra(EXTRA_INVITER_ID);
        loadInviteInfo();
    }

    private void loadInviteInfo() {
        showLoading();
        api.fetchFuvInvite(mdtId, inviterId, new TypedCallback<FuvInviteInfo>() {
            @Override
            public void onSuccess(FuvInviteInfo data, String status, String msg) {
                // A null result hides the loading indicator but leaves every view at its layout
                // default and inviteInfo null, so taps on OK stay ignored.
                hideLoading();
                inviteInfo = data;
                if (inviteInfo != null) {
                    ImageLoader.downImage(inviteInfo.getAvatar(), mImgAvatar);
                    mTvTitle.setText(inviteInfo.getName());
                    // An empty inviter name keeps the layout's text instead of showing the 邀请你加入
                    // line with nothing in front of it.
                    if (!TextUtils.isEmpty(inviteInfo.getInviterName())) {
                        mTvName.setText(inviteInfo.getInviterName() + "邀请你加入");
                    }
                    mTvDes.setText(inviteInfo.getAppRemark());
                    // Only the label changes here; onOkClicked reads isMember again to decide what
                    // a tap does.
                    if (inviteInfo.getIsMember() == 1) {
                        mTvOk.setText("进入会诊");
                    }
                }
            }

            @Override
            public void onFailed(String status, String code, String msg) {
                // inviteInfo stays null after a failure, so the OK button does nothing until the
                // screen is opened again.
                hideLoading();
                showToast(msg);
            }
        });
    }

    /**
     * Ignored until the invitation has loaded.
     */
    private void onOkClicked() {
        if (inviteInfo == null) {
            return;
        }
        // Members skip the server call entirely.
        if (inviteInfo.getIsMember() == 1) {
            MdtDetailActivity.start(mContext, mdtId);
            finish();
            return;
        }
        showLoading();
        // The current doctor's uid is wrapped in a one-element list and serialized by Gson into a
        // JSON array, e.g. ["abc"] for a string uid "abc".
        String actorIds = new Gson().toJson(Collections.singletonList(UserSession.getInstance().getUid2()));
        api.cancelAction(mdtId, actorIds, new TypedCallback<Object>() {
            @Override
            public void onSuccess(Object o, String status, String msg) {
                hideLoading();
                inviteInfo.setIsMember(1);
                MdtDetailActivity.start(mContext, mdtId);
                finish();
            }

            @Override
            public void onFailed(String status, String code, String msg) {
                // The doctor stays on the invite with the server message, and a new tap sends the
                // call again.
                hideLoading();
                showToast(msg);
            }
        });
    }
}
