/*
 * Converts ShareChapterResult to and from a JSON object with a single shareQty key, handing the
 * number itself to an Int adapter obtained from Moshi. Reading fails if shareQty is null or
 * absent, and any other keys are skipped.
 */
package com.dalsato.soda.api.main.recommend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class ShareChapterResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShareChapterResult>() {
  /**
   * selectName returns 0 for shareQty because of its position in these options, and -1 for any
   * other key.
   */
  val options: JsonReader.Options = JsonReader.Options.of("shareQty")

  val shareQtyAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "shareQty")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ShareChapterResult").append(')')
   }

  override fun fromJson(reader: JsonReader): ShareChapterResult {
    var shareQty: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for shareQty ends in an exception rather than leaving the value unset.
        0 -> shareQty = shareQtyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareQty", "shareQty", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without shareQty, such as {"other":1}, arrives here with null and throws.
    return ShareChapterResult(
        shareQty = shareQty ?: throw Util.missingProperty("shareQty", "shareQty", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ShareChapterResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("shareQty")
    shareQtyAdapter.toJson(writer, value_.shareQty)
    writer.endObject()
  }
}
