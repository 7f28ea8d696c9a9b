/*
 * One screen that takes one line of text and uses it either to rename a group or to send a friend
 * request with that text as the request message, depending on the integer type extra. Callers
 * start it for a result through one of the two static helpers, which pack the type, ids and
 * current group name into the intent. initView reads these back into fields, and both setupTitle
 * and the toolbar's right-button handler branch on them. Type 1 selects the group rename; any
 * other value selects the friend request, including the default 0 when the extra is absent. On
 * success the screen sets RESULT_OK, adding the new name for a rename, and finishes; on failure it
 * stays open.
 */
package com.cyvoto.doctor.ui.common.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.FriendApi;
import com.cyvoto.doctor.api.followup.FriendApiImpl;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.model.pojo.GroupDetailInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.blankj.utilcode.utils.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

public class CommEditActivity extends BaseActivity {

    /**
     * Shared empty string, used as the toast for blank input, as the toolbar title in rename mode,
     * as a prefix to the user's name, and as the first argument to addFriend.
     */
    public static final String EMPTY = "";
    @BindView(R.id.toolbar)
    CustomToolbar mToolBar;
    @BindView(R.id.common_edit_tv_title)
    TextView mTvTitle;
    @BindView(R.id.common_edit_name)
    EditText mEditName;

    private FriendApi socialApi;
    /**
     * 1 means rename a group; every other value means add a friend.
     */
    private int type;
    private String friendId;
    private String groupId;
    private String groupName;

    private static final String EXTRA_FRIEND_ID = "friend_id";
    private static final String EXTRA_ENTYPE = "entype";
    private static final String EXTRA_GROUP_ID = "group_id";

    /**
     * The context is cast to Activity, so the caller must be an Activity; the outcome reaches its
     * onActivityResult under requestCode.
     */
    public static void startAddFriend(Context context, int type, String friendId, int
            requestCode) {
        Intent intent = new Intent(context, CommEditActivity.class);
        intent.putExtra(EXTRA_ENTYPE, type);
        intent.putExtra(EXTRA_FRIEND_ID, friendId);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * requestCode comes before type here but after friendId in startAddFriend, so the two helpers
     * are not interchangeable argument by argument.
     */
    public static void startEditGroupName(Context context, int requestCode, int type, String groupId, String groupName) {
        Intent intent = new Intent(context, CommEditActivity.class);
        intent.putExtra(EXTRA_ENTYPE, type);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        // The rename result at the end of updateGroupName uses this same "group_name" key, so a
        // caller reads the new name back under the key it sent.
        intent.putExtra("group_name", groupName);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_common_edit);
    }

    @Override
    public void initView() {
        socialApi = new FriendApiImpl();
        // A missing extra yields 0, which selects the friend request branch.
        type = getIntent().getIntExtra(EXTRA_ENTYPE, 0);
        friendId = getIntent().getStringExtra(EXTRA_FRIEND_ID);
        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        groupName = getIntent().getStringExtra("group_name");

        mToolBar.setMainTitleRightColor(getResources().getColor(R.color.common_font_blue));
        mToolBar.setMainTitleRightText(getString(R.string.ok));
        // The right-hand text acts as the submit button; registering this activity routes its
        // clicks to onRightIconClickListener.
        mToolBar.setListener(this);
        setupTitle();
    }

    @Override
    public void onRightIconClickListener(View view) {
        super.onRightIconClickListener(view);
        // The text is trimmed first, so input made only of spaces counts as empty and nothing is
        // sent.
        final String name = mEditName.getText().toString().trim();
        if (name.length() == 0) {
            ToastUtils.showLongToast(EMPTY);
            return;
        }
        if (type == 1) {
            updateGroupName(name);
        } else {
            addFriend(name);
        }
    }

    /**
     * This must run after initView has filled type and groupName, because it branches on the first
     * and prefills with the second.
     */
    protected void setupTitle() {
        if (type == 1) { // 修改群名称
            mToolBar.setMainTitle(EMPTY);
            mTvTitle.setText(getString(R.string.group_edit_name));
            mEditName.setText(groupName);
        } else { // 申请加好友
            // The logged-in user's name is prefilled as the default request text; with no session
            // user the field is left as the layout has it.
            UserInfo user = UserSession.getInstance().getUser();
            if (user != null) {
                mEditName.setText(EMPTY + user.getName());
            }
            mToolBar.setMainTitle(getString(R.string.add_friend_verify_title));
            mTvTitle.setText(getString(R.string.add_friend_verify));
        }
    }

    /**
     * The loading indicator shown here is hidden by both callbacks, so success and failure each
     * clear it.
     */
    protected void updateGroupName(final String name) {
        showLoading();
        socialApi.editGroup(name, groupId, new TypedCallback<GroupDetailInfo>() {

            @Override
            public void onSuccess(GroupDetailInfo data, String roleCode, String msg) {
                hideLoading();
                // The trimmed name is returned rather than the server's GroupDetailInfo, so the
                // caller can update its display without another request.
                Intent intent = new Intent();
                intent.putExtra("group_name", name);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailed(String roleCode, String code, String msg) {
                hideLoading();
            }
        });
    }

    private void addFriend(final String name) {
        // Adding oneself is refused by comparing the session id with the target id. This check
        // runs before showLoading, so no indicator appears for it.
        if (UserSession.getInstance().getUid2().equals(friendId)) {
            showToast("\u4e0d\u80fd\u6dfb\u52a0\u81ea\u5df1\u4e3a\u597d\u53cb");
            return;
        }
        showLoading();
        // Once the server accepts, the request is also sent through the Hyphenate chat SDK with
        // the same text.
        socialApi.addFriend(EMPTY, friendId, name, new TypedCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data, String roleCode, String msg) {
                hideLoading();
                // The result is set and the screen finishes only when friendId is non-empty and
                // addContact does not throw. If addContact throws, the stack trace is printed and
                // the screen stays open with no result.
                try {
                    if (!TextUtils.isEmpty(friendId)) {
                        EMClient.getInstance().contactManager().addContact(friendId, name);
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String roleCode, String code, String msg) {
                // The server's message is shown and the screen stays open, so the user can edit
                // the text and submit again.
                hideLoading();
                showToast(msg);
            }
        });
    }

}
