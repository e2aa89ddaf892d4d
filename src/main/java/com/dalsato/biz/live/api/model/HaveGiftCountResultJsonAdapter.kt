/*
 * Converts a JSON object to a HaveGiftCountResult and back. Its only property has no default, so
 * fromJson needs no mask or reflective constructor. It throws when haveGiftCount is null in the
 * JSON and, after the object ends, when the name never appeared.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HaveGiftCountResultJsonAdapter(moshi: Moshi) : JsonAdapter<HaveGiftCountResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("haveGiftCount")

  /**
   * Requested for the primitive int class, so the count is read as non-null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "haveGiftCount")

  /**
   * 41 is the length of GeneratedJsonAdapter(HaveGiftCountResult): 21 for the prefix, 19 for the
   * name and 1 for the bracket.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("HaveGiftCountResult").append(')') }

  override fun fromJson(reader: JsonReader): HaveGiftCountResult {
    var haveGiftCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          haveGiftCount = intAdapter.fromJson(reader)
          if (haveGiftCount == null) {
            throw Util.unexpectedNull("haveGiftCount", "haveGiftCount", reader)
          }
        }
      }
    }
    reader.endObject()
    // A repeated name keeps its last value, so a null local here can only mean the name never
    // appeared.
    return HaveGiftCountResult(
        haveGiftCount = haveGiftCount ?: throw Util.missingProperty("haveGiftCount", "haveGiftCount",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: HaveGiftCountResult?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("haveGiftCount")
    intAdapter.toJson(writer, `value`.haveGiftCount)
    writer.endObject()
  }
}
