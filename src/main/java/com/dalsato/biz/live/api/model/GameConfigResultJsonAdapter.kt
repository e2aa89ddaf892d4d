/*
 * Reads and writes GameConfigResult as a JSON object with the single key vos. The list is handed
 * to a Moshi adapter for List<GameConfig>, which gets the GameConfig adapter for each element from
 * the same Moshi instance.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GameConfigResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GameConfigResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("vos")

  private val vosAdapter: JsonAdapter<List<GameConfig>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GameConfig::class.java), emptySet(),
      "vos")

  override fun fromJson(reader: JsonReader): GameConfigResult {
    var vos: List<GameConfig>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing vos key leaves the list null, and any other key is skipped.
        0 -> vos = vosAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GameConfigResult(
        vos = vos)
  }

  override fun toJson(writer: JsonWriter, value_: GameConfigResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vos")
    vosAdapter.toJson(writer, value_.vos)
    writer.endObject()
  }

  /**
   * The capacity of 38 is the length of the result: 21 for the prefix, 16 for the class name and 1
   * for the parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("GameConfigResult").append(')')
    }
}
