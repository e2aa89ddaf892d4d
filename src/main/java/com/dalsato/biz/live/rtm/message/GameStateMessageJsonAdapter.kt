/*
 * Reads and writes GameStateMessage as a JSON object with a single required "message" entry, and
 * hands the nested object to the GameState adapter taken from the same Moshi instance. Unknown
 * names are skipped, so extra fields in an incoming message do not fail parsing.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GameStateMessageJsonAdapter(moshi: Moshi) : JsonAdapter<GameStateMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val gameStateAdapter: JsonAdapter<GameState> = moshi.adapter(GameState::class.java,
      emptySet(), "message")

  override fun fromJson(reader: JsonReader): GameStateMessage {
    var message: GameState? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> message = gameStateAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("message", "message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Construction waits until endObject succeeds; an absent message raises missingProperty here,
    // while an explicit null was already rejected inside the loop.
    return GameStateMessage(
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GameStateMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    // Only message is written, so output from this adapter carries no other properties of the
    // object.
    gameStateAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("GameStateMessage").append(')')
    }
}
