package video

/**
 * Output resolution of the host's camera stream, chosen in the FPS dialogs (portrait, width x height).
 */
enum class VideoFps(val width: Int, val height: Int) {
    FPS_720(720, 1280),
    FPS_540(540, 960),
}
