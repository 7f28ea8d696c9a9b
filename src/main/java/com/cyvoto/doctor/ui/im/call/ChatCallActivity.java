/*
 * One-to-one voice call screen built on CallActivity that drives call signalling through the
 * shared XMPP ChatCallProvider. On creation it registers itself as that provider's listener, reads
 * the ChatCallInfo from the intent, rings the peer when placing the call, and hides the
 * invite-member button. Provider callbacks fill in the audio id, join the audio channel once the
 * call is accepted, and tear the call down when the peer hangs up. The provider is a single shared
 * instance, so onDestroy clears the listener only while it still points at this screen.
 */
package com.cyvoto.doctor.ui.im.call;

import android.os.Bundle;
import android.view.View;

import com.cyvoto.doctor.api.database.InfoDao;
import com.cyvoto.doctor.api.xmpp.controller.XMPPManager;
import com.cyvoto.doctor.api.xmpp.model.ChatCallInfo;
import com.cyvoto.doctor.api.xmpp.provider.ChatCallProvider;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.util.LoopUtil;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.UserInfoResponse;
import com.blankj.utilcode.utils.ToastUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ChatCallActivity extends CallActivity implements ChatCallProvider.Listener {
    ChatCallProvider callProvider;
    ChatCallInfo callInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callProvider = XMPPManager.getInstance().chatCallProvider;
        callProvider.setListener(this);
        // Must be read before callUser below, because callUserId comes from it.
        callInfo = (ChatCallInfo) getIntent().getSerializableExtra(EXTRA_INFO);
        if (callType == TYPE_INVITING) {
            callProvider.callUser(callInfo.callUserId);
        }
        //隐藏邀请按钮
        mTvMember.setVisibility(View.GONE);
        LogUtils.e("tag----单聊",callInfo+"");
        //设置通话人头像、姓名
        showCallerInfo(callInfo.callUserId);

    }

    @Override
    protected void hangUp() {
        // The channel is left only if a connection was made, but the provider is always told to
        // hang up.
        if (callConnected && callInfo != null) {
            leaveChannel(callInfo.audioID);
        }
        callProvider.hangCall(callInfo.callUserId);
        super.hangUp();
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
        // A newer call screen may already have replaced this listener; clearing it without this
        // check would unhook that screen.
        if (callProvider.getListener() == this) {
            callProvider.setListener(null);
        }
    }

    @Override
    protected void onAccept() {
        super.onAccept();
        if (callProvider != null && callInfo != null) {
            callProvider.acceptCall(callInfo.callUserId);
        }
    }

    @Override
    public void onCallResult(int result, ChatCallInfo chatCallInfo) {
        //主叫时，请求结果返回，填充audioID
        callInfo.audioID = chatCallInfo.audioID;
    }

    @Override
    public void onAcceptCall(boolean response, String uid) {
        //判断是被叫方还是主叫方接受呼叫的结果
        if (response || (uid != null && uid.equals(callInfo.callUserId))) {
            //加入频道
            joinChannel(callInfo.audioID);
        }
    }

    @Override
    public void onReviceCall(ChatCallInfo chatCallInfo) {
        //接收呼叫
    }

    @Override
    public void onHangup(String stateFlag, String uid, String reason) {
        // A state flag of "1" is ignored whenever call info is present.
        if (callInfo != null && "1".equals(stateFlag))
            return;
        // Hang-ups from anyone other than this call's peer are ignored.
        if (callInfo == null || uid == null || !uid.equals(callInfo.callUserId)) {
            return;
        }
        // With reason "1", the busy toast and teardown are handed to LoopUtil.runLoop with 1000
        // instead of running at once.
        if ("1".equals(reason)) {
            //对方忙时，延迟提示后挂断
            LoopUtil.runLoop(1000, new LoopUtil.LoopCondition() {
                @Override
                public boolean doexec() {
                    ToastUtils.showLongToast("对方忙");
                    initSoundPool();
                    return false;
                }
            });
        } else {
            initSoundPool();
        }


    }

    /**
     * 离开频道并挂断
     */
    private void initSoundPool() {
        // Leaves the channel and closes through the base class without calling hangCall, because
        // the peer has already ended the call.
        leaveChannel(callInfo.audioID);
        super.hangUp();
    }

    @Override
    public void onLogin(boolean success) {
        //登录成功后，主叫方重新发起呼叫
        if (success && callType == TYPE_INVITING) {
            callProvider.callUser(callInfo.callUserId);
        }
    }

    /**
     * 展示通话人的姓名头像
     * @param userId
     */
    public void showCallerInfo(String userId) {
        // The local user table is checked first, and the network is used only when it has no entry
        // for this id.
        UserInfo info =  InfoDao.getInstance().queryUser(userId);
        //用户表查询信息为空时
        if (info == null){
            List<String> uids = new ArrayList<>();
            uids.add(userId);
            // The id is sent as a one-element JSON array, for example ["u1"].
            String ids = new Gson().toJson(uids);
            callService.getUsersInfo(ids, new TypedCallback<UserInfoResponse>() {
                @Override
                public void onSuccess(UserInfoResponse data, String flag, String msg) {
                    List<UserInfo> userInfos = data.getList();
                    // Each returned user is cached in InfoDao and shown; with several results, the
                    // last one written stays on screen.
                    for (int i = 0; i< userInfos.size(); i++){
                        InfoDao.getInstance().saveUser(userInfos.get(i));
                        mTvName.setText(userInfos.get(i).getName());
                        mCallTvAvatar.setImageURI(userInfos.get(i).getAvatar());
                    }

                }

                @Override
                public void onFailed(String flag, String msg, String cacheKey) {

                }
            });

        }else{
            mTvName.setText(info.getName());
            mCallTvAvatar.setImageURI(info.getAvatar());
        }

    }
}
