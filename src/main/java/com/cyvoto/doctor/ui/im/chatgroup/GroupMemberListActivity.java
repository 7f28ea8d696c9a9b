/*
 * Lists all members of a group and offers an add action that opens the contact picker. The members
 * are not fetched here. They are read from the Hawk key "member_list", which
 * GroupChatDetailActivity writes just before starting this screen, and the key is deleted in
 * onDestroy. The toolbar's right action collects every listed member's uid and passes it, with the
 * group id, to the picker as the existing list.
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
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.im.chatgroup.adapter.ContactListAdapter;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员
 */
public class GroupMemberListActivity extends BaseActivity {
    public static final String MEMBER_LIST_KEY = "member_list";
    public static final String GROUP_ID_KEY = "group_id";

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerview;

    private String groupId;
    private LinearLayoutManager layoutManager;
    private ContactListAdapter memberAdapter;
    private List<UserInfo> members = new ArrayList<>();

    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, GroupMemberListActivity.class);
        intent.putExtra(GROUP_ID_KEY, groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.common_recyclerview);
    }

    @Override
    public void initView() {
        mToolbar.setMainTitle(getString(R.string.member_more_title));
        mToolbar.setMainTitleRightText(getString(R.string.apply_add));
        mToolbar.setMainTitleRightColor(getResources().getColor(R.color.common_font_blue));
        // Registers this activity for toolbar clicks so onRightIconClickListener below is called.
        mToolbar.setListener(this);

        groupId = getIntent().getStringExtra(GROUP_ID_KEY);

        // A missing entry leaves the screen with an empty list.
        List<UserInfo> list = (List<UserInfo>) Hawk.get(MEMBER_LIST_KEY);
        if (list != null) {
            members.addAll(list);
        }

        layoutManager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(layoutManager);
        memberAdapter = new ContactListAdapter(members);
        mRecyclerview.setAdapter(memberAdapter);
    }

    @Override
    public void onRightIconClickListener(View view) {
        super.onRightIconClickListener(view);
        // This is the same uid list that GroupChatDetailActivity.openAddMembers builds, passed
        // with the same value 1.
        List<String> exitGroups = new ArrayList<>();
        for (UserInfo u : members) {
            exitGroups.add(u.getUid());
        }
        GroupPickContactsActivity.startWithExistList(this, groupId, 1, exitGroups);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The key is shared with the detail and delete screens; the detail screen stores it again
        // before each launch.
        Hawk.delete(MEMBER_LIST_KEY);
    }
}
