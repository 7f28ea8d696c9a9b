/*
 * Keeps one shared helper that connects the chat SDK's contact events to the app and builds the
 * settings model lazily. init must run before a friend request can raise the badge. getModel works
 * without init, since it takes the application context rather than a passed one.
 */
package com.hyphenate.chatuidemo;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.blankj.utilcode.utils.Utils;
import com.hyphenate.EMContactListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.db.InviteMessgeDao;

/**
 * The chat module's singleton; holds the chat settings model and listens to the chat SDK's contact
 * events: a friend request raises the unread invite count (the friends badge) and tells the contact
 * list ("action_contact_changed").
 */
public class DemoHelper {
    private static DemoHelper instance;

    private DemoModel model;

    /**
     * Synchronized, so two threads calling at once still share one instance.
     */
    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /** Called once by the application at start. */
    public void init(final Context context) {
        EMClient.getInstance().contactManager().setContactListener(new EMContactListener() {
            @Override
            public void onContactInvited(String username, String reason) {
                InviteMessgeDao dao = new InviteMessgeDao(context);
                // Reads the stored count and writes it back plus one; e.g. 2 unread becomes 3.
                dao.saveUnreadMessageCount(dao.getUnreadMessagesCount() + 1);
                // Sent as a local broadcast, so only receivers registered in this process hear it.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action_contact_changed"));
            }
        });
    }

    public synchronized DemoModel getModel() {
        if (model == null) {
            // Built on the first call and reused afterwards.
            model = new DemoModel(Utils.getContext());
        }
        return model;
    }
}
