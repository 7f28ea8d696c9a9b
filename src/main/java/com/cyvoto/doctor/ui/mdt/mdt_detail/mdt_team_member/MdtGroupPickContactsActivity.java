/*
 * Reuses the inherited contact picker to add doctors to an MDT. start puts the existing contacts,
 * the MDT id and an entry type into the intent. loadData reads the MDT id and fills the picker
 * through removeLastSelected. Tapping the right toolbar icon collects the uid of each selected
 * contact and sends them as a JSON array, with the MDT id, through cancelAction. Success closes
 * the screen and failure shows the server message.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_team_member;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.UserInfoResponse;
import com.cyvoto.doctor.ui.im.chatgroup.PickContactsActivity;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MdtGroupPickContactsActivity extends PickContactsActivity {

    private DoctorApi groupApi3;
    private String mdtId;

    private static final String EXTRA_MDT_ID = "MDT_ID";


    public static void start(Context context, String mdtId, int entryType, List<String> existContactList) {
        Intent starter = new Intent(context, MdtGroupPickContactsActivity.class);
        starter.putExtra("exist_contact_list", (Serializable) existContactList);
        starter.putExtra(MdtGroupPickContactsActivity.EXTRA_MDT_ID, mdtId);
        starter.putExtra("entype", entryType);
        context.startActivity(starter);
    }


    @Override
    public void loadData() {

        mdtId = getIntent().getStringExtra(EXTRA_MDT_ID);
        groupApi3 = new DoctorApiImpl();
        // The MDT id and groupApi3 are set before the request starts, because submitMembers
        // depends on both later.
        removeLastSelected();
    }

    @Override
    public void onRightIconClickListener(View v) {
        super.onRightIconClickListener(v);
        List<String> targetUids = new ArrayList<>();
        // selectedContacts, contacts, contactsAdapter and groupApi are not declared here, so they
        // come from PickContactsActivity.
        for (int i = 0; i < selectedContacts.size(); i++) {
            targetUids.add(selectedContacts.get(i).getUid());
        }
        // With nothing selected no request is sent. Otherwise the uids are serialized as a JSON
        // string array, for example ["a","b"].
        if (targetUids.size() > 0) {
            submitMembers(new Gson().toJson(targetUids));
        }
    }

    private void submitMembers(String memberJson) {

        showLoading();
        // The loading indicator stays up until one of the two callbacks hides it.
        groupApi3.cancelAction(mdtId, memberJson, new TypedCallback() {
            @Override
            public void onSuccess(Object data, String status, String msg) {
                hideLoading();
                finish();
            }

            @Override
            public void onFailed(String code, String status, String msg) {
                hideLoading();
                showToast(msg);
            }
        });
    }

    private void removeLastSelected() {
        // Friends of type 1 are appended to contacts, and the list is rebuilt and refreshed only
        // when the response is non-null. A failure leaves the picker as it was.
        groupApi.listFriendsByType(1, new TypedCallback<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse data, String status, String msg) {
                if (data != null) {
                    contacts.addAll(data.getList());
                    setupContactList();
                    contactsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String code, String status, String msg) {

            }
        });
    }
}
