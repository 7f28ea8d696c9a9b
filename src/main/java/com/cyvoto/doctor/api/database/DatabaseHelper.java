/*
 * Defines and creates the local SQLite schema for cached user profiles and group chats, both kept
 * in one database file opened through a shared helper. The table and column name arrays are public
 * so the data-access code builds ContentValues and queries from the same names the CREATE
 * statements use, picking columns by array index. Any schema version change drops both tables and
 * rebuilds them empty.
 */
package com.cyvoto.doctor.api.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes the framework call onUpgrade on existing installs the next time
     * the database is opened, which empties both tables.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "BN_userinfo.db";
    /**
     * Lazily created helper returned by getInstance; the public constructor bypasses it.
     */
    private static DatabaseHelper instance;
    public static String userTable = "tab_userinfo";
    /**
     * Positions matter: InfoDao maps getters and setters to columns by index, so reordering or
     * inserting a name shifts which field lands in which column.
     */
    public static String[] userColumns = new String[]{"uid", "name", "avatar", "nickName", "gender", "desc", "orgId",
            "orgName", "departmentId", "departmentName", "titleId", "titleName", "adept", "education", "honor",
            "achievement", "canonicalStatus", "drCertifyStatus", "roleId", "birthday", "weibo", "wechat",
            "level","sskey","impwd","city", "str1", "str2", "str3", "str4","str5","str6"};

    public static String groupChatTable = "tab_group_chat";
    public static String[] groupChatColumns = new String[]{"id", "groupName", "type", "userId", "note", "maxUsers",
            "refId", "avatar", "str1", "str2", "str3", "str4"};

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // Uses the application context so the long-lived static helper does not keep a
            // shorter-lived context such as an Activity alive.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Square brackets quote each name so that desc, an SQL keyword, is accepted as a column
        // name; IF NOT EXISTS makes a repeated call harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS [" + userTable + "] ([" + userColumns[0] + "] text,[" + userColumns[1]
                + "] text,[" + userColumns[2] + "] text,[" + userColumns[3] + "] text,[" + userColumns[4]
                + "] text,[" + userColumns[5] + "] text,[" + userColumns[6] + "] text,[" + userColumns[7]
                + "] text,[" + userColumns[8] + "] text,[" + userColumns[9] + "] text,[" + userColumns[10]
                + "] text,[" + userColumns[11] + "] text,[" + userColumns[12]
                + "] text,[" + userColumns[13] + "] text,[" + userColumns[14] + "] text,[" + userColumns[15]
                + "] text,[" + userColumns[16] + "] text,[" + userColumns[17]
                + "] text,[" + userColumns[18] + "] text,[" + userColumns[19] + "] text,[" + userColumns[20]
                + "] text,[" + userColumns[21] + "] text,[" + userColumns[22]
                + "] text,[" + userColumns[23] + "] text,[" + userColumns[24] + "] text,[" + userColumns[25]
                +"] text,[" + userColumns[26] + "] text,[" + userColumns[27] + "] text,[" + userColumns[28]
                + "] text,[" + userColumns[29] + "] text,[" + userColumns[30] + "] text)");
        // Only type and maxUsers are declared int; neither table has a key column, so nothing
        // stops two rows sharing an id.
        db.execSQL("CREATE TABLE IF NOT EXISTS [" + groupChatTable + "] ([" + groupChatColumns[0] + "] text,["
                + groupChatColumns[1] + "] text,[" + groupChatColumns[2] + "] int,[" + groupChatColumns[3]
                + "] text,[" + groupChatColumns[4] + "] text,[" + groupChatColumns[5] + "] int,["
                + groupChatColumns[6] + "] text,[" + groupChatColumns[7] + "] text,[" + groupChatColumns[8]
                + "] text,[" + groupChatColumns[9] + "] text,[" + groupChatColumns[10] + "] text,["
                + groupChatColumns[11] + "] text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Drops without migrating: moving from version 1 to 2, for example, discards every cached
        // user and group chat before onCreate rebuilds the tables empty.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + userTable);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + groupChatTable);
        onCreate(sqLiteDatabase);
    }
}
