/*
 * Reuses the inherited contact picker to invite doctors into a follow-up group. loadData reads the
 * group id, fetches the group's users, appends them to the inherited contacts list, rebuilds the
 * list view and stores the merged list in Hawk. Tapping the right action turns the selected
 * contacts' uids into a JSON array and sends it to updateFuvStatus, which closes the screen on
 * success and shows the server message on failure.
 */
package com.cyvoto.doctor.ui.follow_up.follow_group_detail;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyvoto.doctor.api.followup.FollowApi;
import com.cyvoto.doctor.api.followup.FollowApiImpl;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.GroupChatInfo;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.friend.ContactListActivity;
import com.cyvoto.doctor.ui.im.chatgroup.PickContactsActivity;
import com.blankj.utilcode.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FollowPickContactsActivity extends PickContactsActivity {
    private static final String PROJECT_ID_KEY = "projectId";
    private String projectId;
    private FollowApi groupApi2;

    /**
     * The entry type is stored under "entype", which this class never reads;
     * FollowGroupDetailActivity passes 3.
     */
    public static void start(Context context, String projectId,int entryType) {
        Intent intent = new Intent(context, FollowPickContactsActivity.class);
        intent.putExtra(PROJECT_ID_KEY, projectId);
        intent.putExtra("entype", entryType);
        context.startActivity(intent);
    }

    @Override
    public void loadData() {
        projectId = getIntent().getStringExtra(PROJECT_ID_KEY);
        groupApi2 = new FollowApiImpl();
        // Must run after groupApi2 is created, because it uses that instance straight away.
        removeLastSelected();
    }

    @Override
    public void onRightIconClickListener(View view) {
        super.onRightIconClickListener(view);

        // For example, two selected doctors with uids a and b produce the JSON string ["a","b"].
        List<String> uids = new ArrayList<>();
        for (int i = 0; i < selectedContacts.size(); i++) {
            uids.add(selectedContacts.get(i).getUid());
        }

        // With nothing selected, no request is sent and the screen stays open.
        if (uids.size() > 0) {
            inviteDoctors(new Gson().toJson(uids));
        }
    }

    private void inviteDoctors(String uids) {
        showLoading();
        groupApi2.updateFuvStatus(projectId, uids, new TypedCallback<GroupChatInfo>() {
            @Override
            public void onSuccess(GroupChatInfo groupChatInfo, String errorCode, String requestId) {
                hideLoading();
                // The toast says the invitations are pending until the other side accepts.
                ToastUtils.showLongToast("邀请成功,等待对方同意");
                finish();
            }

            @Override
            public void onFailed(String errorCode, String requestId, String message) {
                hideLoading();
                showToast(message);
            }
        });

    }

    private void removeLastSelected() {
        groupApi2.getFuvUsersByGroup(projectId, new TypedCallback<ListResponse<UserInfo>>() {
            @Override
            public void onSuccess(ListResponse<UserInfo> userInfoListResponse, String errorCode, String requestId) {
                // Fetched users are appended to the inherited contacts, not swapped in, then the
                // list is rebuilt and redrawn.
                contacts.addAll(userInfoListResponse.getList());
                setupContactList();
                contactsAdapter.notifyDataSetChanged();
                // The merged list is saved under ContactListActivity's simple class name, so any
                // reader using that key sees this list.
                com.orhanobut.hawk.Hawk.put(ContactListActivity.class.getSimpleName(), contacts);
            }

            // On failure the list stays as it was and no message is shown.
            @Override
            public void onFailed(String errorCode, String requestId, String message) {

            }
        });
    }
}
