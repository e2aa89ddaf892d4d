/*
 * Converts a LiveHotValueResult to and from a JSON object with a single popularityVal key, through
 * a boxed Int adapter so the value may be null. fromJson tracks in mask0 whether the key appeared.
 * It then calls either the primary constructor or a cached synthetic constructor that fills in the
 * default.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LiveHotValueResultJsonAdapter(moshi: Moshi) : JsonAdapter<LiveHotValueResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("popularityVal")

    private val popularityValAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "popularityVal")

    @Volatile
    private var constructorRef: Constructor<LiveHotValueResult>? = null

    override fun fromJson(reader: JsonReader): LiveHotValueResult {
        var popularityVal: Int? = null
        // Bit 0 stays set while popularityVal has not been seen.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    popularityVal = popularityValAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the popularityVal key clears bit 0. With that key absent, mask0 stays -1 and the
        // defaults constructor runs, giving null.
        if (mask0 == 0xfffffffe.toInt()) {
            return LiveHotValueResult(
                    popularityVal = popularityVal
            )
        } else {
            // The constructor is looked up by reflection once and kept in the volatile field for
            // later calls.
            val localConstructor = constructorRef ?:
                    LiveHotValueResult::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { constructorRef = it }
            // The final null fills the marker slot of the synthetic constructor.
            return localConstructor.newInstance(
                    popularityVal,
                    mask0,
                    null
            )
        }
    }

    /**
     * Writing a null value needs the adapter wrapped with nullSafe, as the exception message says.
     */
    override fun toJson(writer: JsonWriter, value: LiveHotValueResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("popularityVal")
        popularityValAdapter.toJson(writer, value.popularityVal)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("LiveHotValueResult").append(')')
    }
}
