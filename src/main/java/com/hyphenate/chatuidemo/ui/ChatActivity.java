/*
 * Opens a one-to-one or group chat screen from intent extras and hands the same values to the
 * ChatFragment it hosts. The static starters build the intent, and onCreate reads it back through
 * initView before creating the fragment, so initView has to run first. Each resume resets the
 * toolbar title from the local group cache or, for a user, from a profile fetch. The right icon is
 * routed by chat type and the back key to the fragment.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.database.InfoDao;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.GroupChatInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.im.chatgroup.GroupChatDetailActivity;
import com.cyvoto.doctor.ui.im.singlechat.SingleChatDetailActivity;

import java.util.Collections;
import java.util.List;

/**
 * 聊天页面: hosts a ChatFragment for one user (chat type 1) or one group (chat type 2). The
 * toolbar's right icon opens the chat's details.
 */
public class ChatActivity extends BaseActivity {

    /**
     * Keys shared by intent() and the getters below; renaming one side breaks the hand-over.
     */
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_ROLE_ID = "roleId";
    public static final String EXTRA_GROUP_TYPE = "groupType";

    private ChatFragment chatFragment;
    private int chatType;
    private String toChatUsername;

    public static void toActivity(Context context, int chatType, String userId, int roleId) {
        // groupType is 0 when the caller gives none.
        toActivity(context, chatType, userId, roleId, 0);
    }

    public static void toActivity(Context context, int chatType, String userId, int roleId, int groupType) {
        context.startActivity(intent(context, chatType, userId, roleId, groupType));
    }

    /** For a context outside an activity (a notification or a banner), in a new task. */
    public static void toActivityNewTask(Context context, int chatType, String userId, int roleId, int groupType) {
        Intent intent = intent(context, chatType, userId, roleId, groupType);
        // Android requires this flag to start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static Intent intent(Context context, int chatType, String userId, int roleId, int groupType) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EXTRA_CHAT_TYPE, chatType);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_ROLE_ID, roleId);
        intent.putExtra(EXTRA_GROUP_TYPE, groupType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_chat);
        // Must run before newInstance below, because it fills chatType and toChatUsername, which
        // the fragment receives.
        initView();
        chatFragment = ChatFragment.newInstance(chatType, toChatUsername,
                getIntent().getIntExtra(EXTRA_ROLE_ID, 0), getIntent().getIntExtra(EXTRA_GROUP_TYPE, 0));
        // replace removes any fragment the container already holds before adding this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, chatFragment).commit();
    }

    @Override
    public void initView() {
        // A missing extra counts as a one-to-one chat.
        chatType = getIntent().getIntExtra(EXTRA_CHAT_TYPE, 1);
        toChatUsername = getIntent().getStringExtra(EXTRA_USER_ID);
        getToolbar().setMainTitleRightDrawable(R.mipmap.icon_chat_detail);
        getToolbar().isShowRightIcon(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is read from the local cache each time, so a renamed group shows its new name;
        // a user's name comes from the cache, or from the server the first time.
        String title = toChatUsername;
        if (chatType == 2) {
            GroupChatInfo group = InfoDao.getInstance().queryGroupChat(toChatUsername);
            if (group != null && group.getGroupName() != null) {
                title = group.getGroupName();
            }
        }
        setToolbarTitle(title);
        if (chatType != 2) {
            UserSession.getInstance().fetchUsers(Collections.singletonList(toChatUsername), new TypedCallback<List<UserInfo>>() {
                @Override
                public void onSuccess(List<UserInfo> users, String code, String msg) {
                    // An empty result or a user without a name keeps the title already set.
                    if (!users.isEmpty() && users.get(0).getName() != null) {
                        setToolbarTitle(users.get(0).getName());
                    }
                }

                @Override
                public void onFailed(String code, String msg, String detail) {
                }
            });
        }
    }

    @Override
    public void onRightIconClickListener(View view) {
        // Type 2 opens the group details; any other type opens the single chat details, with the
        // same id.
        if (chatType == 2) {
            GroupChatDetailActivity.start(this, toChatUsername);
        } else {
            SingleChatDetailActivity.start(this, toChatUsername);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called. The fragment decides what happens, and it finishes the activity.
        chatFragment.onBackPressed();
    }
}
