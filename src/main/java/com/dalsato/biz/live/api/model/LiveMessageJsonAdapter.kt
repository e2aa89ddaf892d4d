/*
 * Converts a LiveMessage to and from a JSON object with type and data keys. The type goes through
 * the Moshi adapter for MessageType, while data uses the adapter for Any, so its shape is not
 * fixed. fromJson records which keys it saw in a bit mask. It then picks the primary constructor
 * or a cached synthetic defaults constructor.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.live.rtm.MessageType
import java.lang.reflect.Constructor

class LiveMessageJsonAdapter(moshi: Moshi) : JsonAdapter<LiveMessage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "data")

    private val typeAdapter: JsonAdapter<MessageType?> = moshi.adapter(MessageType::class.java,
        emptySet(), "type")

    /**
     * Moshi's Any adapter reads the value as maps, lists, strings, numbers, booleans or null, and
     * chooses how to write it by its runtime class.
     */
    private val dataAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<LiveMessage>? = null

    override fun fromJson(reader: JsonReader): LiveMessage {
        var type: MessageType? = null
        var data: Any? = null
        // Bit 0 tracks type and bit 1 tracks data, and a bit still set means that key never
        // appeared.
        var flags = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = typeAdapter.fromJson(reader)
                    flags = flags and 1.inv()
                }
                1 -> {
                    data = dataAdapter.fromJson(reader)
                    flags = flags and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, JSON with only a type key leaves flags at 0xfffffffe, so bit 1 is still set
        // and the defaults constructor supplies null for data.
        if (flags == 0xfffffffc.toInt()) {
            return LiveMessage(
                    type = type,
                    data = data
            )
        } else {
            // The constructor is cached after the first reflective lookup, so later objects with
            // missing keys skip the lookup.
            val localConstructor = constructorRef ?:
                    LiveMessage::class.java.getDeclaredConstructor(MessageType::class.java,
                            Any::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { constructorRef = it }
            return localConstructor.newInstance(
                    type,
                    data,
                    flags,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LiveMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("LiveMessage").append(')')
    }
}
