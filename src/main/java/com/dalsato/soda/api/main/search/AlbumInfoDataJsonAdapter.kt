/*
 * Reads and writes AlbumInfoData as a JSON object with eleven keys, sharing three Moshi adapters
 * by value type: Long for id, playQty, heatValue and timestamp, String for the six text fields,
 * and Int for collectionQty. Every field is nullable, so absent keys and JSON nulls both end as
 * null and no key is required. fromJson walks the object once and maps each key by its index in
 * options. toJson writes all eleven keys in a fixed order and passes null fields to the writer as
 * they are.
 */
package com.dalsato.soda.api.main.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumInfoDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlbumInfoData>() {
  /**
   * This order fixes the indices matched in fromJson, so "labelName" is 7; adding a key needs a
   * matching branch there.
   */
  val options: JsonReader.Options = JsonReader.Options.of("id", "albumName", "albumRemark",
      "avatarUrl", "collectionQty", "coverUrl", "nickname", "labelName", "playQty", "heatValue",
      "timestamp")

  /**
   * javaObjectType asks for a boxed Long so that the adapter accepts JSON null, and this one
   * instance serves all four Long fields.
   */
  val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

  val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "albumName")

  val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "collectionQty")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AlbumInfoData").append(')')
   }

  override fun fromJson(reader: JsonReader): AlbumInfoData {
    var id: Long? = null
    var albumName: String? = null
    var albumRemark: String? = null
    var avatarUrl: String? = null
    var collectionQty: Int? = null
    var coverUrl: String? = null
    var nickname: String? = null
    var labelName: String? = null
    var playQty: Long? = null
    var heatValue: Long? = null
    var timestamp: Long? = null
    reader.beginObject()
    // A key that appears twice overwrites its earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader)
        1 -> albumName = stringAdapter.fromJson(reader)
        2 -> albumRemark = stringAdapter.fromJson(reader)
        3 -> avatarUrl = stringAdapter.fromJson(reader)
        4 -> collectionQty = integerAdapter.fromJson(reader)
        5 -> coverUrl = stringAdapter.fromJson(reader)
        6 -> nickname = stringAdapter.fromJson(reader)
        7 -> labelName = stringAdapter.fromJson(reader)
        8 -> playQty = longAdapter.fromJson(reader)
        9 -> heatValue = longAdapter.fromJson(reader)
        10 -> timestamp = longAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader positioned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is checked before construction, so an empty object {} yields an instance whose
    // fields are all null.
    return AlbumInfoData(
        id = id,
        albumName = albumName,
        albumRemark = albumRemark,
        avatarUrl = avatarUrl,
        collectionQty = collectionQty,
        coverUrl = coverUrl,
        nickname = nickname,
        labelName = labelName,
        playQty = playQty,
        heatValue = heatValue,
        timestamp = timestamp,
    )
  }

  override fun toJson(writer: JsonWriter, value_: AlbumInfoData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("albumName")
    stringAdapter.toJson(writer, value_.albumName)
    writer.name("albumRemark")
    stringAdapter.toJson(writer, value_.albumRemark)
    writer.name("avatarUrl")
    stringAdapter.toJson(writer, value_.avatarUrl)
    writer.name("collectionQty")
    integerAdapter.toJson(writer, value_.collectionQty)
    writer.name("coverUrl")
    stringAdapter.toJson(writer, value_.coverUrl)
    writer.name("nickname")
    stringAdapter.toJson(writer, value_.nickname)
    writer.name("labelName")
    stringAdapter.toJson(writer, value_.labelName)
    writer.name("playQty")
    longAdapter.toJson(writer, value_.playQty)
    writer.name("heatValue")
    longAdapter.toJson(writer, value_.heatValue)
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
