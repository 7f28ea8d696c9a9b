/*
 * Lets the signed-in user choose group members for a multi-party voice call, then opens the
 * meeting-call screen in inviting mode and closes itself. start() packs the group id, biz id and
 * group type into the intent, and initView reads them back and wires a vertical list of all group
 * members plus a six-column grid of chosen members. Both adapters hold the activity's own lists,
 * so the activity only mutates those lists and calls notifyDataSetChanged. The current user is
 * chosen from the outset and cannot be unchosen. Taps pass through itemClick, which keeps each
 * member's select flag and selectedMembers in step, and startCall splits the group into callees
 * and everyone else.
 */
package com.cyvoto.doctor.ui.im.call;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.database.InfoDao;
import com.cyvoto.doctor.api.followup.FriendApi;
import com.cyvoto.doctor.api.followup.FriendApiImpl;
import com.cyvoto.doctor.api.xmpp.model.MeetingCallInfo;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.GroupDetailInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 选择语音通话成员
 */
public class CallPickMemberActivity extends BaseActivity implements ItemClickListener<UserInfo> {
    private static final String KEY_GROUP_ID = "groupid";
    private static final String KEY_BIZ_ID = "BIZID";
    private static final String KEY_GROUP_TYPE = "group_type";

    @BindView(R.id.call_pick_member_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.call_pick_select_member_recyclerview)
    RecyclerView mRecyclerviewSelect;
    private MemberAdapter memberAdapter;
    private SelectedMemberAdapter selectedAdapter;
    @BindView(R.id.call_member_tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.call_member_tv_start)
    TextView mTvStart;
    private FriendApi groupApi;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private String groupId;
    private String bizId;
    private int groupType;
    private UserInfo currentUser;

    /**
     * Filled only by loadGroupMembers and shared by reference with memberAdapter.
     */
    private List<UserInfo> members = new ArrayList<>();
    /**
     * Shared by reference with selectedAdapter; once initView has run with a session user, that
     * user sits first and is never removed.
     */
    private List<UserInfo> selectedMembers = new ArrayList<>();

    /**
     * Entry point for opening this screen; the three extras written here are the ones initView
     * reads back with the same keys.
     */
    public static void start(Context context, String groupId, String bizid, int groupType) {
        Intent intent = new Intent(context, CallPickMemberActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra(KEY_BIZ_ID, bizid);
        intent.putExtra(KEY_GROUP_TYPE, groupType);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.call_pick_member);
        hideToolbar();
    }

    @Override
    public void initView() {
        groupApi = new FriendApiImpl();
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        bizId = getIntent().getStringExtra(KEY_BIZ_ID);
        // When the extra is missing, 11 is used as the group type.
        groupType = getIntent().getIntExtra(KEY_GROUP_TYPE, 11);
        currentUser = UserSession.getInstance().getUser();
        linearLayoutManager = new LinearLayoutManager(this);
        // Six avatars per row in the chosen-members strip.
        gridLayoutManager = new GridLayoutManager(this, 6);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mRecyclerviewSelect.setLayoutManager(gridLayoutManager);
        memberAdapter = new MemberAdapter(members, currentUser);
        selectedAdapter = new SelectedMemberAdapter(selectedMembers);
        mRecyclerview.setAdapter(memberAdapter);
        mRecyclerviewSelect.setAdapter(selectedAdapter);

        //设置监听
        memberAdapter.setListener(this);

        //默认选择当前人并且不可取消
        if (currentUser != null) {
            // The session user is added once here, and itemClick never removes them, so
            // selectedMembers always has at least one entry after this point.
            selectedMembers.add(currentUser);
            // Members load only when a session user exists; without one, both lists stay empty and
            // startCall refuses to start.
            loadGroupMembers();
        }
    }

    @OnClick({R.id.call_member_tv_cancel, R.id.call_member_tv_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.call_member_tv_cancel://取消
                this.finish();
                break;
            case R.id.call_member_tv_start://发起邀请
                startCall();
                break;
        }
    }

    /**
     * 此方法发起聊天
     */
    private void startCall() {
        // The current user is always in the list, so fewer than 2 means nobody else was picked.
        if (selectedMembers.size() < 2) {
            showToast("请选择邀请人");
            return;
        }
        //产生有效Id
        List<String> uids = new ArrayList<>();
        // A set, so a uid that appears more than once among the members counts only once.
        Set<String> noCallIds = new HashSet<>();
        for (UserInfo user : selectedMembers) {
            uids.add(user.getUid());
        }
        for (UserInfo user : members) {
            noCallIds.add(user.getUid());
        }
        // Whatever is left are group members who were not picked. For example, members A, B, C and
        // D with A and C picked give uids [A, C] and groupMembers holding B and D, in the set's
        // order.
        noCallIds.removeAll(uids);
        ArrayList<String> groupMemberIds = new ArrayList<>(noCallIds);

        MeetingCallInfo meetingCallInfo = new MeetingCallInfo();
        meetingCallInfo.bizid = bizId;
        meetingCallInfo.groupID = groupId;
        meetingCallInfo.uids = uids;
        meetingCallInfo.groupMembers = groupMemberIds;
        // The call is sent with chatType 2 and with the group type as a string.
        meetingCallInfo.chatType = 2;
        meetingCallInfo.groupType = String.valueOf(groupType);
        MeetingCallActivity.launch(this, meetingCallInfo, MeetingCallActivity.TYPE_INVITING);
        // The picker closes once the call screen is launched, so going back does not return to it.
        finish();
    }

