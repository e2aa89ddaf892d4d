/*
 * Reads and writes PushConfig as a JSON object with keys sd and hd, passing each value to a
 * VideoConfig adapter from the supplied Moshi. fromJson records in a bit mask which keys appeared.
 * When both keys appeared it calls the plain constructor. Otherwise it calls the constructor that
 * fills in defaults for the missing ones, which is looked up by reflection once and then cached.
 * toJson writes both keys every time.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PushConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PushConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sd", "hd")

    private val videoConfigAdapter: JsonAdapter<VideoConfig?> =
            moshi.adapter(VideoConfig::class.java, emptySet(), "sd")

    /**
     * Volatile makes a constructor cached by one thread visible to the others; if two threads
     * race, the lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<PushConfig>? = null

    override fun fromJson(reader: JsonReader): PushConfig {

        reader.beginObject()
        var sd: VideoConfig? = null
        var hd: VideoConfig? = null
        // All bits start set. Reading sd clears bit 0 and reading hd clears bit 1, so any bit
        // still set marks a field that should take its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sd = videoConfigAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    hd = videoConfigAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, meaning both keys were present. If only sd was
        // present, the mask is -2 and decoding goes through the reflective constructor instead.
        if (mask0 == -4) {
            return PushConfig(
                sd = sd,
                hd = hd
            )
        } else {
            // Some fields were absent: go through the synthetic constructor that applies the defaults
            val localConstructor: Constructor<PushConfig> = this.constructorRef ?:
                    PushConfig::class.java.getDeclaredConstructor(VideoConfig::class.java,
                    VideoConfig::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            return localConstructor.newInstance(
                sd,
                hd,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PushConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sd")
        videoConfigAdapter.toJson(writer, value_.sd)
        writer.name("hd")
        videoConfigAdapter.toJson(writer, value_.hd)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("PushConfig").append(')')
    }
}
