package com.hyphenate.chatuidemo.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The count of unread friend invitations (the badge of the friends entry), kept in the app's
 * preferences.
 */
public class InviteMessgeDao {
    private static final String PREFS = "invite_message";
    private static final String KEY_UNREAD = "unread_count";

    private final SharedPreferences preferences;

    public InviteMessgeDao(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getUnreadMessagesCount() {
        return preferences.getInt(KEY_UNREAD, 0);
    }

    public void saveUnreadMessageCount(int count) {
        preferences.edit().putInt(KEY_UNREAD, count).apply();
    }
}
