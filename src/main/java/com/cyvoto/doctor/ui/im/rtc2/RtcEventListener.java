/*
 * Receives engine events from RtcEventDispatcher: two typed callbacks, plus onEvent, whose data
 * depends on its EVENT_ type.
 */
package com.cyvoto.doctor.ui.im.rtc2;

public interface RtcEventListener {

    int EVENT_USER_JOINED = 7;
    int EVENT_VOLUME_INDICATION = 8;
    int EVENT_ERROR = 9;
    int EVENT_AUDIO_QUALITY = 10;
    int EVENT_CONNECTION_LOST = 13;
    int EVENT_AUDIO_ROUTE_CHANGED = 18;

    void onUserOffline(int uid, int reason);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onEvent(int type, Object... data);
}
