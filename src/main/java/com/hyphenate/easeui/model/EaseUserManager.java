/*
 * Fetches user profiles that are missing from the local InfoDao store one request at a time and
 * writes each response back into the store. getUserInfo adds a uid to a pending set, and each
 * finished request calls nextLoadUser to take the next one. Failures are retried after a delay,
 * counted by one counter shared by the whole queue.
 */
package com.hyphenate.easeui.model;

import android.os.Handler;
import android.text.TextUtils;

import com.cyvoto.doctor.api.database.InfoDao;
import com.cyvoto.doctor.api.followup.FriendApi;
import com.cyvoto.doctor.api.followup.FriendApiImpl;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.UserInfoResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class EaseUserManager {

    private int MAX_TASK = 1;

    private Set<String> mTaskUser = new HashSet<String>();
    /**
     * Consecutive failure count, reset on success or when a uid is dropped.
     */
    int index = 0;

    private FriendApi mUserApi = new FriendApiImpl();

    public static EaseUserManager newInstance() {
        return new EaseUserManager();
    }

    public void getUserInfo(String uid) {

        if (TextUtils.isEmpty(uid)) {
            return;
        }
        UserInfo info = InfoDao.getInstance().queryUser(uid);
        if (info == null) {
            mTaskUser.add(uid);
            // With MAX_TASK at 1, only a uid that is alone in the set starts a load here; a larger
            // set means a chain is already running and will reach this uid through nextLoadUser.
            if (mTaskUser.size() <= MAX_TASK) {
                loadUserInfo(uid);
            }
        }
    }

    public void loadUserInfo(String uid) {
        // The store is checked again because the user may have been saved since being queued; in
        // that case the uid leaves the set without a request.
        UserInfo info = InfoDao.getInstance().queryUser(uid);
        if (info == null) {
            getUserInfoFromService(uid);
        } else {
            mTaskUser.remove(info.getUid());
            nextLoadUser();
        }
    }

    protected void getUserInfoFromService(final String uid) {
        List<String> uids = new ArrayList<String>();
        uids.add(uid);

        String uidString = new Gson().toJson(uids);
        mUserApi.getUsersInfo(uidString, new TypedCallback<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse response, String tag, String msg) {
                mTaskUser.remove(uid);
                // Items without a uid are skipped; the others are inserted or updated depending on
                // whether the store already has them.
                for (int i = 0; i < response.getList().size(); i++) {
                    UserInfo item = response.getList().get(i);
                    InfoDao infoDao = InfoDao.getInstance();
                    if (item.getUid() != null) {
                        UserInfo userInfo = infoDao.queryUser(item.getUid());
                        if (userInfo == null) {
                            infoDao.insertUser(item);
                        } else {
                            infoDao.updateUser(item);
                        }
                    }
                }
                index = 0;
                nextLoadUser();
            }

            @Override
            public void onFailed(String tag, String msg, String code) {
                // Retry after 10 seconds; drop the user after more than 3 failed attempts.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // For example, failures one to three set index to 1, 2 and 3 and retry;
                        // the fourth sets it to 4, which drops the uid.
                        index += 1;
                        if (index > 3) {
                            mTaskUser.remove(uid);
                            index = 0;
                        }
                        nextLoadUser();
                    }
                }, 10 * 1000);
            }
        });
    }

    public void nextLoadUser() {
        Iterator<String> iTask = mTaskUser.iterator();
        // HashSet iteration order picks the next uid, so a retry may go to a different uid than
        // the one that failed; an empty set ends the chain.
        if (iTask.hasNext()) {
            String next = iTask.next();
            loadUserInfo(next);
        }
    }

}
