/*
 * Routes channel joins, leaves and audio settings to one worker thread that owns the RtcEngine.
 * The thread is created, started and waited on until ready before the constructor returns.
 * stopEngine ends the thread and clears the reference, so a later ensureEngine starts a fresh one.
 */
package com.cyvoto.doctor.ui.im.rtc;

import android.content.Context;

import com.cyvoto.doctor.BdApplication;
import com.cyvoto.doctor.ui.im.rtc2.RtcEngineThread;
import com.blankj.utilcode.utils.LogUtils;

import io.agora.rtc.RtcEngine;

/**
 * 持有 RtcEngine 工作线程
 * 同步方法保证工作线程只创建一次
 */


public class RtcManager {
    public Context context;
    private RtcEngineThread engineThread;
    private static RtcManager instance;

    /**
     * Created lazily with the application context on first use.
     */
    public static RtcManager getInstance() {
        if (instance == null) {
            instance = new RtcManager(BdApplication.getInstance2());
        }
        return instance;
    }

    public RtcManager(Context context) {
        this.context = context;
        ensureEngine();
    }


    public synchronized void ensureEngine() {
        if (engineThread == null) {
            engineThread = new RtcEngineThread(context);
            engineThread.start();
            // Blocks the caller until the new thread reports ready, so the thread is usable once
            // this returns.
            engineThread.waitForReady();
        }
    }

    public synchronized RtcEngineThread getEngineThread() {
        return engineThread;
    }

    public synchronized void stopEngine() {
        engineThread.stopThread();
        try {
            // Waits for the thread to end. If the wait is interrupted, the error is only printed
            // and the reference is still cleared.
            engineThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        engineThread = null;
    }


    public void joinChannel(String userAccount, int userId) {
        LogUtils.e("joinChannel" + userAccount + " " + userId);
        engineThread.joinChannel(userAccount, userId);
    }

    public void leaveChannel(String channelName) {
        LogUtils.e("leaveChannel" + channelName);
        engineThread.leaveChannel(channelName);
    }

    public void setMicMuted(boolean isMicMuted) {
        engineThread.getEngine().muteLocalAudioStream(isMicMuted);
    }

    public void setSpeakerEnabled(boolean isSpeakerEnabled) {
        engineThread.getEngine().setEnableSpeakerphone(isSpeakerEnabled);
    }

    public RtcEngine getRtcEngine() {
        return engineThread.getEngine();
    }
}
