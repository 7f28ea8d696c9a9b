/*
 * Acts on a tapped task according to its type, then passes the same tap on to an optional next
 * listener, forming a chain. Only type 1 with a patient has an action of its own: it builds a
 * UserInfo from the patient's uid and roleId with fixed group and chat types and opens
 * MainPageActivity through startWithUser with 102. Every tap, whatever its type, reaches the next
 * listener.
 */
package com.cyvoto.doctor.ui.common.business_dynamic;

import android.content.Context;
import android.view.View;

import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.DoctorTaskInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;

/**
 * handles clicks on business dynamic items
 */

public class BusinessDynamicClickHandler implements ItemClickListener<DoctorTaskInfo> {

    /**
     * Called after this handler's own action on every tap; null ends the chain.
     */
    private ItemClickListener<DoctorTaskInfo> nextListener;

    private Context context;

    public BusinessDynamicClickHandler(Context context) {
        this(context, null);
    }

    public BusinessDynamicClickHandler(Context context, ItemClickListener<DoctorTaskInfo> nextListener) {
        this.nextListener = nextListener;
        this.context = context;
    }

    @Override
    public void itemClick(View v, DoctorTaskInfo item, int position) {
        // Other types have no action here and go straight to the next listener.
        switch (item.getType()) {
            case 1:
                if (item.getPatient() != null) {
                    UserInfo user = new UserInfo();
                    user.setUid(item.getPatient().getUid());
                    user.setRoleId(item.getPatient().getRoleId());
                    user.setGroupType(11);
                    user.setChatType(1);
                    MainPageActivity.startWithUser(context, user, 102);
                }
                break;
        }

        if (nextListener != null) {
            nextListener.itemClick(v, item, position);
        }
    }

}
