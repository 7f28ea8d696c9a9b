/*
 * Shows the details of a one-to-one chat partner, identified by the user id passed to start: name
 * and avatar at the top, and below them a list of records shown through PatientHeaderAdapter.
 * initView reads the id, wires the list to the shared records list and requests the friend detail.
 * On success, the friend and the records are stored and both the header and the list are
 * refreshed. Tapping the avatar opens the partner's profile, the add-group button opens contact
 * picking with the partner's uid, and tapping a record opens the patient case for that record's
 * uid and doctor id.
 */
package com.cyvoto.doctor.ui.im.singlechat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.FriendApi;
import com.cyvoto.doctor.api.followup.FriendApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.GroupDetailInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.doctor.DoctorPersonalInfoActivity;
import com.cyvoto.doctor.ui.im.chatgroup.GroupPickContactsActivity;
import com.cyvoto.doctor.ui.mainpage.patient.adapter.PatientHeaderAdapter;
import com.cyvoto.doctor.ui.patient.patient_case.PatientCaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话信息
 */
public class SingleChatDetailActivity extends BaseActivity implements ItemClickListener<UserInfo>{

    /**
     * Intent extra key, written by start and read in initView.
     */
    private static final String EXTRA_USER_ID = "user_id";

    @BindView(R.id.chat_detail_img_avatar)
    SimpleDraweeView mImgAvatar;
    @BindView(R.id.chat_detail_tv_name)
    TextView mTvName;
    @BindView(R.id.chat_detail_img_add_group)
    ImageView mImgAddGroup;
    @BindView(R.id.single_chat_detail_recylerview)
    RecyclerView mRecyclerView;

    private LinearLayoutManager layoutManager;
    private PatientHeaderAdapter recordAdapter;
    private FriendApi groupApi;
    /**
     * Shared with recordAdapter and filled in place, so the adapter sees new rows after
     * notifyDataSetChanged.
     */
    private List<UserInfo> records = new ArrayList<>();
    /**
     * Null until the detail request succeeds; refreshUserInfo does nothing before then.
     */
    private UserInfo friend;
    private String userId;

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, SingleChatDetailActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.single_chat_detail);
    }

    @Override
    public void initView() {
        setToolbarTitle("聊天详情");

        // getStringExtra returns null when the extra is absent; the value is passed as is to the
        // request and to the click targets.
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        groupApi = new FriendApiImpl();

        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is given the records list itself, so later additions to it reach the
        // adapter.
        recordAdapter = new PatientHeaderAdapter(null, records);
        recordAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(recordAdapter);
        loadDetail();
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        if (friend != null) {
            mTvName.setText(friend.getName());
            ImageLoader.setImage(friend.getAvatar(), mImgAvatar);
        }
    }

    @OnClick({R.id.chat_detail_img_avatar, R.id.chat_detail_img_add_group})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_detail_img_avatar:
                DoctorPersonalInfoActivity.start(mContext, userId);
                break;
            case R.id.chat_detail_img_add_group:
                // Passes a one-element list holding this partner's uid, together with null and 0
                // for the other arguments.
                List<String> uids = new ArrayList<>();
                uids.add(userId);
                GroupPickContactsActivity.startWithExistList(this, null, 0, uids);
                break;
        }
    }

    /**
     * 获取好友详情
     */
    private void loadDetail() {
        groupApi.getFriendDetail(userId, new TypedCallback<GroupDetailInfo>() {
            @Override
            public void onSuccess(GroupDetailInfo data, String t, String d) {
                GroupDetailInfo detailInfo = (GroupDetailInfo) data;
                onDetailLoaded(detailInfo, t, d);
            }

            public void onDetailLoaded(GroupDetailInfo detailInfo, String t, String d) {
                friend = detailInfo.getFriend();
                // addAll appends, so every successful load adds records rather than replacing
                // them; loadDetail is called only from initView.
                records.addAll(detailInfo.getRecords());
                recordAdapter.notifyDataSetChanged();
                refreshUserInfo();
            }

            // A failure changes nothing, so the header stays empty and the list keeps its rows.
            @Override
            public void onFailed(String c, String m, String d) {

            }
        });
    }

    @Override
    public void itemClick(View v, UserInfo item, int position) {
        // A record opens the case screen keyed by its own uid and doctor id, not by the chat
        // partner's id.
        if (item != null) {
            PatientCaseActivity.start(mContext, item.getUid(), item.getDoctorId());
        }
    }
}
