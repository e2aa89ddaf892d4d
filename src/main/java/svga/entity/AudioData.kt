/*
 * Copies an SVGA audio proto into plain fields, with null frame and time values becoming 0 and
 * both overrides starting null.
 */
package svga.entity

import com.opensource.svgaplayer.proto.AudioEntity

class AudioData(audioItem: AudioEntity) {
  val audioKey = audioItem.audioKey
  val startFrame = audioItem.startFrame ?: 0
  val endFrame = audioItem.endFrame ?: 0
  val startTime = audioItem.startTime ?: 0
  val totalTime = audioItem.totalTime ?: 0
  var startTimeOverride: Int? = null
  var endTimeOverride: Int? = null
}
