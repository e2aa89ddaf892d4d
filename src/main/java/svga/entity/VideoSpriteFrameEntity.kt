package svga.entity

import com.opensource.svgaplayer.proto.FrameEntity
import com.opensource.svgaplayer.proto.ShapeEntity
import org.json.JSONObject

/** One frame of a sprite: the items it draws, read from the frame's "shapes". */
class VideoSpriteFrameEntity {
  var items: List<FrameItem>

  constructor(obj: JSONObject) {
    val shapes = obj.optJSONArray("shapes")
    items = (0 until (shapes?.length() ?: 0)).mapNotNull { index ->
      shapes?.optJSONObject(index)?.let { FrameItem(it.optString("type") == "keep") }
    }
  }

  constructor(obj: FrameEntity) {
    items = obj.shapes?.map { FrameItem(it.type == ShapeEntity.ShapeType.KEEP) } ?: emptyList()
  }
}

/** A shape of a frame; a "keep" shape means the frame draws the previous frame's items again. */
class FrameItem(val inheritsPrevious: Boolean)
