/*
 * Converts PrileTecListResult to and from a JSON object whose only recognised name is "list",
 * decoding each element through the PkUserVO adapter that Moshi supplies. While reading, a one-bit
 * mask records whether "list" appeared. That bit decides between the plain constructor and a
 * cached reflective call to the default-arguments constructor.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * Maps PrileTecListResult to a JSON object with a single "list" name; all other names are skipped.
 */
class PrileTecListResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PrileTecListResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list")

  private val listAdapter: JsonAdapter<List<PkUserVO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PkUserVO::class.java), emptySet(),
      "list")

  @Volatile
  private var cachedConstructor: Constructor<PrileTecListResult>? = null

  override fun fromJson(reader: JsonReader): PrileTecListResult {
    var list: List<PkUserVO>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          list = listAdapter.fromJson(reader)
          // 0xfffffffe is -1 with bit 0 cleared, which is the same as and-ing with 1.inv().
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // For example, {"list":[]} leaves 0xfffffffe and builds directly, while {} keeps -1 and goes
    // through the default-arguments constructor, which supplies the declared default null.
    if (mask0 == 0xfffffffe.toInt()) {
      return PrileTecListResult(
        list = list
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PrileTecListResult> = this.cachedConstructor ?:
          PrileTecListResult::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      // A mask of -1 marks list for its default; the final null fills the marker parameter.
      return localConstructor.newInstance(
        list,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PrileTecListResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listAdapter.toJson(writer, value_.list)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PrileTecListResult").append(')') }
}
