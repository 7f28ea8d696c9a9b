/*
 * Reads and writes the locally cached user profiles and group chats in the tables defined by
 * DatabaseHelper, through one lazily created shared instance whose database handles live in static
 * fields. Each entity has an insert that adds a row, an update that rewrites the rows matching its
 * id, and a query that rebuilds the object from a row; the static save helpers choose insert or
 * update by querying first. Column names come from the helper's arrays by index, so the getter and
 * setter order here must line up with those arrays. close releases both handles and then the
 * helper.
 */
package com.cyvoto.doctor.api.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cyvoto.doctor.model.pojo.GroupChatInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.blankj.utilcode.utils.Utils;

public class InfoDao {
    /**
     * Static state shared by every InfoDao; each constructor call overwrites the helper and both
     * handles.
     */
    private static InfoDao instance = null;
    private static DatabaseHelper dbHelper = null;
    private static SQLiteDatabase writableDb;
    private static SQLiteDatabase readableDb;

    public static InfoDao getInstance() {
        if (instance == null) {
            // The context comes from Utils.getContext(), so that must return a usable context the
            // first time this runs.
            instance = new InfoDao(Utils.getContext());
        }
        return instance;
    }

    public InfoDao(Context context) {
        // Opens both handles eagerly, so the first construction may create or upgrade the database
        // file on the calling thread.
        dbHelper = DatabaseHelper.getInstance(context);
        writableDb = dbHelper.getWritableDatabase();
        readableDb = dbHelper.getReadableDatabase();
    }

    public String getUserQuery() {
        // Builds for example "select * from tab_userinfo where uid =?", with the uid bound as a
        // selection argument rather than spliced into the SQL text.
        return "select * from " + DatabaseHelper.userTable + " where " + DatabaseHelper.userColumns[0] + " =?";
    }

    public String getGroupChatQuery() {
        // Same shape keyed on the group chat id column: "select * from tab_group_chat where id
        // =?".
        return "select * from " + DatabaseHelper.groupChatTable + " where " + DatabaseHelper.groupChatColumns[0] + " =?";
    }

