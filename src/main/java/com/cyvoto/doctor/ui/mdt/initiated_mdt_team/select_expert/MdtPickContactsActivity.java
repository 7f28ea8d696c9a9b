/*
 * Contact picker for choosing experts. start() passes the ids of earlier picks and waits for a
 * result. Loading is replaced by a friend-list request whose results are appended to the inherited
 * contacts. On confirm, the selected contacts are returned to the caller as UserInfo objects under
 * BUNDLE_INFO_KEY.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.select_expert;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.UserInfoResponse;
import com.cyvoto.doctor.ui.im.chatgroup.PickContactsActivity;

import java.util.ArrayList;
import java.util.List;

public class MdtPickContactsActivity extends PickContactsActivity {

    /**
     * Result extra key the caller reads the chosen UserInfo list from.
     */
    public static String BUNDLE_INFO_KEY = "BUNDLE_INFO";

    /**
     * lastSelectedUserInfos must not be null. An empty list sends an empty id list, and the result
     * arrives in the caller's onActivityResult with the given code.
     */
    public static void start(Activity activity, int code, List<UserInfo> lastSelectedUserInfos) {
        Intent intent = new Intent(activity, MdtPickContactsActivity.class);
        ArrayList<String> lastSelectedIds = new ArrayList<>();
        // Only ids are passed in, not full UserInfo objects; for example, two earlier picks give a
        // two-element string list under "exist_contact_list".
        for (UserInfo info : lastSelectedUserInfos) {
            lastSelectedIds.add(info.getId());
        }
        intent.putExtra("exist_contact_list", lastSelectedIds);
        activity.startActivityForResult(intent,code);
    }

    @Override
    public void loadData() {
        removeLastSelected();
    }

    @Override
    public void onRightIconClickListener(View view) {
        // The parent handling runs first; the result is then built from selectedContacts.
        super.onRightIconClickListener(view);
        ArrayList<UserInfo> userInfos = new ArrayList<>();
        // Each entry is cast to UserInfo, so selectedContacts must hold only UserInfo instances or
        // this throws ClassCastException.
        for (int i = 0; i < selectedContacts.size(); i++) {
            userInfos.add((UserInfo) selectedContacts.get(i));
        }
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_INFO_KEY, userInfos);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void removeLastSelected() {
        // Requests friends of type 1; a failure leaves the list as it was.
        groupApi.listFriendsByType(1, new TypedCallback<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse userInfoResponse, String alertMessage, String msg) {
                if (userInfoResponse != null) {
                    // Appends to contacts rather than replacing them, then rebuilds the list and
                    // redraws the adapter.
                    contacts.addAll(userInfoResponse.getList());
                    setupContactList();
                    contactsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage, String toastMessage) {
                // do nothing
            }
        });
    }
}
