/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc2, 4.2.6 API): not the real library. No media is
 * captured, sent or played; channel membership and roles are kept in process and answered through
 * IRtcEngineEventHandler callbacks.
 */
package io.agora.rtc2;

import android.content.Context;

public class RtcEngineConfig {
    public Context mContext;
    public String mAppId;
    public IAgoraEventHandler mEventHandler;
    public int mChannelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING;
    public int mAudioScenario;
    public LogConfig mLogConfig = new LogConfig();

    public static class LogConfig {
        public String filePath;
        public int fileSizeInKB = -1;
        public int level;
    }
}
