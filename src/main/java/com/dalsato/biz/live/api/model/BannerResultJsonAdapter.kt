/*
 * Converts BannerResult to and from JSON. Only count has a default, so fromJson tracks only that
 * key, in bit 0 of a mask. When count is missing, the cached synthetic defaults constructor builds
 * the object and count becomes 0. A missing vos stays null.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BannerResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BannerResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("count", "vos")

  private val countAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "count")

  private val vosAdapter: JsonAdapter<List<ActiveBannerInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ActiveBannerInfo::class.java),
      emptySet(), "vos")

  @Volatile
  private var constructorRef: Constructor<BannerResult>? = null

  override fun fromJson(reader: JsonReader): BannerResult {
    var _mask = -1
    var count: Int? = null
    var vos: List<ActiveBannerInfo>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          count = countAdapter.fromJson(reader)
          _mask = _mask and 0xfffffffe.toInt()
        }
        1 -> {
          // vos has no default, so reading it does not change the mask.
          vos = vosAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"count":null} clears bit 0, so the direct path passes null rather than the default
    // 0. {"vos":[]} keeps the mask at -1, so the reflective path supplies 0.
    if (_mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BannerResult(
          count = count,
          vos = vos
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BannerResult> = this.constructorRef ?:
          BannerResult::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments are count, vos, the mask, then null for the marker parameter.
      return localConstructor.newInstance(
          count,
          vos,
          _mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BannerResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    countAdapter.toJson(writer, value_.count)
    writer.name("vos")
    vosAdapter.toJson(writer, value_.vos)
    writer.endObject()
  }

  /**
   * 34 is the exact result length: 21 + 12 + 1.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("BannerResult").append(')') }
}
