// Stand-in for the Agora RTC 2.x SDK (cloud voice service, native, not served): keeps channel, mute and speaker state; joining and leaving report to the handler on the main looper. No audio is carried and no volume reports are sent.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Random;

public class RtcEngine {

    private static final int ERR_INVALID_ARGUMENT = -2;

    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();

    private int channelProfile;
    private int volumeIndicationInterval;
    private int volumeIndicationSmooth;
    private String logFile;

    private String channel;
    private boolean localAudioMuted;
    private boolean speakerphoneEnabled;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (context == null || appId == null || appId.length() == 0) {
            throw new IllegalArgumentException("context and appId are required");
        }
        return new RtcEngine(handler);
    }

    public static String getErrorDescription(int error) {
        // Only this code has its own text here; the SDK describes each of its error codes.
        if (error == ERR_INVALID_ARGUMENT) {
            return "invalid argument";
        }
        return "error " + error;
    }

    public synchronized int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public synchronized int enableAudioVolumeIndication(int interval, int smooth) {
        volumeIndicationInterval = interval;
        volumeIndicationSmooth = smooth;
        return 0;
    }

    public synchronized int setLogFile(String filePath) {
        // The path is only kept and nothing is written to it, while the SDK writes its log file
        // there.
        logFile = filePath;
        return 0;
    }

    /** Joins a channel; uid 0 gets a uid assigned. onJoinChannelSuccess follows on the main looper. */
    public int joinChannel(String token, final String channelName, String optionalInfo, int optionalUid) {
        // token and optionalInfo are ignored here; the SDK sends the token to authenticate the
        // join.
        if (channelName == null || channelName.length() == 0) {
            return ERR_INVALID_ARGUMENT;
        }
        final int uid = optionalUid != 0 ? optionalUid : 1 + random.nextInt(Integer.MAX_VALUE - 1);
        final long joinedAt = SystemClock.elapsedRealtime();
        synchronized (this) {
            channel = channelName;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onJoinChannelSuccess(channelName, uid, (int) (SystemClock.elapsedRealtime() - joinedAt));
                }
            }
        });
        return 0;
    }

    /** Leaves the current channel, if any; onLeaveChannel follows on the main looper. */
    public int leaveChannel() {
        synchronized (this) {
            if (channel == null) {
                return 0;
            }
            channel = null;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
                }
            }
        });
        return 0;
    }

    public synchronized int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public synchronized int setEnableSpeakerphone(boolean enabled) {
        speakerphoneEnabled = enabled;
        return 0;
    }

    public synchronized boolean isSpeakerphoneEnabled() {
        return speakerphoneEnabled;
    }
}
