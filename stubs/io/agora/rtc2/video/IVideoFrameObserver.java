/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc2, 4.2.6 API): not the real library. No media is
 * captured, sent or played; channel membership and roles are kept in process and answered through
 * IRtcEngineEventHandler callbacks.
 */
package io.agora.rtc2.video;

import io.agora.base.VideoFrame;

/** Raw video frame observer. The stand-in engine captures no video, so it is never called. */
public interface IVideoFrameObserver {
    int PROCESS_MODE_READ_ONLY = 0;
    int PROCESS_MODE_READ_WRITE = 1;
    int POSITION_POST_CAPTURER = 1;
    int POSITION_PRE_RENDERER = 2;
    int POSITION_PRE_ENCODER = 4;

    boolean onCaptureVideoFrame(int sourceType, VideoFrame videoFrame);

    boolean onPreEncodeVideoFrame(int sourceType, VideoFrame videoFrame);

    boolean onMediaPlayerVideoFrame(VideoFrame videoFrame, int mediaPlayerId);

    boolean onRenderVideoFrame(String channelId, int uid, VideoFrame videoFrame);

    int getVideoFrameProcessMode();

    int getVideoFormatPreference();

    boolean getRotationApplied();

    boolean getMirrorApplied();

    int getObservedFramePosition();
}