    @Override
    public void itemClick(View view, UserInfo info, int position) {
        // Tapping your own row only re-asserts the selection; it never toggles or touches
        // selectedMembers.
        if (info.getUid().equals(currentUser.getUid())) {
            info.setSelect(true);
        } else {
            if (info.isSelect()) {
                info.setSelect(false);
            } else {
                //语音会诊不能超过9人
                if (selectedMembers.size() > 8) {
                    showToast("语音会员最多可支持9人");
                    return;
                }
                info.setSelect(true);
            }
            if (info.isSelect()) {
                // contains and remove rely on UserInfo.equals, and the guards keep a double tap
                // from adding the same entry twice.
                if (!selectedMembers.contains(info)) {
                    selectedMembers.add(info);
                }
            } else {
                if (selectedMembers.contains(info)) {
                    selectedMembers.remove(info);
                }
            }
        }
        // Both lists are refreshed because a tap changes the checkbox in the member list and the
        // avatars in the grid.
        memberAdapter.notifyDataSetChanged();
        selectedAdapter.notifyDataSetChanged();
    }


    protected void loadGroupMembers() {
        // The request is asynchronous; results are appended to members, which the adapter reads
        // directly.
        groupApi.getGroupDetail(groupId, new TypedCallback<GroupDetailInfo>() {

            @Override
            public void onSuccess(GroupDetailInfo data, String flag, String msg) {
                //填充群成员UI
                for (UserInfo user : data.getMembers()) {
                    if (user.getUid().equals(currentUser.getUid())) {
                        // Pre-checks the session user's row so it matches the entry initView
                        // already placed in selectedMembers.
                        user.setSelect(true);
                    }
                    // Each member is also written to InfoDao, so that lookups such as
                    // ChatCallActivity.showCallerInfo can find them locally.
                    InfoDao.getInstance().saveUser(user);
                    members.add(user);
                }
                // Only the member list is refreshed here, because selectedMembers is not changed
                // by this load.
                memberAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String flag, String msg, String cacheKey) {

            }

        });
    }


    /**
     * Renders every group member with avatar, name and checkbox, and forwards row taps to the
     * listener, which is the activity.
     */
    private class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberViewHolder> {
        private List<UserInfo> members;
        private UserInfo currentUser;
        private ItemClickListener<UserInfo> listener;

        public void setListener(ItemClickListener<UserInfo> listener) {
            this.listener = listener;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so changes the activity makes show
         * up after notifyDataSetChanged.
         */
        public MemberAdapter(List<UserInfo> members, UserInfo currentUser) {
            this.members = members;
            this.currentUser = currentUser;
        }

        @Override
        public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.call_member_item, parent, false);
            return new MemberViewHolder(item);
        }

        @Override
        public void onBindViewHolder(MemberViewHolder holder,
                                     final int position) {
            //设置头像
            final UserInfo member = members.get(position);

            if (member != null) {
                holder.checkBox.setVisibility(View.VISIBLE);
                ImageLoader.setImage(member.getAvatar(), holder.avatarView);
                //绑定数据
                holder.nameView.setText(member.getName());
                //设置监听
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // No listener means taps are ignored; the activity sets itself as the
                        // listener in initView.
                        if (listener != null) {
                            // position is the one captured at bind time, and member is the same
                            // object held in the activity's list, so itemClick changes the shared
                            // entry.
                            listener.itemClick(v, member, position);
                        }
                    }
                });
                //对于当前人，默认选择并且不可取消
                if (currentUser != null && currentUser.getUid().equals(member.getUid())) {
                    holder.checkBox.setChecked(true);
                    member.setSelect(true);
                    holder.checkBox.setButtonDrawable(R.drawable.checkbox_grayselector);
                } else {
                    holder.checkBox.setChecked(member.isSelect());
                    holder.checkBox.setButtonDrawable(R.drawable.checkbox_selector);
                }
            }
        }

        @Override
        public int getItemCount() {
            return members.size();
        }

        public class MemberViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView avatarView;
            TextView nameView;
            CheckBox checkBox;

            public MemberViewHolder(View itemView) {
                super(itemView);
                this.avatarView = (SimpleDraweeView) itemView.findViewById(R.id.contact_item_img_avatar);
                this.nameView = (TextView) itemView.findViewById(R.id.contact_item_tv_name);
                this.checkBox = (CheckBox) itemView.findViewById(R.id.contact_item_checkbox);
            }
        }
    }

    /**
     * Shows avatars of the chosen members in the six-column grid, in the order they were picked.
     */
    private class SelectedMemberAdapter extends RecyclerView.Adapter<SelectedMemberAdapter.SelectedMemberViewHolder> {
        private List<UserInfo> members;

        public SelectedMemberAdapter(List<UserInfo> members) {
            this.members = members;
        }

        @Override
        public SelectedMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_item, parent, false);
            return new SelectedMemberViewHolder(item);
        }

        @Override
        public void onBindViewHolder(SelectedMemberViewHolder holder, final int position) {
            //设置头像
            final UserInfo member = members.get(position);

            if (member != null) {
                // Sets the avatar URI straight on the Fresco view instead of going through
                // ImageLoader as the member list does.
                holder.avatarView.setImageURI(member.getAvatar());
            }
        }

        @Override
        public int getItemCount() {
            return members.size();
        }

        private class SelectedMemberViewHolder extends RecyclerView.ViewHolder {
            private SimpleDraweeView avatarView;

            public SelectedMemberViewHolder(View itemView) {
                super(itemView);
                this.avatarView = (SimpleDraweeView) itemView.findViewById(R.id.chat_detail_img_avatar);
            }
        }
    }
}
