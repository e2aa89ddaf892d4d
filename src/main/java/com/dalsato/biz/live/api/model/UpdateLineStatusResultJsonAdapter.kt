/*
 * Converts UpdateLineStatusResult to and from a JSON object with one optional key, killChannel.
 * fromJson finds names through a prebuilt options table and skips any other key. It leaves
 * killChannel null when the key is absent or null. toJson rejects a null value and writes
 * killChannel through the same nullable Boolean adapter.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateLineStatusResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateLineStatusResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("killChannel")

  private val killChannelAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "killChannel")

  /**
   * The capacity 44 is exactly the length of the resulting text: 21 characters of prefix, 22 of
   * the class name and the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("UpdateLineStatusResult").append(')') }

  override fun fromJson(reader: JsonReader): UpdateLineStatusResult {
    var killChannel: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> killChannel = killChannelAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UpdateLineStatusResult(
        killChannel = killChannel
    )
  }

  override fun toJson(writer: JsonWriter, value_: UpdateLineStatusResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("killChannel")
    killChannelAdapter.toJson(writer, value_.killChannel)
    writer.endObject()
  }
}
