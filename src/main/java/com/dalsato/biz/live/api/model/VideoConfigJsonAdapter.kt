/*
 * Reads and writes VideoConfig as a JSON object whose three keys, fps, height and width, are all
 * required Ints. fromJson collects each value into a nullable local and skips unknown keys. It
 * throws at once on an explicit null, and after the object ends it throws a missing-property error
 * for any key that never appeared. toJson writes all three through one shared Int adapter.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VideoConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VideoConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fps", "height", "width")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "fps")

  /**
   * The capacity 33 matches the text length: 21 characters of prefix, 11 of the class name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("VideoConfig").append(')') }

  override fun fromJson(reader: JsonReader): VideoConfig {
    var fps: Int? = null
    var height: Int? = null
    var width: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          fps = intAdapter.fromJson(reader)
          if (fps == null) {
            throw Util.unexpectedNull("fps", "fps", reader)
          }
        }
        1 -> {
          height = intAdapter.fromJson(reader)
          if (height == null) {
            throw Util.unexpectedNull("height", "height", reader)
          }
        }
        2 -> {
          width = intAdapter.fromJson(reader)
          if (width == null) {
            throw Util.unexpectedNull("width", "width", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key checks run in parameter order, so only the first absent key is reported; for
    // example, input {"height":720} fails on fps, not width.
    return VideoConfig(
        fps = fps ?: throw Util.missingProperty("fps", "fps", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader),
        width = width ?: throw Util.missingProperty("width", "width", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VideoConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fps")
    intAdapter.toJson(writer, value_.fps)
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.endObject()
  }
}
