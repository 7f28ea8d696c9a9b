/*
 * Base screen for a voice call: it owns the ring, the countdown and the call timer, while
 * RtcManager carries the audio. launch picks ChatCallActivity or MeetingCallActivity from chatType
 * and turns a new call away while the static inCall flag is set. onCreate starts the ringtone and
 * a one-second Timer whose ticks run onTick on the UI thread. Until joinChannel runs onConnected,
 * ticks count down to an automatic hangUp; after that they count the call length up. hangUp (from
 * the button, the timeout or an off-hook phone broadcast relayed through EventBus) and onDestroy
 * both stop the ring and the timer.
 */
package com.cyvoto.doctor.ui.im.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.FriendApi;
import com.cyvoto.doctor.api.followup.FriendApiImpl;
import com.cyvoto.doctor.api.xmpp.controller.XMPPDataController;
import com.cyvoto.doctor.api.xmpp.controller.XMPPManager;
import com.cyvoto.doctor.api.xmpp.model.CallInfo;
import com.cyvoto.doctor.api.xmpp.model.ChatCallInfo;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.ui.im.rtc.RtcManager;
import com.blankj.utilcode.utils.BarUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通话界面的基类
 */
public abstract class CallActivity extends BaseActivity implements XMPPDataController.Listener {
    private static boolean sFinishing = false;
    //标志打开页面的意图
    public static int TYPE_INVITING = 0;
    public static int TYPE_INCOMING = 1;
    public static int TYPE_JOINING = 2;
    /**
     * Shared by all call screens: it is true from the end of onCreate until hangUp or onDestroy
     * clears it, and launch reads it to refuse a second call. It is boxed so that onDestroy can
     * compare references with wasInCall.
     */
    public static Boolean inCall = false;
    public static String EXTRA_TYPE = "BUNDLE_TYPE";
    public static String EXTRA_INFO = "BUNDLE_INFO";
    /**
     * One frame is added to statusText per tick while inviting or joining. Each frame is three
     * characters long, so the text keeps the same width.
     */
    static String[] DOTS_FRAMES = {"   ", ".  ", ".. ", "..."};
    RtcManager callManager;
    /**
     * Set by onConnected. It switches onTick from the countdown to the call timer and stops
     * joinChannel from joining twice.
     */
    protected boolean callConnected;
    @BindView(R.id.call_tv_avatar)
    SimpleDraweeView mCallTvAvatar;
    @BindView(R.id.call_tv_name)
    TextView mTvName;
    @BindView(R.id.tv_second)
    TextView mTvSecond;//计时
    @BindView(R.id.call_tv_inv)
    TextView mTvInv;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.call_iv_hang)
    ImageView mIvHang;
    @BindView(R.id.call_iv_mute)
    ImageView mIvMute;
    @BindView(R.id.call_iv_speak)
    ImageView mIvSpeak;
    @BindView(R.id.call_iv_accept)
    ImageView mIvAccept;
    @BindView(R.id.call_tv_member)
    protected TextView mTvMember;
    protected Timer timer;

    public int callType;
    public String callId;
    public FriendApi callService;
    private boolean muted;
    private String statusText;//提示文字
    private int elapsedSeconds;//经过的时间秒
    private int dotIndex;//省略号帧索引
    private MediaPlayer ringPlayer;
    private SoundPool soundPool;
    private int hangupSoundId;
    private boolean chatActive;
    /**
     * Holds the exact Boolean object this screen stored in inCall, for the identity check in
     * onDestroy.
     */
    private Boolean wasInCall;
    /**
     * Decremented once per tick before the call connects. The first tick fires at once, so 30
     * reaches 0 on the 30th tick, about 29 seconds after onCreate, and onTimeout runs.
     */
    private int remainingSeconds = 30; // 超过30秒则拨打消失。
    /**
     * Created along with the activity on the main thread, so runnables posted from the Timer
     * thread run where views may be touched.
     */
    private Handler uiHandler = new Handler();

    public static void launch(Context context, CallInfo mInfo, int type) {
        Intent intent;
        // chatType 0 is a one-to-one call. In the busy case its info must be a ChatCallInfo, or
        // the cast below throws.
        if (mInfo.chatType == 0) {
            if (inCall != null && inCall) {
                // 正在占线路，直接拒绝新的呼叫
                XMPPManager.getInstance().chatCallProvider.hangCall(((ChatCallInfo) mInfo).callUserId, 1);
                return;
            }
            intent = new Intent(context, ChatCallActivity.class);
        } else {
            // A meeting call that arrives while busy is dropped without any hangCall reply.
            if (inCall != null && inCall) {
                // 正在占线路，忽略新的呼叫
                return;
            }
            intent = new Intent(context, MeetingCallActivity.class);
        }
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_INFO, mInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//在広播中启动Activity需要设置增加一个属性值
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so that onCallEnded receives CallEndedEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//满足条件时，Activity会以全屏的形式显示在锁屏之上,实现黑屏上的通知显示,亮屏,使手机常亮

        // onDestroy clears this listener only if it is still this instance, so a registration made
        // by a newer screen survives.
        XMPPManager.getInstance().setListener(this);
        BarUtils.hideStatusBar(this);

        setContentViewWithRoot(R.layout.activity_call);

        hideToolbar();
        callManager = RtcManager.getInstance();
        // Every call starts on the earpiece; the speak button toggles from there.
        callManager.setSpeakerEnabled(false);
        // This user's id, which joinChannel later parses as a number to use as the channel uid.
        callId = UserSession.getInstance().getUid2();
        callService = new FriendApiImpl();

        // A missing extra defaults to 0, which is TYPE_INVITING. TYPE_INCOMING keeps the accept
        // button and sets no status text.
        callType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        if (callType == CallActivity.TYPE_INVITING) {
            statusText = "正等待对方接受邀请";
            mTvInv.setText(statusText);
            mIvAccept.setVisibility(View.GONE);
        }
        if (callType == CallActivity.TYPE_JOINING) {
            statusText = "正在加入语音通话";
            mTvInv.setText(statusText);
            mIvAccept.setVisibility(View.GONE);
        }

        // Fires immediately and then every 1000 ms until cancelTimer runs.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onTick();  // 显示转圈圈消息
                    }
                }, 0);  // 调用此方法的目的是在UI线程上执行onTick任务。
            }
        }, 0, 1000); // 每秒执行一次onTick

        initSoundPool();
        // Joining a call that is already running plays no ring.
        if (callType != TYPE_JOINING) {
            playRingtone();
        }

        // new Boolean makes a fresh object rather than the shared Boolean.TRUE, so wasInCall can
        // tell that inCall still holds this screen's assignment.
        inCall = new Boolean(true);
        wasInCall = inCall;
    }

    private void initSoundPool() {
        // Allows at most two sounds at once on the music stream. load returns the id that
        // playHangupSound passes to play.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        hangupSoundId = soundPool.load(this, R.raw.hangup, 1);
    }


    private void playRingtone() {
        ringPlayer = new MediaPlayer();
        try {
            // The asset sits inside the APK, so the descriptor's start offset and length select
            // just its bytes. The player loops until stopRingtone or playHangupSound releases it.
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd("call.mp3");
            ringPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            ringPlayer.prepare();
            ringPlayer.setLooping(true);
            ringPlayer.start();
        } catch (IOException e) {
            // A failed load is only logged, and the call goes on without a ring.
            e.printStackTrace();
        }
    }

    private void playHangupSound() {
        if (ringPlayer != null) {
            ringPlayer.stop();
            ringPlayer.release();
            ringPlayer = null;
        }
        // Plays once (loop 0) at full left and right volume and normal rate.
        soundPool.play(hangupSoundId, 1, 1, 0, 0, 1);
    }


    /**
     * 计时器循环方法
     */
    public void onTick() {
        if (callConnected) {// 通话开始即开始计时
            elapsedSeconds++;
            // For example, 75 seconds shows as 01:15.
            mTvSecond.setText(String.format("%02d:%02d", elapsedSeconds / 60, elapsedSeconds % 60));// 时长的计算显示格式
        } else { // 呼叫状态显示
            remainingSeconds--;
            if (remainingSeconds <= 0) {
                onTimeout();
            } else if (callType == CallActivity.TYPE_INVITING || callType == CallActivity.TYPE_JOINING) { // 正在呼叫的动画显示
                // dotIndex keeps growing and the modulo picks the frame, so ticks 0 to 4 show
                // frames 0, 1, 2, 3, 0.
                mTvInv.setText(statusText + DOTS_FRAMES[dotIndex++ % DOTS_FRAMES.length]);
            }
        }
    }

    protected void onTimeout() { // 呼叫超时后，自动挂断
        // Subclasses may override this to do more on timeout.
        hangUp();
    }

    protected void cancelTimer() {
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, so it is dropped; the null check lets
            // cancelTimer run from hangUp, leaveChannel and onDestroy in any order.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onBackPressed() { // 禁用返回键
    }


    @Override
    public void initView() {

    }

    @OnClick({R.id.call_iv_hang, R.id.call_iv_mute, R.id.call_iv_speak, R.id.call_iv_accept}) // 为多个id设置点击事件
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_iv_hang:
                hangUp();
                break;
            case R.id.call_iv_mute:
                muted = !muted;
                // The mute flag flips on each tap, and the icon follows it.
                callManager.setMicMuted(muted);
                mIvMute.setImageResource(muted ? R.mipmap.icon_jinyined : R.mipmap.icon_jinyin);
                break;
            case R.id.call_iv_speak:
                // The icon is chosen from the state before the toggle: if the speaker is on now,
                // icon_kuoyin shows as it turns off; if it is off, icon_kuoyin_open shows as it
                // turns on.
                mIvSpeak.setImageResource(callManager.getRtcEngine().isSpeakerphoneEnabled() ? R.mipmap.icon_kuoyin : R.mipmap.icon_kuoyin_open);
                callManager.setSpeakerEnabled(!callManager.getRtcEngine().isSpeakerphoneEnabled());
                break;
            case R.id.call_iv_accept:
                onAccept();
                break;
        }
    }

    /**
     * 在通话成功后隐藏掉接收通话按钮
     */
    public void onConnected() { // 接听后按钮的显示变化
        stopRingtone();
        callConnected = true;
        mIvAccept.setVisibility(View.GONE); // 接听后不显示接听按钮
        mIvMute.setVisibility(View.VISIBLE);
        mIvSpeak.setVisibility(View.VISIBLE);
        mTvInv.setVisibility(View.INVISIBLE); // 通话后不显示"正在呼叫"字样
    }

    /**
     * Does nothing here; subclasses answer the call.
     */
    protected void onAccept() { // 接听接口.分为单聊和多聊.
    }

    protected void hangUp() {
        // The ring stops first, so playHangupSound then finds no player to release.
        stopRingtone();
        //挂断声音
        playHangupSound();
        cancelTimer();
        // A plain false is Boolean.FALSE, so the identity check in onDestroy then fails and it
        // skips its own leaveChannel.
        inCall = false;
        finish();
    }

    protected void joinChannel(String channelName) { // 加入声网通道,声网通道是通话开始的标识,
        if (!callConnected) {                        // 设计为统一接听位置,若仍未接听,则接听;否则不做处理
            onConnected();
            // Long.parseLong throws on a non-numeric id, and the int cast keeps only the low 32
            // bits, so values above Integer.MAX_VALUE wrap around.
            long name1 = Long.parseLong(callId);
            callManager.joinChannel(channelName, (int) name1);
        }
    }

    protected void leaveChannel(String channelName) { // 离开语音通道
        // Unlike hangUp, this neither finishes the screen nor clears inCall.
        callManager.leaveChannel(channelName); // 话务挂断
        cancelTimer();
        stopRingtone(); // 电话铃声停止
    }

    @Override
    public void onStartConnect() { // 连接cs服务器时
    }


    @Override
    public void onConnect(boolean connect) { // 和CS连接状态
    }

    @Override
    public void onLogin(boolean success) { // 登陆CS服务器后
    }

    @Override
    public void onDisconnect() {    // 和CS断开
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // 设置方法运行的线程
    public void onCallEnded(CallEndedEvent event) {
        hangUp();
    }

    public void setChatActive(boolean active) {
        LogUtils.e("tag", "设置聊天活动:" + active);
        // The flag is only stored here.
        chatActive = active;
    }

    private static class CallEndedEvent {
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
        cancelTimer();
        stopRingtone();
        super.onDestroy();
        // Clears the XMPP listener only if no newer call screen has replaced it.
        if (XMPPManager.getInstance().getListener() == this) {
            XMPPManager.getInstance().setListener(null);
        }
        if (soundPool != null) {
            soundPool.release();
        }
        // True only when neither hangUp nor another screen has reassigned inCall since this
        // screen's onCreate. In that case the flag is reset and the voice channel is left here.
        if (inCall == wasInCall) {
            inCall = false;
            callManager.leaveChannel(null);
        }
        EventBus.getDefault().unregister(this);
    }

    private void stopRingtone() {
        // 停止播放铃声
        if (ringPlayer != null) {
            ringPlayer.stop();
            ringPlayer.release();
            ringPlayer = null;
        }
    }

    public static class PhoneStatReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Outgoing phone calls are only logged. Every other action is treated as a phone-state
            // change and read from TelephonyManager.
            if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
                LogUtils.e("ring", "ACTION_NEW_OUTGOING_CALL");
                //如果是去电（播出）
            } else { //非去电即来电.
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                switch (manager.getCallState()) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        LogUtils.e("ring", "CALL_STATE_RINGING");
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        LogUtils.e("ring", "CALL_STATE_OFFHOOK");
                        // Off-hook means a phone call is in progress, so every open call screen
                        // hangs up through onCallEnded.
                        EventBus.getDefault().post(new CallEndedEvent());
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        LogUtils.e("ring", "CALL_STATE_IDLE");
                        break;
                }
            }
        }
    }
}
