/*
 * Converts GameInfo to and from a JSON object with four string keys, using one shared String
 * adapter. fromJson starts every field at null, fills those whose keys it finds in any order,
 * skips unknown keys and calls the regular constructor. As a result, a missing key and an explicit
 * null both give null. toJson writes all four keys in a fixed order and rejects a null GameInfo.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GameInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GameInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "gameHost", "gameWsHost", "gameHostAbroad", "gameHostCn"
    )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java, emptySet(), "gameHost"
        )

    override fun fromJson(reader: JsonReader): GameInfo {
        var gameHost: String? = null
        var gameWsHost: String? = null
        var gameHostAbroad: String? = null
        var gameHostCn: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unmatched name, hence skipName before
                    // skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> gameHost = stringAdapter.fromJson(reader)
                1 -> gameWsHost = stringAdapter.fromJson(reader)
                2 -> gameHostAbroad = stringAdapter.fromJson(reader)
                3 -> gameHostCn = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // No mask or synthetic constructor is needed because every property is nullable and
        // declares no default to fall back on.
        return GameInfo(
            gameHost = gameHost,
            gameWsHost = gameWsHost,
            gameHostAbroad = gameHostAbroad,
            gameHostCn = gameHostCn
        )
    }

    override fun toJson(writer: JsonWriter, value: GameInfo?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("gameHost").apply {
            stringAdapter.toJson(writer, value.gameHost)
        }
        writer.name("gameWsHost").apply {
            stringAdapter.toJson(writer, value.gameWsHost)
        }
        writer.name("gameHostAbroad").apply {
            stringAdapter.toJson(writer, value.gameHostAbroad)
        }
        writer.name("gameHostCn").apply {
            stringAdapter.toJson(writer, value.gameHostCn)
        }
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GameInfo)"
}
