/*
 * Stores one unread-invite counter in a private preferences file, always reached through the
 * application context. The contact listener's increment and every reader share this single value.
 */
package com.hyphenate.chatuidemo.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.utils.Utils;

/**
 * The count of unread friend invitations (the badge of the friends entry), kept in the app's
 * preferences. They are the application's, so a screen may create the DAO before or after it is
 * attached (the context passed in is not kept).
 */
public class InviteMessgeDao {
    private static final String PREFS = "invite_message";
    private static final String KEY_UNREAD = "unread_count";

    public InviteMessgeDao(Context context) {
    }

    private SharedPreferences preferences() {
        return Utils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getUnreadMessagesCount() {
        // 0 when nothing has been stored yet.
        return preferences().getInt(KEY_UNREAD, 0);
    }

    public void saveUnreadMessageCount(int count) {
        // Overwrites the value, so a caller that adds must read first. apply writes in the
        // background, but the next read already sees the value.
        preferences().edit().putInt(KEY_UNREAD, count).apply();
    }
}
