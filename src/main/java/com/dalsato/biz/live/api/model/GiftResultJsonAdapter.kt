/*
 * Converts a JSON object to a GiftResult and back. fromJson clears bit 0 of mask when logId is
 * read and bit 1 when succeedCount is read. When both are read, mask is -4 and the plain
 * constructor runs. Otherwise the synthetic constructor, looked up once and cached in
 * constructorRef, fills in the missing values from GiftResult's defaults.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GiftResultJsonAdapter(moshi: Moshi) : JsonAdapter<GiftResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("logId", "succeedCount")

  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "logId")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "succeedCount")

  @Volatile
  private var constructorRef: Constructor<GiftResult>? = null

  /**
   * 32 is the exact length of GeneratedJsonAdapter(GiftResult).
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("GiftResult").append(')') }

  override fun fromJson(reader: JsonReader): GiftResult {
    // When a name is missing, its null local reaches the constructor, and the set mask bit makes
    // the constructor use the default 0L or 0 instead.
    var logId: Long? = null
    var succeedCount: Int? = null
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          logId = longAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so the result holds null, not the default.
          mask = mask and (0xfffffffe).toInt()
        }
        1 -> {
          succeedCount = intAdapter.fromJson(reader)
          mask = mask and (0xfffffffd).toInt()
        }
      }
    }
    reader.endObject()
    if (mask == (-4).toInt()) {
      // All parameters are present in the constructor.
      return GiftResult(
          logId = logId,
          succeedCount = succeedCount
      )
    } else {
      val localConstructor: Constructor<GiftResult>? = this.constructorRef
      val constructor: Constructor<GiftResult> = if (localConstructor == null) {
        // Matches the synthetic constructor: both fields, the int mask and the marker.
        val constructor = GiftResult::class.java.getDeclaredConstructor(Long::class.javaObjectType,
            Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructor
        constructor
      } else {
        localConstructor
      }
      // Call the synthetic constructor with default arguments.
      return constructor.newInstance(logId, succeedCount, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, `value`: GiftResult?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("logId")
    longAdapter.toJson(writer, `value`.logId)
    writer.name("succeedCount")
    intAdapter.toJson(writer, `value`.succeedCount)
    writer.endObject()
  }
}
