package com.dalsato.soda.api.main.find

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

// Code is generated from kotlin. Do not edit.
internal class HomeTabDataJsonAdapter(moshi: Moshi) : JsonAdapter<HomeTabData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("labelId", "labelName",
      "cateId", "indexType", "labelTypeEnum")

  private val labelIdAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, setOf(), "labelId")

  private val labelNameAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(), "labelName")

  private val indexTypeAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, setOf(), "indexType")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("HomeTabData").append(')') }

  override fun fromJson(reader: JsonReader): HomeTabData {
    var labelId: Long? = null
    var labelName: String? = null
    var cateId: Long? = null
    var indexType: Int? = null
    var labelTypeEnum: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> labelId = labelIdAdapter.fromJson(reader)
        1 -> labelName = labelNameAdapter.fromJson(reader)
        2 -> cateId = labelIdAdapter.fromJson(reader)
        3 -> indexType = indexTypeAdapter.fromJson(reader)
        4 -> labelTypeEnum = labelNameAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HomeTabData(
      labelId = labelId,
      labelName = labelName,
      cateId = cateId,
      indexType = indexType,
      labelTypeEnum = labelTypeEnum
    )
  }

  override fun toJson(writer: JsonWriter, value: HomeTabData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("labelId")
    labelIdAdapter.toJson(writer, value.labelId)
    writer.name("labelName")
    labelNameAdapter.toJson(writer, value.labelName)
    writer.name("cateId")
    labelIdAdapter.toJson(writer, value.cateId)
    writer.name("indexType")
    indexTypeAdapter.toJson(writer, value.indexType)
    writer.name("labelTypeEnum")
    labelNameAdapter.toJson(writer, value.labelTypeEnum)
    writer.endObject()
  }
}
