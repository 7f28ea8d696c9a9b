/*
 * Forwards Agora engine callbacks to every registered RtcEventListener. The concurrent map serves
 * as a set (every value is 0), so registering a listener twice keeps one entry, and listeners can
 * be added or removed while a callback loops over them. A successful join also records the uid in
 * the shared session before listeners hear of it. Forwarded callbacks without their own listener
 * method go through onEvent with an EVENT_ code and arguments.
 */
package com.cyvoto.doctor.ui.im.rtc2;

import android.content.Context;

import com.blankj.utilcode.utils.LogUtils;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.concurrent.ConcurrentHashMap;

public class RtcEventDispatcher {
    private final ConcurrentHashMap<RtcEventListener, Integer> listeners
            = new ConcurrentHashMap<>();

    private final Context context;
    private final RtcSession session;

    public RtcEventDispatcher(Context context, RtcSession session) {
        this.context = context;
        this.session = session;
    }

    public void addListener(RtcEventListener listener) {
        listeners.put(listener, 0);
    }

    public void removeListener(RtcEventListener listener) {
        listeners.remove(listener);
    }

    final IRtcEngineEventHandler engineHandler = new IRtcEngineEventHandler() {
        @Override
        public void onUserJoined(int uid, int elapsed) {
            // Only logged; EVENT_USER_JOINED is never sent to listeners.
            LogUtils.e("onUserJoined" + uid);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            LogUtils.e("onUserOffline" + uid);
            for (RtcEventListener listener : listeners.keySet()) {
                listener.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onRtcStats(RtcStats stats) {

        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            // A null speaker list is skipped, so listeners never see a null array.
            if (speakers == null) {
                return;
            }
            for (RtcEventListener listener : listeners.keySet()) {
                // Wrapped in Object[] so the array arrives as data[0]. Passed bare, the
                // AudioVolumeInfo[] would itself become the varargs array, and each speaker would
                // arrive as a separate argument.
                listener.onEvent(RtcEventListener.EVENT_VOLUME_INDICATION, new Object[]{speakers});
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {

        }

        @Override
        public void onLastmileQuality(int quality) {

        }

        @Override
        public void onError(int error) {
            LogUtils.e("audio onError" + RtcEngine.getErrorDescription(error));
            for (RtcEventListener listener : listeners.keySet()) {
                listener.onEvent(RtcEventListener.EVENT_ERROR, error,
                        RtcEngine.getErrorDescription(error));
            }
        }

        @Override
        public void onAudioQuality(int uid, int quality, short delay, short lost) {
            for (RtcEventListener listener : listeners.keySet()) {
                // delay and lost are boxed as Short, so listeners must cast data[2] and data[3] to
                // Short, not Integer.
                listener.onEvent(RtcEventListener.EVENT_AUDIO_QUALITY, uid, quality, delay, lost);
            }
        }

        @Override
        public void onConnectionLost() {
            for (RtcEventListener listener : listeners.keySet()) {
                // A lost connection and an interrupted one, below, reach listeners the same way,
                // under one code with the same argument.
                listener.onEvent(RtcEventListener.EVENT_CONNECTION_LOST, 3);
            }
        }

        @Override
        public void onConnectionInterrupted() {
            for (RtcEventListener listener : listeners.keySet()) {
                listener.onEvent(RtcEventListener.EVENT_CONNECTION_LOST, 3);
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

            // Written before notifying listeners, so they read the new uid from the session.
            session.uid = uid;

            for (RtcEventListener listener : listeners.keySet()) {
                listener.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {

        }

        @Override
        public void onWarning(int warn) {

        }

        @Override
        public void onAudioRouteChanged(int routing) {
            for (RtcEventListener listener : listeners.keySet()) {
                listener.onEvent(RtcEventListener.EVENT_AUDIO_ROUTE_CHANGED, routing);
            }
        }
    };

}
