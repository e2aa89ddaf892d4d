/*
 * Builds a sprite's image key, matte key and frame list from either JSON or the SVGA proto. Both
 * constructors let a frame whose first item is flagged inheritsPrevious take the items of the
 * frame before it, so such frames share one item list.
 */
package svga.entity

import com.opensource.svgaplayer.proto.FrameEntity
import com.opensource.svgaplayer.proto.SpriteEntity
import org.json.JSONObject

class VideoSpriteEntity {
  private val imageKey: String?
  private val matteKey: String?
  private val frames: List<VideoSpriteFrameEntity>

  constructor(obj: JSONObject) {
    imageKey = obj.optString("imageKey")
    matteKey = obj.optString("matteKey")
    val frames = ArrayList<VideoSpriteFrameEntity>()
    val framesJson = obj.optJSONArray("frames")
    if (framesJson != null) {
      val count = framesJson.length()
      for (index in 0 until count) {
        val frameObj = framesJson.optJSONObject(index)
        if (frameObj != null) {
          val frame = VideoSpriteFrameEntity(frameObj)
          // A frame flagged on its first item reuses the previous frame's items
          if (!frame.items.isEmpty() && frame.items.first().inheritsPrevious && !frames.isEmpty()) {
            // The previous frame is already resolved, so chains collapse: A, then flagged B, then
            // flagged C all end up with A's items.
            frame.items = frames.last().items
          }
          frames.add(frame)
        }
      }
    }
    this.frames = frames.toList()
  }

  constructor(obj: SpriteEntity) {
    this.imageKey = obj.imageKey
    this.matteKey = obj.matteKey
    this.frames = obj.frames?.map { entity: FrameEntity ->
      VideoSpriteFrameEntity(entity)
    }?.let { frames ->
      var last: VideoSpriteFrameEntity? = null
      frames.map {  frame ->
        val previous = last
        if (frame.items.isNotEmpty() && frame.items.first().inheritsPrevious && previous != null) {
          frame.items = previous.items
        }
        last = frame
        frame
      }
    } ?: emptyList()
  }

  fun getFrames(): List<VideoSpriteFrameEntity> {
    return this.frames
  }

  fun getImageKey(): String? {
    return this.imageKey
  }

  fun getMatteKey(): String? {
    return this.matteKey
  }
}
