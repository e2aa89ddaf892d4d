/*
 * Converts GameState to and from a JSON object with two integer fields, gameId and active, using
 * one shared Int adapter for both. Reading walks the object's names once against a fixed option
 * list and builds GameState only after the object is closed. Writing always emits both names in
 * the same order.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GameStateJsonAdapter(moshi: Moshi) : JsonAdapter<GameState>() {
  private val options: JsonReader.Options = JsonReader.Options.of("gameId", "active")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "gameId")

  override fun fromJson(reader: JsonReader): GameState {
    var gameId: Int? = null
    var active: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for gameId, 1 for active and -1 for any other name, and a repeated name
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> gameId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gameId",
            "gameId", reader)
        1 -> active = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active",
            "active", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // A JSON null was already rejected in the loop by unexpectedNull, while an absent field throws
    // missingProperty here, so both fields are required.
    return GameState(
        gameId = gameId ?: throw Util.missingProperty("gameId", "gameId", reader),
        active = active ?: throw Util.missingProperty("active", "active", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GameState?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gameId")
    intAdapter.toJson(writer, value_.gameId)
    writer.name("active")
    intAdapter.toJson(writer, value_.active)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("GameState").append(')')
    }
}
