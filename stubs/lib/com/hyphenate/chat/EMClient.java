// Stand-in for the Easemob IM SDK 3.x (cloud service, not served): the client singleton; login succeeds at once for any non-empty user and password (no server), on the calling thread.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    volatile String currentUser;
    private String currentUserNick;
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMContactManager contactManager = new EMContactManager();

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.length() == 0 || password == null || password.length() == 0) {
            callback.onError(1, "user name or password is empty");
            return;
        }
        currentUser = username;
        callback.onSuccess();
    }

    public synchronized boolean updateCurrentUserNick(String nickname) {
        // The nickname is only kept in this object and true is always returned; the SDK sends it
        // to the server and blocks the calling thread.
        currentUserNick = nickname;
        return true;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }
}
