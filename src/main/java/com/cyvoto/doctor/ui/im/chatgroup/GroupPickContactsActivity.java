/*
 * Lets the doctor pick friends either to create a new group chat or to invite them into an
 * existing one, building on PickContactsActivity's selection screen. loadData fetches the friend
 * list into the shared contacts list and builds the list views. Tapping the toolbar confirm button
 * collects the selected uids as a JSON array. In MODE_ADD_MEMBER that array goes to
 * addGroupMembers for the group id from the intent. In every other mode the first existing contact
 * is appended, and a group is created only if at least two uids result; the new group is then
 * saved locally and opened in ChatActivity.
 */
package com.cyvoto.doctor.ui.im.chatgroup;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyvoto.doctor.api.database.InfoDao;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.GroupChatInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.UserInfoResponse;
import com.blankj.utilcode.utils.ToastUtils;
import com.google.gson.Gson;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择聊天室成员
 * 1.创建群聊
 * 2.拉好友成群或新增群成员
 *
 */

public class GroupPickContactsActivity extends PickContactsActivity {

    /**
     * Starts the picker for an existing group; existList is cast to Serializable, so it must be a
     * Serializable list such as ArrayList, and the base class later reads it back from the intent
     * as a List.
     */
    public static void startWithExistList(Context context, String groupId, int type, List<String> existList) {
        Intent intent = new Intent(context, GroupPickContactsActivity.class);
        intent.putExtra(EXTRA_EXIST_CONTACT_LIST, (Serializable) existList);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_ENTYPE, type);
        context.startActivity(intent);
    }

    /**
     * Starts the picker with a patient attached; the base class reads EXTRA_PATIENT_INFO with
     * getSerializableExtra and only uses it in MODE_SHARE_PATIENT.
     */
    public static void startWithPatient(Context context, UserInfo info, int type) {
        Intent intent = new Intent(context, GroupPickContactsActivity.class);
        intent.putExtra(EXTRA_PATIENT_INFO, info);
        intent.putExtra(EXTRA_ENTYPE, type);
        context.startActivity(intent);
    }

    @Override
    public void loadData() {
        // Called once from the base initView after its listeners and adapters exist; the friend
        // list arrives asynchronously.
        loadContacts();
    }

    @Override
    public void onRightIconClickListener(View v) {
        super.onRightIconClickListener(v);
        //最后需要的群成员
        List<String> memberIds = new ArrayList<>();
        //新加入的群成员id
        for (int i = 0; i < selectedContacts.size(); i++) {
            UserInfo info = selectedContacts.get(i);
            memberIds.add(info.getUid());
        }

        // With nothing selected the confirm tap does nothing.
        if (memberIds.size() > 0) {
            if (entryType == MODE_ADD_MEMBER) {
                inviteMembers(new Gson().toJson(memberIds));
            } else {
                if (existContacts != null) {
                    // In create mode the first uid of existContacts joins the selection, so it
                    // counts toward the two-member minimum below.
                    memberIds.add(existContacts.get(0));
                }
                String mebmer = new Gson().toJson(memberIds);
                // The group needs at least two uids: for example, one selected friend plus the
                // appended existing uid gives 2 and is created, while one selected friend alone
                // gives 1 and is silently ignored.
                if (memberIds.size() >= 2) {
                    createGroup(mebmer);
                }
            }

        }

    }

    /**
     * 创建群组
     *
     * @param mebmer
     */
    private void createGroup(String mebmer) {
        showLoading();
        groupApi.createGroup(0, mebmer, new TypedCallback<GroupChatInfo>() {
            @Override
            public void onSuccess(GroupChatInfo data, String code, String msg) {
                onCreateSuccess(data, code, msg);
            }

            public void onCreateSuccess(GroupChatInfo data, String code, String msg) {
                hideLoading();
                ToastUtils.showLongToast("创建群成功");
                // The group is saved locally before the chat opens; the 2 and 10 passed to
                // ChatActivity are the same chatType and groupType values MyGroupActivity uses
                // when opening a group.
                InfoDao.getInstance().saveGroupChat(data);
                ChatActivity.toActivity(GroupPickContactsActivity.this, 2, data.getId(), data.getType(), 10);

            }

            @Override
            public void onFailed(String code, String extra, String msg) {
                hideLoading();
                showToast(msg);
            }
        });
    }

    /**
     * 群成员邀请
     *
     * @param memberId 成员id的JSON数组字符串
     */

    private void inviteMembers(String memberId) {
        showLoading();
        // groupId comes from EXTRA_GROUP_ID; on success the screen closes and returns to its
        // caller.
        groupApi.addGroupMembers(groupId, memberId, new TypedCallback<Object>() {
            @Override
            public void onSuccess(Object data, String code, String msg) {
                hideLoading();
                finish();
            }

            @Override
            public void onFailed(String code, String extra, String msg) {
                hideLoading();
                showToast(msg);
            }
        });
    }

    /**
     * 获得好友通讯录
     */
    private void loadContacts() {
        // Both results of listFriends pass through this callback; a failure does nothing, so
        // contacts stays empty and no list is built.
        groupApi.listFriends(
                new TypedCallback<UserInfoResponse>() {
                    @Override
                    public void onSuccess(UserInfoResponse data, String code, String msg) {
                        onContactsLoaded(data, code, msg);
                    }

                    public void onContactsLoaded(UserInfoResponse data, String code, String msg) {
                        // setupContactList creates contactsAdapter, so it must run before the
                        // notify on the next lines; when data is null neither runs and
                        // contactsAdapter stays unset.
                        if (data != null) {
                            contacts.addAll(data.getList());
                            setupContactList();
                            contactsAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed(String code, String extra, String msg) {

                    }
                }

        );
    }


}
