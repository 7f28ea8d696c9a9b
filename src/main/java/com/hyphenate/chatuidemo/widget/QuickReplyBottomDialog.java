/*
 * Fills a shared bottom list dialog with quick replies and turns a tap into an event for whichever
 * screen is subscribed.
 */
package com.hyphenate.chatuidemo.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.api.config.AppConfigStore;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.AppConfigInfo;
import com.cyvoto.doctor.model.pojo.QuickReplysInfo;
import com.cyvoto.doctor.ui.common.common_bottom_dialog_label.CommonBottomDialog;
import com.cyvoto.doctor.ui.inquiry.propose.ProposeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom sheet with the quick replies of the app config; a tapped reply is posted as a ProposeEvent
 * (TYPE_FIRST) and the sheet closes. Without a stored config the list is empty.
 */
public class QuickReplyBottomDialog extends CommonBottomDialog<QuickReplysInfo> {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppConfigInfo config = AppConfigStore.getInstance().getConfig();
        // A missing config passes null as the data. The data and the listener are both set before
        // super.onCreateView runs below.
        setData(config == null ? null : config.getQuickReplys(), new ItemClickListener<QuickReplysInfo>() {
            @Override
            public void itemClick(View view, QuickReplysInfo reply, int position) {
                // Posts content, title and TYPE_FIRST on the default bus, so the tap only reaches
                // screens registered on that bus.
                EventBus.getDefault().post(new ProposeEvent(reply.getContent(), reply.getTitle(), ProposeEvent.TYPE_FIRST));
                // Closes the sheet after one pick.
                dismiss();
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
