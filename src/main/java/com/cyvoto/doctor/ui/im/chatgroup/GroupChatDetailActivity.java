/*
 * Shows one chat group's details: a header with the group name and a five-column avatar grid of
 * members, above a list. Member data comes from the server in loadGroupDetail, which runs on every
 * onResume so the screen refreshes after returning from the add, delete, member-list or rename
 * screens. Each result replaces the shared members list, refreshes both adapters and is written to
 * the local InfoDao cache. The member list reaches GroupMemberListActivity and
 * GroupMemberDeleteActivity through the Hawk key "member_list" rather than through the intent. A
 * group-change listener registered in initView closes the screen when onUserRemoved reports this
 * group.
 */
package com.cyvoto.doctor.ui.im.chatgroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.database.InfoDao;
import com.cyvoto.doctor.api.followup.FriendApi;
import com.cyvoto.doctor.api.followup.FriendApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.GroupChatInfo;
import com.cyvoto.doctor.model.pojo.GroupDetailInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.common.edit.CommEditActivity;
import com.cyvoto.doctor.ui.doctor.DoctorPersonalInfoActivity;
import com.cyvoto.doctor.ui.im.chatgroup.adapter.ChatDetailAdapter;
import com.cyvoto.doctor.ui.mainpage.patient.adapter.PatientHeaderAdapter;
import com.cyvoto.doctor.ui.patient.patient_case.PatientCaseActivity;
import com.cyvoto.doctor.ui.patient.patient_personal_information.PatientPersonalInfoActivity;
import com.orhanobut.hawk.Hawk;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.ui.EaseGroupRemoveListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员
 */
public class GroupChatDetailActivity extends BaseActivity implements ItemClickListener<UserInfo> {
    private static final String KEY_GROUP_ID = "groupId";

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerview;

    private LinearLayoutManager layoutManager;
    private PatientHeaderAdapter patientAdapter;
    private ChatDetailAdapter headerAdapter;
    private LinearLayout memberMoreLayout;
    private LinearLayout nameLayout;
    private RecyclerView headerRecyclerView;
    private View headerView;
    private String groupId;

    /**
     * Row items of the outer list; the header view is passed to the same adapter separately.
     */
    private List<UserInfo> headerItems = new ArrayList<>();
    /**
     * Shared by the header grid adapter, the Hawk hand-off and openAddMembers; bindGroupDetail
     * refills it in place so headerAdapter, which holds this same list, sees the change.
     */
    private List<UserInfo> members = new ArrayList<>();
    private TextView groupNameView;
    private GridLayoutManager headerLayoutManager;

