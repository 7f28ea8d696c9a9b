/*
 * Shows the doctor's group chats and opens one when tapped. initView puts an adapter over the
 * groups list and calls loadGroups. The listGroups result is appended to that same list, the
 * adapter is notified, and each group is also saved through InfoDao. A tap wraps the group's id
 * and type in a UserInfo marked as a group chat and hands it to MainPageActivity.
 */
package com.cyvoto.doctor.ui.im.chatgroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.database.InfoDao;
import com.cyvoto.doctor.api.followup.FriendApi;
import com.cyvoto.doctor.api.followup.FriendApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.GroupChatInfo;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.im.chatgroup.adapter.GroupChatListAdapter;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组
 *
 */

public class MyGroupActivity extends BaseActivity implements ItemClickListener<GroupChatInfo> {

    /**
     * Needs no extras; the screen loads its data itself in initView.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyGroupActivity.class);
        context.startActivity(intent);
    }

    private GroupChatListAdapter adapter;
    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    /**
     * Shared with GroupChatListAdapter, which receives this list instance, so appending to it and
     * then notifying updates the screen.
     */
    private List<GroupChatInfo> groups = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private FriendApi groupApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentViewWithRoot(R.layout.common_recyclerview);
    }

    @Override
    public void initView() {
        mToolbar.setMainTitle(getString(R.string.group_chat));
        groupApi = new FriendApiImpl();
        layoutManager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(layoutManager);
        adapter = new GroupChatListAdapter(groups);
        adapter.setItemClickListener(this);
        mRecyclerview.setAdapter(adapter);
        // Runs once per initView; because results are appended rather than replacing the list, the
        // list only grows.
        loadGroups();

    }

    /**
     * 获取群组列表
     */
    private void loadGroups() {
        showLoading();
        groupApi.listGroups(new TypedCallback<ListResponse<GroupChatInfo>>() {
            @Override
            public void onSuccess(ListResponse<GroupChatInfo> data, String code, String msg) {
                onGroupsLoaded(data, code, msg);
            }

            // Both onSuccess and this method run on the same callback; the loading indicator is
            // hidden before the list is filled.
            public void onGroupsLoaded(ListResponse<GroupChatInfo> data, String code, String msg) {
                hideLoading();
                groups.addAll(data.getList());
                adapter.notifyDataSetChanged();
                for (GroupChatInfo info : data.getList()) {
                    //保存本地库
                    InfoDao.getInstance().saveGroupChat(info);
                }
            }

            @Override
            public void onFailed(String code, String extra, String msg) {
                // On failure the loading indicator is hidden and the list is left as it was.
                hideLoading();
            }
        });
    }

    @Override
    public void onItemClick(View v, GroupChatInfo data, int index) {
        // The group is described as a UserInfo: uid holds the group id, roleId holds the group
        // type, and chatType 2 with groupType 10 match the values GroupPickContactsActivity passes
        // to ChatActivity for a group.
        UserInfo info = new UserInfo();
        info.setChatType(2);
        info.setUid(data.getId());
        info.setRoleId(data.getType());
        info.setGroupType(10);
        MainPageActivity.startWithUser(mContext, info, 102);


    }


}