    /**
     * 保存用户信息
     */
    public synchronized void insertUser(UserInfo userInfo) {
        // Writes only the first 19 user columns, uid through roleId; the remaining columns stay
        // null in the new row. The table has no key, so calling this for a uid that is already
        // stored adds a second row.
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.userColumns[0], userInfo.getUid());
        values.put(DatabaseHelper.userColumns[1], userInfo.getName());
        values.put(DatabaseHelper.userColumns[2], userInfo.getAvatar());
        values.put(DatabaseHelper.userColumns[3], userInfo.getNickName());
        values.put(DatabaseHelper.userColumns[4], userInfo.getGender());
        values.put(DatabaseHelper.userColumns[5], userInfo.getDesc());
        values.put(DatabaseHelper.userColumns[6], userInfo.getOrgId());
        values.put(DatabaseHelper.userColumns[7], userInfo.getOrgName());
        values.put(DatabaseHelper.userColumns[8], userInfo.getDepartmentId());
        values.put(DatabaseHelper.userColumns[9], userInfo.getDepartmentName());
        values.put(DatabaseHelper.userColumns[10], userInfo.getTitleId());
        values.put(DatabaseHelper.userColumns[11], userInfo.getTitleName());
        values.put(DatabaseHelper.userColumns[12], userInfo.getAdept());
        values.put(DatabaseHelper.userColumns[13], userInfo.getEducation());
        values.put(DatabaseHelper.userColumns[14], userInfo.getHonor());
        values.put(DatabaseHelper.userColumns[15], userInfo.getAchievement());
        values.put(DatabaseHelper.userColumns[16], userInfo.getCanonicalStatus());
        values.put(DatabaseHelper.userColumns[17], userInfo.getDrCertifyStatus());
        values.put(DatabaseHelper.userColumns[18], userInfo.getRoleId());
        writableDb.insert(DatabaseHelper.userTable, null, values);
    }

    /**
     * 更新用户信息
     */
    public synchronized int updateUser(UserInfo userInfo) {
        // Rewrites the same 19 columns as insertUser, uid included, on every row whose uid
        // matches.
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.userColumns[0], userInfo.getUid());
        values.put(DatabaseHelper.userColumns[1], userInfo.getName());
        values.put(DatabaseHelper.userColumns[2], userInfo.getAvatar());
        values.put(DatabaseHelper.userColumns[3], userInfo.getNickName());
        values.put(DatabaseHelper.userColumns[4], userInfo.getGender());
        values.put(DatabaseHelper.userColumns[5], userInfo.getDesc());
        values.put(DatabaseHelper.userColumns[6], userInfo.getOrgId());
        values.put(DatabaseHelper.userColumns[7], userInfo.getOrgName());
        values.put(DatabaseHelper.userColumns[8], userInfo.getDepartmentId());
        values.put(DatabaseHelper.userColumns[9], userInfo.getDepartmentName());
        values.put(DatabaseHelper.userColumns[10], userInfo.getTitleId());
        values.put(DatabaseHelper.userColumns[11], userInfo.getTitleName());
        values.put(DatabaseHelper.userColumns[12], userInfo.getAdept());
        values.put(DatabaseHelper.userColumns[13], userInfo.getEducation());
        values.put(DatabaseHelper.userColumns[14], userInfo.getHonor());
        values.put(DatabaseHelper.userColumns[15], userInfo.getAchievement());
        values.put(DatabaseHelper.userColumns[16], userInfo.getCanonicalStatus());
        values.put(DatabaseHelper.userColumns[17], userInfo.getDrCertifyStatus());
        values.put(DatabaseHelper.userColumns[18], userInfo.getRoleId());
        String[] args = {userInfo.getUid()};
        // Returns the number of rows changed: 0 when no row has this uid, more than 1 if
        // duplicates were inserted earlier.
        return writableDb.update(DatabaseHelper.userTable, values, DatabaseHelper.userColumns[0] + "=?", args);
    }

    /**
     * 根据用户ID查询用户信息
     */
    public synchronized UserInfo queryUser(String uid) {
        // Stays null, and is returned as null, when uid is null or empty or when no row matches.
        UserInfo userInfo = null;
        if (!TextUtils.isEmpty(uid)) {
            // rawQuery runs on the writable handle, not on readableDb.
            Cursor cursor = rawQuery(getUserQuery(), new String[]{uid});
            // If several rows share the uid, each pass replaces userInfo with a new object, so the
            // last row the cursor returns wins.
            while (cursor.moveToNext()) {
                userInfo = new UserInfo();
                userInfo.setUid(cursor.getString(cursor.getColumnIndex(DatabaseHelper.userColumns[0])));
                userInfo.setName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.userColumns[1])));
                userInfo.setAvatar(cursor.getString(cursor.getColumnIndex(DatabaseHelper.userColumns[2])));
                userInfo.setNickName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.userColumns[3])));
                userInfo.setGender(cursor.getString(cursor.getColumnIndex(DatabaseHelper.userColumns[4])));
                userInfo.setDesc(cursor.getString(cursor.getColumnIndex(DatabaseHelper.userColumns[5])));
                userInfo.setOrgId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.userColumns[6])));
                userInfo.setOrgName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.userColumns[7])));
                userInfo.setDepartmentId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.userColumns[8])));
                userInfo.setDepartmentName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.userColumns[9])));
                userInfo.setTitleId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.userColumns[10])));
                userInfo.setTitleName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.userColumns[11])));
                userInfo.setAdept(cursor.getString(cursor.getColumnIndex(DatabaseHelper.userColumns[12])));
                userInfo.setEducation(cursor.getString(cursor.getColumnIndex(DatabaseHelper.userColumns[13])));
                userInfo.setHonor(cursor.getString(cursor.getColumnIndex(DatabaseHelper.userColumns[14])));
                userInfo.setAchievement(cursor.getString(cursor.getColumnIndex(DatabaseHelper.userColumns[15])));
                userInfo.setCanonicalStatus(cursor.getString(cursor.getColumnIndex(DatabaseHelper.userColumns[16])));
                userInfo.setDrCertifyStatus(cursor.getString(cursor.getColumnIndex(DatabaseHelper.userColumns[17])));
                // roleId is the only field read with getInt; every other field is read as a
                // string.
                userInfo.setRoleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.userColumns[18])));
            }
            // Closed once the loop ends; columns after roleId are never read back.
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return userInfo;
    }

    /**
     * 保存组聊信息
     */
    public synchronized void insertGroupChat(GroupChatInfo groupChatInfo) {
        // Fills the first 8 group chat columns, leaving str1 to str4 null; like insertUser, it
        // adds a row even when the id already exists.
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.groupChatColumns[0], groupChatInfo.getId());
        values.put(DatabaseHelper.groupChatColumns[1], groupChatInfo.getGroupName());
        values.put(DatabaseHelper.groupChatColumns[2], groupChatInfo.getType());
        values.put(DatabaseHelper.groupChatColumns[3], groupChatInfo.getUserId());
        values.put(DatabaseHelper.groupChatColumns[4], groupChatInfo.getNote());
        values.put(DatabaseHelper.groupChatColumns[5], groupChatInfo.getMaxUsers());
        values.put(DatabaseHelper.groupChatColumns[6], groupChatInfo.getRefId());
        values.put(DatabaseHelper.groupChatColumns[7], groupChatInfo.getAvatar());
        writableDb.insert(DatabaseHelper.groupChatTable, null, values);
    }

    /**
     * 更新组聊信息
     */
    public synchronized int updateGroupChat(GroupChatInfo groupChatInfo) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.groupChatColumns[0], groupChatInfo.getId());
        values.put(DatabaseHelper.groupChatColumns[1], groupChatInfo.getGroupName());
        values.put(DatabaseHelper.groupChatColumns[2], groupChatInfo.getType());
        values.put(DatabaseHelper.groupChatColumns[3], groupChatInfo.getUserId());
        values.put(DatabaseHelper.groupChatColumns[4], groupChatInfo.getNote());
        values.put(DatabaseHelper.groupChatColumns[5], groupChatInfo.getMaxUsers());
        values.put(DatabaseHelper.groupChatColumns[6], groupChatInfo.getRefId());
        values.put(DatabaseHelper.groupChatColumns[7], groupChatInfo.getAvatar());
        // The id is both written and used as the match key; the result is how many rows changed, 0
        // when the id is absent.
        String[] args = {groupChatInfo.getId()};
        return writableDb.update(DatabaseHelper.groupChatTable, values, DatabaseHelper.groupChatColumns[0] + "=?", args);
    }

    /**
     * 根据组聊ID查询组聊信息
     */
    public synchronized GroupChatInfo queryGroupChat(String id) {
        GroupChatInfo groupChatInfo = null;
        // A null or empty id returns null without touching the database; otherwise the last
        // matching row wins, as in queryUser.
        if (!TextUtils.isEmpty(id)) {
            Cursor cursor = rawQuery(getGroupChatQuery(), new String[]{id});
            while (cursor.moveToNext()) {
                groupChatInfo = new GroupChatInfo();
                groupChatInfo.setId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.groupChatColumns[0])));
                groupChatInfo.setGroupName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.groupChatColumns[1])));
                // type and maxUsers are read with getInt, matching their int column declarations.
                groupChatInfo.setType(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.groupChatColumns[2])));
                groupChatInfo.setUserId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.groupChatColumns[3])));
                groupChatInfo.setNote(cursor.getString(cursor.getColumnIndex(DatabaseHelper.groupChatColumns[4])));
                groupChatInfo.setMaxUsers(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.groupChatColumns[5])));
                groupChatInfo.setRefId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.groupChatColumns[6])));
                groupChatInfo.setAvatar(cursor.getString(cursor.getColumnIndex(DatabaseHelper.groupChatColumns[7])));
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return groupChatInfo;
    }

    /**
     * 查询组聊不存在则保存，已存在则更新
     */
    public static void saveGroupChat(GroupChatInfo groupChatInfo) {
        // A non-null lookup means at least one row with this id exists, so it is updated;
        // otherwise a new row is inserted. A null or empty id makes queryGroupChat return null, so
        // that case always inserts.
        if (InfoDao.getInstance().queryGroupChat(groupChatInfo.getId()) != null) {
            InfoDao.getInstance().updateGroupChat(groupChatInfo);
        } else {
            InfoDao.getInstance().insertGroupChat(groupChatInfo);
        }
    }

    /**
     * 查询用户信息，不存在则保存，已存在则更新
     */
    public static void saveUser(UserInfo user){
        // Same insert-or-update choice as saveGroupChat, made through queryUser and its empty-id
        // rule.
        if(InfoDao.getInstance().queryUser(user.getId())!=null){
            InfoDao.getInstance().updateUser(user);
        }else{
            InfoDao.getInstance().insertUser(user);
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        // Callers own the returned cursor and must close it; the query methods here close theirs
        // after reading.
        return writableDb.rawQuery(sql, selectionArgs);
    }

    public static void close() {
        // The null checks guard only the two handles; dbHelper is dereferenced without a check, so
        // close needs an InfoDao to have been constructed first or it throws NullPointerException.
        if (writableDb != null) {
            writableDb.close();
        }
        if (readableDb != null) {
            readableDb.close();
        }
        dbHelper.close();
    }
}
