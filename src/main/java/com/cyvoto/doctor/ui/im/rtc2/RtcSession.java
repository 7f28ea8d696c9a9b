/*
 * Holds the uid and current channel name that the engine thread and dispatcher share.
 */
package com.cyvoto.doctor.ui.im.rtc2;

public class RtcSession {
    public int uid;
    public String channelName;

    public void clearChannel() {
        channelName = null;
    }

    RtcSession() {
    }
}
