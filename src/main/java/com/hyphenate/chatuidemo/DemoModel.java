/*
 * Reads and writes the message-notification switch in a preferences file private to the app.
 */
package com.hyphenate.chatuidemo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Chat settings, kept in the app's preferences.
 */
public class DemoModel {
    private static final String PREFS = "chat_settings";
    private static final String KEY_MSG_NOTIFICATION = "setting_msg_notification";

    private final SharedPreferences preferences;

    public DemoModel(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether new messages notify; on until switched off. */
    public boolean getSettingMsgNotification() {
        return preferences.getBoolean(KEY_MSG_NOTIFICATION, true);
    }

    public void setSettingMsgNotification(boolean notify) {
        // apply changes the in-memory value at once and writes the file in the background, so the
        // next get already sees the new value.
        preferences.edit().putBoolean(KEY_MSG_NOTIFICATION, notify).apply();
    }
}
