/*
 * Converts TagVoS to and from a JSON object with optional keys "id", "name" and "type". The
 * integer keys share one nullable Int adapter and "name" uses a nullable String adapter, and
 * toJson writes all three keys in that order.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TagVoSJsonAdapter(moshi: Moshi) : JsonAdapter<TagVoS>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "type")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  @Suppress("VARIABLE_WITH_REDUNDANT_INITIALIZER")
  override fun fromJson(reader: JsonReader): TagVoS {
    // Locals start at the data class defaults, so a missing key keeps 0 or "" while an explicit
    // JSON null overrides it; for example, {"id":null} gives id null, name "" and type 0.
    var id: Int? = 0
    var name: String? = ""
    var type: Int? = 0

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> type = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TagVoS(
        id = id,
        name = name,
        type = type)
  }

  override fun toJson(writer: JsonWriter, value_: TagVoS?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("type")
    nullableIntAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  /**
   * Capacity 28 is the length of "GeneratedJsonAdapter(TagVoS)": 21 + 6 + 1.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("TagVoS").append(')')
    }
}
