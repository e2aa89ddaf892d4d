/*
 * Converts LiveMessageResult to and from JSON for Moshi. fromJson reads "message" through a nested
 * String adapter and records in a bitmask whether the name appeared. The mask then picks either
 * the plain constructor or a cached reflective defaults constructor. toJson writes the single
 * property back under the same name.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * LiveMessageResult 的 JSON 适配器
 */
class LiveMessageResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LiveMessageResult>() {
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "message"
    )

    @JvmField
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "message"
    )

    /**
     * Found on first use and reused afterwards; volatile so a reference stored by one thread is
     * visible to others.
     */
    @JvmField
    @Volatile
    var constructorRef:  Constructor<LiveMessageResult>? =null

    override fun toString(): String =
        "GeneratedJsonAdapter(LiveMessageResult)"

    override fun fromJson(reader: JsonReader): LiveMessageResult = try {    reader.beginObject()
    // All bits start set; reading a property clears its bit, so any set bit left marks a property
    // absent from the JSON.
    var mask0 = -1
    var message: String? = null
    while (reader.hasNext()) when (reader.selectName(options)) {
        0 -> {
            message = stringAdapter.fromJson(reader)
            mask0 = mask0 and 1.inv()
        }
        -1 -> {
            // selectName returns -1 without consuming the unmatched name, so both the name and its
            // value are skipped.
            reader.skipName()
            reader.skipValue()
        }
        else -> {
            // Any other index is ignored
        }
    }
        reader.endObject()
        // -2 means bit 0 was cleared, so "message" was present, even as an explicit null. For {}
        // the mask stays -1 and the defaults constructor supplies the declared default.
        if (mask0 == -2) {
            LiveMessageResult(message)
        } else {
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<LiveMessageResult> = this.constructorRef ?:  LiveMessageResult::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor .newInstance(    message,
            mask0,
            null)
        }

    } catch (e: Throwable) {
        throw e
    }

    override fun toJson(writer: JsonWriter, value: LiveMessageResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
