/*
 * Converts BusinessListResult to and from JSON. Neither property has a default, so fromJson needs
 * no mask or reflection. It collects both keys, leaves any absent one null, and calls the
 * constructor directly.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BusinessListResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BusinessListResult>() {
  /**
   * Indexes 0 and 1 here match the branches in fromJson; unknown keys return -1 and are skipped
   * along with their values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("businessCodes", "categoryList")

  private val businessCodesAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "businessCodes")

  private val categoryListAdapter: JsonAdapter<List<RoomCategory>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RoomCategory::class.java),
      emptySet(), "categoryList")

  override fun fromJson(reader: JsonReader): BusinessListResult {
    var businessCodes: List<Int>? = null
    var categoryList: List<RoomCategory>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key seen twice keeps its last value.
      when (reader.selectName(options)) {
        0 -> businessCodes = businessCodesAdapter.fromJson(reader)
        1 -> categoryList = categoryListAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BusinessListResult(
        businessCodes = businessCodes,
        categoryList = categoryList
    )
  }

  override fun toJson(writer: JsonWriter, value_: BusinessListResult?) {
    // A null value is an error here rather than JSON null; wrap the adapter with nullSafe to allow
    // it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("businessCodes")
    businessCodesAdapter.toJson(writer, value_.businessCodes)
    writer.name("categoryList")
    categoryListAdapter.toJson(writer, value_.categoryList)
    writer.endObject()
  }

  /**
   * 40 is the exact result length: 21 + 18 + 1.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("BusinessListResult").append(')') }
}
