// Stand-in for the Agora RTC 2.x SDK (cloud voice service, native, not served): engine event callbacks, each a no-op unless overridden.
package io.agora.rtc;

/**
 * The nested RtcStats and AudioVolumeInfo carry no fields here; in the voice SDK they hold call
 * totals and a speaker's uid and volume.
 */
public abstract class IRtcEngineEventHandler {

    /** Call statistics handed to onRtcStats and onLeaveChannel. */
    public static class RtcStats {
    }

    /** One speaker's volume, in the array handed to onAudioVolumeIndication. */
    public static class AudioVolumeInfo {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onRtcStats(RtcStats stats) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onLastmileQuality(int quality) {
    }

    public void onError(int err) {
    }

    public void onWarning(int warn) {
    }

    public void onAudioQuality(int uid, int quality, short delay, short lost) {
    }

    public void onConnectionLost() {
    }

    public void onConnectionInterrupted() {
    }

    public void onAudioRouteChanged(int routing) {
    }
}
