/*
 * Runs a multi-party voice call on top of CallActivity: the call is negotiated through the shared
 * XMPP meeting provider, and audio goes through joinChannel and leaveChannel with the meeting's
 * audioID. onCreate reads the MeetingCallInfo from the intent, registers the activity as the
 * provider's listener, and either asks the provider to create a meeting (inviter) or replies 0 to
 * the invite (joiner). The provider's callbacks then fill roomid and audioID and keep the members
 * list in step with who joins and leaves. Each list change is pushed to UserAdapter and followed
 * by initSoundPool, which resizes the avatar grid.
 */
package com.cyvoto.doctor.ui.im.call;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.database.InfoDao;
import com.cyvoto.doctor.api.xmpp.controller.XMPPManager;
import com.cyvoto.doctor.api.xmpp.model.MeetingCallInfo;
import com.cyvoto.doctor.api.xmpp.provider.MeetingCallProvider;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.UserInfoResponse;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议通话，群聊
 */
public class MeetingCallActivity extends CallActivity implements MeetingCallProvider.Listener {
    public static final String TAG = "语音群聊";
    /**
     * Shared call state: roomid and audioID start as whatever the intent carried and are
     * overwritten by onCreateMeeting and onJoinResult. The join, leave and close callbacks compare
     * result.roomid with it to ignore other rooms.
     */
    MeetingCallInfo meetingCallInfo;
    MeetingCallProvider meetingCallProvider;
    private List<UserInfo> invitedUsers;
    private List<UserInfo> members;
    private UserAdapter adapter;
    private GridLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        meetingCallInfo = (MeetingCallInfo) getIntent().getSerializableExtra(EXTRA_INFO);
        meetingCallProvider = XMPPManager.getInstance().meetingCallProvider;
        meetingCallProvider.setOnListener(this);
        invitedUsers = new ArrayList<>();
        members = new ArrayList<>();
        layoutManager = new GridLayoutManager(this, 5);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new UserAdapter();
        mRecyclerView.setAdapter(adapter);
        if (callType == TYPE_INVITING) {
            meetingCallInfo.callType = "0";
            LogUtils.e(TAG, "我是发起者，正在创建房间...");
            // The room and audio ids come back later in onCreateMeeting; the inviter does not join
            // the audio channel until the first other user joins.
            meetingCallProvider.createMeeting(meetingCallInfo);
        }
        if (callType == TYPE_JOINING) {
            setChatActive(true);
            // A joiner accepts at once with reply code 0, the same code onAccept sends, and joins
            // audio only in onJoinResult.
            meetingCallProvider.replyMeetingInvite(meetingCallInfo.roomid, 0);
        }
        // playRingtone fetches the invited users' profiles and shows them in the grid; its body
        // starts no sound.
        playRingtone();
        // The inviter's header shows the user's own name and avatar; an invitee's header shows the
        // initiator's.
        fetchInitiator(callType == TYPE_INVITING ?
                UserSession.getInstance().getUid2() : meetingCallInfo.initiatorid
        );
    }

    private void fetchInitiator(String uid) {
        loadUserInfo(uid);
    }

    private void playRingtone() {
        LogUtils.e(TAG, "显示邀请成员:" + meetingCallInfo);
        UserSession.getInstance().fetchUsers(meetingCallInfo.uids, new TypedCallback() {
            @Override
            public void onSuccess(Object params, String message, String extra) {
                onUsersLoaded((List<UserInfo>) params, message, extra);
            }

            @Override
            public void onFailed(String code, String message, String info) {
            }

            public void onUsersLoaded(List<UserInfo> result, String message, String extra) {
                if (result != null && result.size() != 0) {
                    invitedUsers.addAll(result);
                    adapter.setUsers(invitedUsers);
                    adapter.notifyDataSetChanged();
                    initSoundPool();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The provider is one shared instance, so the listener is cleared only if no later
        // activity has replaced it.
        if (meetingCallProvider.getListener() == this)
            meetingCallProvider.setOnListener(null);
    }

    @Override
    protected void hangUp() {
        LogUtils.e(TAG, "挂断操作");
        // There are three exits: a connected user leaves the meeting and the audio channel, an
        // unconnected inviter closes the whole meeting, and an unconnected invitee declines with
        // reply code 1.
        if (callConnected) {
            meetingCallProvider.exitMeeting(meetingCallInfo.roomid);
            leaveChannel(meetingCallInfo.audioID);
        } else {
            if (callType == TYPE_INVITING) {
                meetingCallProvider.closeMeeting(meetingCallInfo.roomid);
            } else {
                meetingCallProvider.replyMeetingInvite(meetingCallInfo.roomid, 1);
            }
        }
        super.hangUp();
    }

    @Override
    protected void onAccept() {
        LogUtils.e(TAG, "正在接听，链接声网并通过xmpp接受邀请");
        setChatActive(true);
        meetingCallProvider.replyMeetingInvite(meetingCallInfo.roomid, 0);
        super.onAccept();
    }

    @Override
    public void onCreateMeeting(MeetingCallInfo result, int errorCode) {
        LogUtils.e(TAG, "创建房间成功");
        // Only error code 0 stores the new room and audio ids; any other code shows a toast and
        // hangs up, which for an unconnected inviter calls closeMeeting.
        if (errorCode == 0) {
            meetingCallInfo.audioID = result.audioID;
            meetingCallInfo.roomid = result.roomid;
        } else {
            if (errorCode == 300004) {
                ToastUtils.showShortToast("已经存在语音通话");
            } else {
                ToastUtils.showShortToast("创建会议失败");
            }
            hangUp();
        }
    }

    @Override
    public void onJoinResult(MeetingCallInfo result, int errorCode) {
        mTvInv.setVisibility(View.INVISIBLE);
        LogUtils.e(TAG, "加入会议:" + result);
        // Code 300001 ends the call with a toast; any other code goes on to load the members and
        // join the audio channel.
        if (errorCode == 300001) {
            ToastUtils.showShortToast("语音通话已结束");
            hangUp();
        } else {
            // An invitee that arrived without an initiator id takes it from the join result and
            // reloads the header name and avatar.
            if (meetingCallInfo.initiatorid == null && result.initiatorid != null) {
                meetingCallInfo.initiatorid = result.initiatorid;
                fetchInitiator(meetingCallInfo.initiatorid);
            }
            // members is emptied now and refilled asynchronously from the room's current uids,
            // replacing the invited list in the grid.
            members.clear();
            UserSession.getInstance().fetchUsers(result.uids, new TypedCallback() {
                @Override
                public void onSuccess(Object params, String message, String extra) {
                    onUsersLoaded((List<UserInfo>) params, message, extra);
                }

                @Override
                public void onFailed(String code, String message, String info) {
                    LogUtils.e(TAG, "onJoinResult——获取用户失败:" + info);
                }

                public void onUsersLoaded(List<UserInfo> result, String message, String extra) {
                    LogUtils.e(TAG, "onJoinResult——获取正在聊天的用户列表:" + result);
                    if (result != null && result.size() != 0) {
                        members.addAll(result);
                        adapter.setUsers(members);
                        adapter.notifyDataSetChanged();
                        initSoundPool();
                    }
                }
            });
            // A missing audioID in the result keeps the one already held, and the channel is
            // joined right away without waiting for the profile fetch.
            if (result.audioID != null)
                meetingCallInfo.audioID = result.audioID;
            joinChannel(meetingCallInfo.audioID);
        }
    }

    @Override
    public void onUserJoin(MeetingCallInfo result, String joinUserId) {
        // 判断回应这个邀请，而且是这个聊天室的
        if (joinUserId == null || !meetingCallInfo.roomid.equals(result.roomid)) {
            return;
        }
        // An incoming call that has not been accepted ignores joins, so its grid keeps showing the
        // invited users.
        if (callType == TYPE_INCOMING && !callConnected) {
            return;
        }
        LogUtils.e(TAG, "有人加入这个房间");
        boolean exist = false;
        // A user already in members is not added twice, and a user that findUserInfo cannot find
        // is skipped.
        for (UserInfo userInfo : members) {
            if (joinUserId.equals(userInfo.getUid())) {
                exist = true;
                break;
            }
        }
        if (!exist) {
            UserInfo user = findUserInfo(joinUserId);
            LogUtils.e(TAG, "在受邀请的集合中找到的用户:" + user);
            if (user != null)
                members.add(user);
        }
        // The inviter joins the audio channel when the first other member arrives. Example:
        // members is empty, A joins, members becomes [A], size is 1, so the inviter adds itself to
        // get [A, self] and joins; when B then joins the size is 3 and nothing is joined again.
        if (members.size() == 1 && callType == TYPE_INVITING) {
            setChatActive(true);
            mTvInv.setVisibility(View.INVISIBLE);
            LogUtils.e(TAG, "我是发起者，有人加入，我也加入声网");
            // 我把自己也加入进去
            members.add(UserSession.getInstance().getUser());
            joinChannel(meetingCallInfo.audioID);
        }
        adapter.setUsers(members);
        adapter.notifyDataSetChanged();
        initSoundPool();
    }

    @Override
    public void onUserLeave(MeetingCallInfo result, String leaveUserId) {
        // 判断回应这个邀请，而且是这个聊天室的
        if (leaveUserId == null || !meetingCallInfo.roomid.equals(result.roomid)) {
            return;
        }
        LogUtils.e(TAG, "有人离开这个房间");
        int position = -1;
        // Only the first entry with the leaving uid is removed; an unknown uid leaves members
        // unchanged but the grid is still refreshed.
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getUid().equals(leaveUserId)) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            members.remove(position);
        }
        adapter.setUsers(members);
        adapter.notifyDataSetChanged();
        initSoundPool();
    }

    @Override
    public void onGetMeetingInfo(MeetingCallInfo result, int errorCode) {

    }

    @Override
    public void onMeetingClose(MeetingCallInfo result) {
        LogUtils.e(TAG, "会议结束，关闭房间");
        // Closes for other rooms, and closes that arrive before this activity has a roomid, are
        // ignored.
        if (meetingCallInfo.roomid == null
                || result == null
                || !meetingCallInfo.roomid.equals(result.roomid)) {
            return;
        }
        if (callConnected) {
            leaveChannel(meetingCallInfo.audioID);
        }
        // super.hangUp is called directly, skipping this class's hangUp, so no exit, close or
        // decline message is sent for a meeting that is already closed.
        super.hangUp();
    }

    /**
     * Reads the profile from UserSession's fetchUser; a null result means onUserJoin does not add
     * that user.
     */
    public UserInfo findUserInfo(String userId) {
        UserInfo userInfo = null;
        userInfo = UserSession.getInstance().fetchUser(userId);
        Log.e(TAG, "getUserInfo:" + userInfo);

        return userInfo;
    }

    /**
     * 根据成员人数，改变recyclerview布局
     */
    public void initSoundPool() {
        // Integer division drops the remainder. With 3 users the width is 3 × (ScreenUtils.getScreenWidth() / 5); with 5
        // or more it is ScreenUtils.getScreenWidth(). layoutManager.setSpanCount gets the count capped at 5 and is not called at
        // all for 0 users.
        int itemWidth = ScreenUtils.getScreenWidth() / 5;
        // The cast requires the RecyclerView to sit inside a LinearLayout; any other parent type
        // throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        if (adapter.getItemCount() >= 5) {
            layoutParams.width = ScreenUtils.getScreenWidth();
            layoutManager.setSpanCount(5);
        } else {
            layoutParams.width = itemWidth * adapter.getItemCount();
            // GridLayoutManager rejects a span count below 1, so with no users the previous span
            // count is kept.
            if (adapter.getItemCount() != 0)
                layoutManager.setSpanCount(adapter.getItemCount());
        }
        mRecyclerView.setLayoutParams(layoutParams);
    }

    /**
     * 登录结果回调
     *
     * @param isSuccess 是否登录成功
     */
    @Override
    public void onLogin(boolean isSuccess) {
        if (isSuccess) {
            // After login the inviter creates the meeting again if no audio channel was assigned.
            // The reply with 0 is sent again only by an invitee that has already accepted.
            if (callType == TYPE_INVITING && meetingCallInfo.audioID == null) {
                meetingCallProvider.createMeeting(meetingCallInfo);
            }
            if (callType != TYPE_INVITING && (callType == TYPE_JOINING || callConnected)) {
                meetingCallProvider.replyMeetingInvite(meetingCallInfo.roomid, 0);
            }
        }
    }

    public void loadUserInfo(String initiatorId) {
        UserInfo user = InfoDao.getInstance().queryUser(initiatorId);
        if (user == null) {
            List<String> uid = new ArrayList<>();
            uid.add(initiatorId);
            // The request body is a JSON array holding one id, so a single id u1 becomes ["u1"].
            String json = new Gson().toJson(uid);
            callService.getUsersInfo(json, new TypedCallback<UserInfoResponse>() {
                @Override
                public void onSuccess(UserInfoResponse result, String message, String extra) {
                    onUserResponse(result, message, extra);
                }

                @Override
                public void onFailed(String code, String message, String info) {
                }

                public void onUserResponse(UserInfoResponse result, String message, String extra) {
                    List<UserInfo> users = result.getList();
                    // Each returned user is cached and written to the header; with one id
                    // requested this runs once, and if several came back the last one would be
                    // shown.
                    for (int i = 0; i < users.size(); i++) {
                        InfoDao.getInstance().saveUser(users.get(i));
                        mTvName.setText(users.get(i).getName());
                        mCallTvAvatar.setImageURI(users.get(i).getAvatar());
                    }
                }
            });
        } else {
            mTvName.setText(user.getName());
            mCallTvAvatar.setImageURI(user.getAvatar());
        }

    }
}
