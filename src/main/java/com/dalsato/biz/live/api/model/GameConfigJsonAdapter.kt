/*
 * Reads and writes GameConfig as a flat JSON object through Moshi, matching the twelve field names
 * in options and passing each value to a shared String, Int or nullable Int adapter. fromJson
 * collects the values into local variables and builds the object only after the closing brace is
 * read, while toJson writes every field in a fixed order. linkType is the only required field.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GameConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GameConfig>() {
  /**
   * The positions in this list are the indexes that selectName returns, so the when branches in
   * fromJson must keep the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "imgUrl", "gameKey",
      "linkType", "linkValue", "linkUsValue", "linkValuePlayer", "linkUsValuePlayer", "content",
      "permissionCountry", "roomStatus", "masterControl")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Used only for linkType, the one non-null Int in GameConfig.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "linkType")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "roomStatus")

  /**
   * Example: {"linkType": 2, "foo": 1} gives linkType 2, skips foo and leaves every other field
   * null. A later duplicate key overwrites an earlier one.
   */
  override fun fromJson(reader: JsonReader): GameConfig {
    var title: String? = null
    var imgUrl: String? = null
    var gameKey: String? = null
    var linkType: Int? = null
    var linkValue: String? = null
    var linkUsValue: String? = null
    var linkValuePlayer: String? = null
    var linkUsValuePlayer: String? = null
    var content: String? = null
    var permissionCountry: String? = null
    var roomStatus: Int? = null
    var masterControl: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader)
        1 -> imgUrl = stringAdapter.fromJson(reader)
        2 -> gameKey = stringAdapter.fromJson(reader)
        // An explicit null for linkType fails here. An absent linkType is caught later, when the
        // object is built.
        3 -> linkType = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("linkType", "linkType", reader)
        4 -> linkValue = stringAdapter.fromJson(reader)
        5 -> linkUsValue = stringAdapter.fromJson(reader)
        6 -> linkValuePlayer = stringAdapter.fromJson(reader)
        7 -> linkUsValuePlayer = stringAdapter.fromJson(reader)
        8 -> content = stringAdapter.fromJson(reader)
        9 -> permissionCountry = stringAdapter.fromJson(reader)
        10 -> roomStatus = nullableIntAdapter.fromJson(reader)
        11 -> masterControl = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped so the reader is positioned at the next
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // linkType stays null only if its key never appeared, which raises missingProperty instead of
    // building a GameConfig.
    return GameConfig(
        title = title,
        imgUrl = imgUrl,
        gameKey = gameKey,
        linkType = linkType ?: throw Util.missingProperty("linkType", "linkType", reader),
        linkValue = linkValue,
        linkUsValue = linkUsValue,
        linkValuePlayer = linkValuePlayer,
        linkUsValuePlayer = linkUsValuePlayer,
        content = content,
        permissionCountry = permissionCountry,
        roomStatus = roomStatus,
        masterControl = masterControl)
  }

  override fun toJson(writer: JsonWriter, value_: GameConfig?) {
    if (value_ == null) {
      // A null value is rejected here. Wrapping the adapter with nullSafe handles null before this
      // method runs.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("imgUrl")
    stringAdapter.toJson(writer, value_.imgUrl)
    writer.name("gameKey")
    stringAdapter.toJson(writer, value_.gameKey)
    writer.name("linkType")
    intAdapter.toJson(writer, value_.linkType)
    writer.name("linkValue")
    stringAdapter.toJson(writer, value_.linkValue)
    writer.name("linkUsValue")
    stringAdapter.toJson(writer, value_.linkUsValue)
    writer.name("linkValuePlayer")
    stringAdapter.toJson(writer, value_.linkValuePlayer)
    writer.name("linkUsValuePlayer")
    stringAdapter.toJson(writer, value_.linkUsValuePlayer)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("permissionCountry")
    stringAdapter.toJson(writer, value_.permissionCountry)
    writer.name("roomStatus")
    nullableIntAdapter.toJson(writer, value_.roomStatus)
    writer.name("masterControl")
    nullableIntAdapter.toJson(writer, value_.masterControl)
    writer.endObject()
  }

  /**
   * The capacity of 32 equals the length of the result: 21 characters for the prefix, 10 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("GameConfig").append(')')
    }
}
