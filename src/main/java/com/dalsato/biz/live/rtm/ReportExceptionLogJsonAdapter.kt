/*
 * Converts between JSON objects and ReportExceptionLog with Moshi, reading only the orderId key
 * through a nullable Long adapter and skipping every other key. A mask records whether orderId
 * appeared. If it did, the data class constructor is called directly; otherwise a cached reflected
 * constructor lets the class default of null apply.
 */
package com.dalsato.biz.live.rtm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

internal class ReportExceptionLogJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReportExceptionLog>() {
  private val options: JsonReader.Options = JsonReader.Options.of("orderId")

  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "orderId")

  @Volatile
  private var constructorCache: Constructor<ReportExceptionLog>? = null

  override fun fromJson(reader: JsonReader): ReportExceptionLog {
    var orderId: Long? = null
    // Bit 0 is cleared once orderId is read, even when its value is JSON null. An object like {}
    // leaves the mask at -1, which tells the reflected constructor to use the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          orderId = longAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with only bit 0 cleared, so this holds exactly when orderId was present.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ReportExceptionLog(
          orderId = orderId)
    }
    // Some parameters were absent, let the synthetic constructor apply their defaults
    val localConstructor: Constructor<ReportExceptionLog> = this.constructorCache ?:
        ReportExceptionLog::class.java.getDeclaredConstructor(Long::class.javaObjectType,
        Int::class.java, DefaultConstructorMarker::class.java).also { this.constructorCache = it }
    return localConstructor.newInstance(
        orderId,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReportExceptionLog?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderId")
    longAdapter.toJson(writer, value_.orderId)
    writer.endObject()
  }

  /**
   * 40 is the exact length of GeneratedJsonAdapter(ReportExceptionLog): 21 + 18 + 1 characters.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ReportExceptionLog").append(')') }
}
