/*
 * Runs an Agora RtcEngine on its own Looper thread so that every engine call happens on one
 * thread. After start, callers must wait in waitForReady, because the handler only exists once run
 * has prepared the Looper. When joinChannel, leaveChannel or stopThread is called from another
 * thread, it posts a message; EngineMessageHandler then calls the same method on this thread,
 * where the real work runs. The session, restored from preferences, is shared with the dispatcher
 * that receives the engine's callbacks.
 */
package com.cyvoto.doctor.ui.im.rtc2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import io.agora.rtc.RtcEngine;

import java.io.File;

/**
 * 声网处理子线程 EngineThread.
 */
public class RtcEngineThread extends Thread {

    private static final int MSG_STOP = 0x1010;
    private static final int MSG_JOIN = 0x2010;
    private static final int MSG_LEAVE = 0x2011;

    private EngineMessageHandler handler;
    private RtcEngine engine;
    /**
     * Volatile, so the thread polling in waitForReady sees the write made in run.
     */
    private volatile boolean engineReady;
    private String appId = "YOUR_AGORA_APP_ID";

    private final Context context;

    private RtcSession session;

    private final RtcEventDispatcher dispatcher;

    public RtcEngineThread(Context context) {
        this.context = context;
        session = new RtcSession();
        // 从Shared Preference恢复session里的数据
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads the uid from the default preferences, or 0 if none is stored. The dispatcher
        // shares this session and overwrites uid when a join succeeds.
        session.uid = pref.getInt("pOCXx_uid", 0);
        dispatcher = new RtcEventDispatcher(this.context, session);
    }

    /**
     * 等待声网引擎线程就绪
     */
    public final void waitForReady() {
        // Polls every 20 ms. An interrupt is logged and the loop continues, and it never returns
        // if the thread was never started.
        while (engineReady == false) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        Looper.prepare();
        // Created after Looper.prepare, so the handler is bound to this thread's queue.
        handler = new EngineMessageHandler(this);
        initEngine();
        // Set only after initEngine, so waiters always find an engine.
        engineReady = true;
        Looper.loop();
    }

    /**
     * 加入语音通道
     *
     * @param channel 通道名
     */
    public final void joinChannel(String channel, int uid) {
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = MSG_JOIN;
            // The channel is wrapped in a String array and unpacked as data[0] by the handler; the
            // uid travels in arg1.
            envelop.obj = new String[]{channel};
            envelop.arg1 = uid;
            handler.sendMessage(envelop);
        } else {
            // Leaves any current channel first, then creates the engine if needed and joins with a
            // null token and "OpenVCall" as extra info.
            engine.leaveChannel();
            initEngine();
            engine.joinChannel(null, channel, "OpenVCall", uid);
            session.channelName = channel;
        }
    }

    /**
     * 离开语音通道
     *
     * @param channel 通道名称
     */
    public final void leaveChannel(String channel) {
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = MSG_LEAVE;
            envelop.obj = channel;
            handler.sendMessage(envelop);
        } else {
            if (engine != null) {
                engine.leaveChannel();
            }
            session.clearChannel();
        }
    }

    public final RtcSession getSession() {
        return session;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
            Settings.Secure.ANDROID_ID);
    }

    private RtcEngine initEngine() {
        if (engine == null) {
            String appId = this.appId;
            // An empty id makes the RuntimeException surface from run or joinChannel on this
            // thread.
            if (TextUtils.isEmpty(appId)) {
                throw new RuntimeException("NEED TO use your App ID, get your own ID at https://dashboard.agora.io/");
            }
            engine = RtcEngine.create(context, appId, dispatcher.engineHandler);
            engine.setChannelProfile(0);
            // Volume reports come every 200 ms with smoothing 3 and feed onAudioVolumeIndication
            // in the dispatcher.
            engine.enableAudioVolumeIndication(200, 3);
            engine.setLogFile(Environment.getExternalStorageDirectory()
                    + File.separator + context.getPackageName() + "/log/agora-rtc.log");
        }
        return engine;
    }

    public RtcEventDispatcher getDispatcher() {
        return dispatcher;
    }

    public RtcEngine getEngine() {
        return engine;
    }

    public final void stopThread() {
        if (Thread.currentThread() != this) {
            handler.sendEmptyMessage(MSG_STOP);
        } else {
            // On the engine thread this quits the Looper, which ends run, and detaches the handler
            // so it drops any message still delivered.
            engineReady = false;
            Looper.myLooper().quit();
            handler.detach();
        }
    }

    // Runs requests posted from other threads on the engine thread.
    private static final class EngineMessageHandler extends Handler {

        private RtcEngineThread owner;

        EngineMessageHandler(RtcEngineThread t) {
            owner = t;
        }

        public void detach() {
            owner = null;
        }

        @Override
        public void handleMessage(Message msg) {
            // Set to null by detach during stopThread.
            if (owner == null) {
                return;
            }
            switch (msg.what) {
                case MSG_STOP:
                    owner.stopThread();
                    break;
                case MSG_JOIN:
                    String[] data = (String[]) msg.obj;
                    owner.joinChannel(data[0], msg.arg1);
                    break;
                case MSG_LEAVE:
                    String channel = (String) msg.obj;
                    owner.leaveChannel(channel);
                    break;
            }
        }
    }
}
