/*
 * Shows an invitation to a follow-up group and lets the user accept it or, when already a member,
 * enter the group. start passes the group id and invite id; initView reads them and loads the
 * invitation from the API, and bindInviteInfo fills the avatar, title, inviter line and remark.
 * The OK button runs acceptInvite for non-members; on success, or at once for members, it opens
 * FuvManagePanelActivity on the plan page with a summary holding only the group id and closes this
 * screen.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_notity_invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.FollowUpApi;
import com.cyvoto.doctor.api.followup.FollowUpApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.model.pojo.flup.FlupStatisticsDetailInfo;
import com.cyvoto.doctor.model.pojo.flup.FuvInviteInfo;
import com.cyvoto.doctor.ui.follow_up.fuv_manage_panel.FuvManagePanelActivity;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 随访组邀请
 */
public class FuvNotityInviteActivity extends BaseActivity {

    private static final String EXTRA_FUV_ID = "FUV_ID";
    private static final String EXTRA_INVITE_ID = "invite_id";
    @BindView(R.id.fuv_invita_img_avatar)
    SimpleDraweeView mImgAvatar;
    @BindView(R.id.fuv_invita_tv_title)
    TextView mTvTitle;
    @BindView(R.id.fuv_invita_tv_name)
    TextView mTvName;
    @BindView(R.id.fuv_invita_tv_ok)
    TextView mTvOk;
    @BindView(R.id.fuv_invita_tv_des)
    TextView mTvDes;

    private FollowUpApi api;
    private String fuvId;
    private String inviteId;
    /**
     * Loaded invitation; null until the request succeeds, and the OK button does nothing while it
     * is null.
     */
    private FuvInviteInfo inviteInfo;

    public static void start(Context context, String fuvId, String inviteId) {
        Intent intent = new Intent(context, FuvNotityInviteActivity.class);
        intent.putExtra(EXTRA_FUV_ID, fuvId);
        intent.putExtra(EXTRA_INVITE_ID, inviteId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_fuv_notity_invite);
    }

    @Override
    public void initView() {
        setToolbarTitle("随访组邀请");
        api = new FollowUpApiImpl();
        fuvId = getIntent().getStringExtra(EXTRA_FUV_ID);
        inviteId = getIntent().getStringExtra(EXTRA_INVITE_ID);
        loadInviteInfo();

    }

    /**
     * Sends fuvId and inviteId to the API; on success marks the local copy as member so the button
     * reads "进入随访", then opens the panel and finishes.
     */
    private void acceptInvite() {
        showLoading();
        api.removeFuvMember(fuvId, inviteId, new TypedCallback<Object>() {
            @Override
            public void onSuccess(Object o, String status, String msg) {
                hideLoading();
                inviteInfo.setIsMember(1);
                mTvOk.setText("进入随访");
                // The panel needs only the id to fetch and cache the full detail, so no other
                // field is filled.
                FlupStatisticsDetailInfo detailInfo = new FlupStatisticsDetailInfo();
                detailInfo.setId(inviteInfo.getId());
                FuvManagePanelActivity.start(mContext, detailInfo, 0);
                finish();
            }

            @Override
            public void onFailed(String status, String code, String msg) {
                showToast(msg);
                hideLoading();
            }
        });

    }

    private void loadInviteInfo() {
        showLoading();
        api.getFuvInviteInfo(fuvId, inviteId, new TypedCallback<FuvInviteInfo>() {
            @Override
            public void onSuccess(FuvInviteInfo data, String status, String msg) {
                onInviteInfoLoaded(data, status, msg);
            }

            // Stores the result and binds it; a null result leaves the views unchanged because
            // bindInviteInfo checks for null.
            public void onInviteInfoLoaded(FuvInviteInfo data, String status, String msg) {
                hideLoading();
                inviteInfo = data;
                bindInviteInfo();
            }


            @Override
            public void onFailed(String status, String code, String msg) {
                hideLoading();
                showToast(msg);
            }
        });

    }

    private void bindInviteInfo() {
        if (inviteInfo != null) {
            ImageLoader.downImage(inviteInfo.getAvatar(), mImgAvatar);
            mTvTitle.setText(inviteInfo.getName());
            // The inviter line is set only when a name is present, so an empty name leaves the
            // layout's text in place.
            if (!TextUtils.isEmpty(inviteInfo.getInviterName()))
                mTvName.setText(inviteInfo.getInviterName() + "邀请你加入");
            mTvDes.setText(inviteInfo.getAppRemark());
            // isMember 1 means already joined; any other value keeps the accept wording.
            if (inviteInfo.getIsMember() == 1) {
                mTvOk.setText("进入随访");
            }
        }
    }


    @OnClick(R.id.fuv_invita_tv_ok)
    public void onViewClicked() {

        // Members go straight to the panel; others first run acceptInvite, which opens the panel
        // after the server replies.
        if (inviteInfo != null) {
            if (inviteInfo.getIsMember() != 1) {
                acceptInvite();
            } else {
                FlupStatisticsDetailInfo detailInfo = new FlupStatisticsDetailInfo();
                detailInfo.setId(inviteInfo.getId());
                FuvManagePanelActivity.start(mContext, detailInfo, 0);
                finish();
            }
        }
    }
}
