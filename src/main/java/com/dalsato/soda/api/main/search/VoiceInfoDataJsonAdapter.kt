/*
 * Converts VoiceInfoData to and from a JSON object with Moshi. The Long, String and List<String>
 * child adapters are each built once in the constructor and reused for every field of that type.
 * fromJson fills nine locals by key index and builds the object only after endObject succeeds;
 * toJson writes all nine keys in declaration order.
 */
package com.dalsato.soda.api.main.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VoiceInfoDataJsonAdapter(moshi: Moshi) : JsonAdapter<VoiceInfoData>() {
  /**
   * Positions 0 to 8 are the key indexes fromJson switches on, so a reorder here must be mirrored
   * there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "albumId", "albumName",
      "chapterName", "labelNames", "coverUrl", "searchType", "remark", "publishTime")

  /**
   * Boxed Long for the nullable id, albumId and publishTime; all three share it, though the last
   * argument names only id.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "albumName")

  /**
   * Runtime-built List<String> type for labelNames, since List::class.java alone carries no
   * element type.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "labelNames")

  override fun fromJson(reader: JsonReader): VoiceInfoData {
    var id: Long? = null
    var albumId: Long? = null
    var albumName: String? = null
    var chapterName: String? = null
    var labelNames: List<String>? = null
    var coverUrl: String? = null
    var searchType: String? = null
    var remark: String? = null
    var publishTime: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Example: {"id":7,"labelNames":["x","y"],"foo":true} sets id to 7 and labelNames to [x, y],
      // skips foo, and leaves the other seven fields null.
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader)
        1 -> albumId = longAdapter.fromJson(reader)
        2 -> albumName = stringAdapter.fromJson(reader)
        3 -> chapterName = stringAdapter.fromJson(reader)
        4 -> labelNames = listOfStringAdapter.fromJson(reader)
        5 -> coverUrl = stringAdapter.fromJson(reader)
        6 -> searchType = stringAdapter.fromJson(reader)
        7 -> remark = stringAdapter.fromJson(reader)
        8 -> publishTime = longAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards a whole unknown value, nested objects or arrays included, so
          // parsing resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VoiceInfoData(
        id = id,
        albumId = albumId,
        albumName = albumName,
        chapterName = chapterName,
        labelNames = labelNames,
        coverUrl = coverUrl,
        searchType = searchType,
        remark = remark,
        publishTime = publishTime
    )
  }

  override fun toJson(writer: JsonWriter, value: VoiceInfoData?) {
    // The check runs before beginObject, so no partial object reaches the writer.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("albumId")
    longAdapter.toJson(writer, value.albumId)
    writer.name("albumName")
    stringAdapter.toJson(writer, value.albumName)
    writer.name("chapterName")
    stringAdapter.toJson(writer, value.chapterName)
    writer.name("labelNames")
    listOfStringAdapter.toJson(writer, value.labelNames)
    writer.name("coverUrl")
    stringAdapter.toJson(writer, value.coverUrl)
    writer.name("searchType")
    stringAdapter.toJson(writer, value.searchType)
    writer.name("remark")
    stringAdapter.toJson(writer, value.remark)
    writer.name("publishTime")
    longAdapter.toJson(writer, value.publishTime)
    writer.endObject()
  }

  /**
   * The capacity 35 equals the label's length: 21 + 13 + 1 characters.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("VoiceInfoData").append(')')
  }
}