    /**
     * Handles both header rows. The "more" row stores members under the Hawk key that
     * GroupMemberListActivity reads, then launches it. The name row opens the rename screen with
     * REQUEST_EDIT_NAME so onActivityResult picks up the new name, and it does nothing until
     * groupDetail has loaded.
     */
    private View.OnClickListener onMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.group_detail_head_ly_more:
                    Hawk.put("member_list", members);
                    GroupMemberListActivity.start(GroupChatDetailActivity.this, groupId);
                    break;
                case R.id.group_detail_head_ly_name:
                    if (groupDetail != null) {
                        CommEditActivity.startEditGroupName(mContext,
                                REQUEST_EDIT_NAME, 1, groupId, groupDetail.getGroupName());
                    }
                    break;
            }
        }
    };
    private GroupChangeListener groupChangeListener;
    /**
     * Null until the first successful load; the rename and avatar handlers check it, so those taps
     * do nothing before the response arrives.
     */
    private GroupDetailInfo groupDetail;
    private FriendApi groupApi;

    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, GroupChatDetailActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.common_recyclerview);
    }

    /**
     * Reads the group id before anything uses it, and builds the header before patientAdapter
     * because that adapter takes headerView in its constructor.
     */
    @Override
    public void initView() {
        mToolbar.setMainTitle(getString(R.string.group_detail_title));
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        groupApi = new FriendApiImpl();
        layoutManager = new LinearLayoutManager(GroupChatDetailActivity.this);
        mRecyclerview.setLayoutManager(layoutManager);

        initHeader();
        //初始化
        patientAdapter = new PatientHeaderAdapter(headerView, headerItems);
        patientAdapter.setOnItemClickListener(this);
        mRecyclerview.setAdapter(patientAdapter);

        groupChangeListener = new GroupChangeListener();
        // Removed again in onDestroy so the group manager stops holding this activity after it
        // closes.
        EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not just once, so edits made in child screens show
        // up.
        loadGroupDetail();
    }

    private void initHeader() {
        headerView = LayoutInflater.from(mRecyclerview.getContext())
                .inflate(R.layout.group_detail_head, mRecyclerview, false);
        headerRecyclerView = (RecyclerView) headerView.findViewById(R.id.group_detail_head_recyclerView);
        memberMoreLayout = (LinearLayout) headerView.findViewById(R.id.group_detail_head_ly_more);
        nameLayout = (LinearLayout) headerView.findViewById(R.id.group_detail_head_ly_name);

        groupNameView = (TextView) headerView.findViewById(R.id.group_detail_head_tv_name);

        headerLayoutManager = new GridLayoutManager(this, 5);
        headerRecyclerView.setLayoutManager(headerLayoutManager);
        // The grid adapter shares the members list itself, so refilling members and notifying is
        // enough to update it.
        headerAdapter = new ChatDetailAdapter(members, 0);
        headerRecyclerView.setAdapter(headerAdapter);

        memberMoreLayout.setOnClickListener(onMoreClickListener);
        nameLayout.setOnClickListener(onMoreClickListener);

        // Positions past the member entries are action cells. With 3 members, positions 0–2 open a
        // profile and 3 opens the invite screen. Position 4 opens the delete screen only when the
        // current uid equals the group's owner id (groupDetail.getUserId()). Member cells with
        // roleId 1000 open the patient profile, and any other role opens the doctor profile. Only
        // clicks reported with id 0 are handled.
        headerAdapter.setOnAvatarClickListener(new ChatDetailAdapter.OnAvatarClickListener() {
            @Override
            public void onAvatarClick(View avatarView, UserInfo userInfo, int id, int position) {
                if (groupDetail != null) {
                    String myUid = UserSession.getInstance().getUid2();
                    if (id == 0) {
                        if (groupDetail.getUserId().equals(myUid)) {//管理员
                            if (position == members.size()) { //添加
                                GroupChatDetailActivity.this.openAddMembers();
                            } else if (position == members.size() + 1) {//删除
                                // The delete screen reads the member list from Hawk, so it is
                                // stored just before launching.
                                Hawk.put("member_list", members);
                                GroupMemberDeleteActivity.start(GroupChatDetailActivity.this, groupId);
                            } else {
                                if (userInfo.getRoleId() == 1000) {
                                    PatientPersonalInfoActivity.start(mContext, userInfo.getUid());
                                } else {
                                    DoctorPersonalInfoActivity.start(mContext, userInfo.getUid());
                                }
                            }
                        } else {// 普通用户
                            if (position == members.size()) { //添加
                                GroupChatDetailActivity.this.openAddMembers();
                            } else {
                                if (userInfo.getRoleId() == 1000) {
                                    PatientPersonalInfoActivity.start(mContext, userInfo.getUid());
                                } else {
                                    DoctorPersonalInfoActivity.start(mContext, userInfo.getUid());
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void refreshGroupName() {
        if (groupDetail != null) {
            groupNameView.setText(groupDetail.getGroupName());
        }
    }

    /**
     * 调转到邀请成员列表
     */
    private void openAddMembers() {
        // Collects every current member's uid as the existing list handed to the picker.
        List<String> exitMemebrs = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            exitMemebrs.add(members.get(i).getUid());
        }
        GroupPickContactsActivity.startWithExistList(this, groupId, 1, exitMemebrs);
    }

    protected void loadGroupDetail() {
        groupApi.getGroupDetail(groupId, new TypedCallback<GroupDetailInfo>() {
            @Override
            public void onSuccess(GroupDetailInfo data, String msg, String code) {
                bindGroupDetail(((GroupDetailInfo) data), msg, code);
            }

            @Override
            public void onFailed(String msg, String code, String uri) {

            }

            public void bindGroupDetail(GroupDetailInfo data, String msg, String code) {
                groupDetail = data;

                // Replaces rather than appends: both lists are cleared first so repeated onResume
                // loads don't duplicate members.
                members.clear();
                headerItems.clear();

                //更新成员
                members.addAll(data.getMembers());
                // Tells the grid which uid is the group owner before the redraw below.
                headerAdapter.setOwnUid(data.getUserId());

                //更新adapter
                patientAdapter.notifyDataSetChanged();
                headerAdapter.notifyDataSetChanged();
                refreshGroupName();
                //更新数据库成员信息
                InfoDao infoDao = InfoDao.getInstance();
                // Upserts each member into the local user table: update when a row with that uid
                // exists, insert otherwise.
                for (UserInfo info : data.getMembers()) {
                    if (infoDao.queryUser(info.getUid()) != null) {
                        infoDao.updateUser(info);
                    } else {
                        infoDao.insertUser(info);
                    }
                }
                //更新群组昵称
                GroupChatInfo groupChatInfo = infoDao.queryGroupChat(groupDetail.getId());
                // Only an already-cached group row is renamed; a missing row is not created here.
                if (groupChatInfo != null) {
                    groupChatInfo.setGroupName(groupDetail.getGroupName());
                    infoDao.updateGroupChat(groupChatInfo);
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, UserInfo item, int position) {
        if (item != null) {
            // Opens the case screen with the item's own doctor id, not the current user's.
            PatientCaseActivity.start(this, item.getUid(), item.getDoctorId());
        }
    }

    /**
     * 修改名字回调
     */
    private static final int REQUEST_EDIT_NAME = 10;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode first, so any non-OK result, including a cancel from the rename
        // screen, is ignored before requestCode is checked.
        switch (resultCode) {
            case RESULT_OK://修改群名字回调
                if (requestCode == REQUEST_EDIT_NAME && data != null) {
                    String groupName = data.getStringExtra("group_name");
                    // An empty or missing name is ignored; otherwise the label, groupDetail and
                    // the cached group row are updated together without waiting for a reload.
                    if (groupDetail != null && !TextUtils.isEmpty(groupName)) {
                        groupNameView.setText(groupName);
                        groupDetail.setGroupName(groupName);
                        //更新数据库
                        InfoDao infoDao = InfoDao.getInstance();
                        //更新群组昵称
                        GroupChatInfo groupChatInfo = infoDao.queryGroupChat(groupDetail.getId());
                        if (groupChatInfo != null) {
                            groupChatInfo.setGroupName(groupName);
                            infoDao.updateGroupChat(groupChatInfo);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the listener field is only set in initView.
        if (groupChangeListener != null) {
            EMClient.getInstance().groupManager().removeGroupChangeListener(groupChangeListener);
        }
    }

    /**
     * 群监听
     */
    class GroupChangeListener extends EaseGroupRemoveListener {
        @Override
        public void onUserRemoved(final String groupId, String groupName) {
            // The callback is re-posted to the UI thread. The groupId parameter shadows the field,
            // hence the qualified this.groupId. The screen finishes only for its own group and
            // skips finishing when it is already closing.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (groupId.equals(GroupChatDetailActivity.this.groupId) && !GroupChatDetailActivity.this.isFinishing()) {
                        GroupChatDetailActivity.this.finish();
                    }
                }
            });
        }

        @Override
        public void onGroupDestroyed(String groupId, String groupName) {

        }
    }
}
