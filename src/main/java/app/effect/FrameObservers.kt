/*
 * Provides one shared IVideoFrameObserver that lets every frame pass at each stage it is called
 * for, changing nothing. It asks the engine for read-write processing of frames at the
 * post-capturer position, and getVideoFrameObserver returns that same instance on every call.
 */
package app.effect

import io.agora.base.VideoFrame
import io.agora.rtc2.video.IVideoFrameObserver

/**
 * The video-frame observer the RTC engine hands each captured frame to before it is encoded; the
 * frames pass on unchanged.
 */
object FrameObservers {
    private val videoFrameObserver = object : IVideoFrameObserver {
        // Each callback returns true, which lets the frame continue unchanged.
        override fun onCaptureVideoFrame(sourceType: Int, videoFrame: VideoFrame): Boolean = true

        override fun onPreEncodeVideoFrame(sourceType: Int, videoFrame: VideoFrame): Boolean = true

        override fun onMediaPlayerVideoFrame(videoFrame: VideoFrame, mediaPlayerId: Int): Boolean = true

        override fun onRenderVideoFrame(channelId: String, uid: Int, videoFrame: VideoFrame): Boolean = true

        override fun getVideoFrameProcessMode(): Int = IVideoFrameObserver.PROCESS_MODE_READ_WRITE

        override fun getVideoFormatPreference(): Int = 1

        override fun getRotationApplied(): Boolean = false

        override fun getMirrorApplied(): Boolean = false

        override fun getObservedFramePosition(): Int = IVideoFrameObserver.POSITION_POST_CAPTURER
    }

    fun getVideoFrameObserver(): IVideoFrameObserver = videoFrameObserver
}
