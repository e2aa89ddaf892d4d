// A stand-in for SVGAPlayer-Android's SVGAVideoEntity (com.opensource.svgaplayer), not the real
// library: the movie's size, frame rate and frame count, read from the file's header; images and
// sprites are not decoded, since the stand-in view draws nothing.
package com.opensource.svgaplayer

import com.opensource.svgaplayer.proto.AudioEntity
import com.opensource.svgaplayer.proto.SpriteEntity

class SVGAVideoEntity(
    val videoWidth: Double,
    val videoHeight: Double,
    fps: Int,
    frames: Int,
) {
    var antiAlias = true

    var FPS: Int = fps
        internal set

    var frames: Int = frames
        internal set

    var spriteList: List<SpriteEntity> = emptyList()
        internal set

    var audioList: List<AudioEntity> = emptyList()
        internal set

    /** Length of one pass of the movie. */
    val durationMillis: Long
        get() = if (FPS > 0) frames * 1000L / FPS else 0L

    fun clear() {
        spriteList = emptyList()
        audioList = emptyList()
    }
}
