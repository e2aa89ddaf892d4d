/*
 * Converts LiveTextMessage to and from a JSON object with sender, text and atUsers fields, using
 * one delegate adapter per field. Because atUsers has a constructor default, fromJson uses a bit
 * mask to record whether that key appeared. It then calls either the plain constructor or Kotlin's
 * synthetic defaults constructor, which it looks up by reflection once and caches.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class LiveTextMessageJsonAdapter(moshi: Moshi) : JsonAdapter<LiveTextMessage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sender", "text", "atUsers")

    private val nullableMessageSenderAdapter: JsonAdapter<MessageSender?> =
        moshi.adapter(MessageSender::class.java, emptySet(), "sender")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "text")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String,
        String>?> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java), emptySet(), "atUsers")

    /**
     * Caches the synthetic constructor. Two threads may both look it up, which only repeats the
     * same reflection before one of them stores it.
     */
    @Volatile
    private var constructorRef: Constructor<LiveTextMessage>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LiveTextMessage)"

    override fun fromJson(reader: JsonReader): LiveTextMessage {
        var sender: MessageSender? = null
        var text: String? = null
        var atUsers: Map<String, String>? = null
        // All bits set means every defaulted parameter is still unset; only bit 2 (value 4) is
        // used, and it stands for atUsers.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sender = nullableMessageSenderAdapter.fromJson(reader)
                1 -> text = nullableStringAdapter.fromJson(reader)
                2 -> {
                    atUsers = nullableMapOfStringStringAdapter.fromJson(reader)
                    // Cleared even when the JSON value is null, since an explicit null still
                    // counts as a supplied value: -1 and 0xfffffffb gives 0xfffffffb, which is -5.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If atUsers was seen, every argument is known and the primary constructor is called
        // directly; otherwise bit 2 stays set and the defaults constructor fills in the atUsers
        // default.
        return if (mask0 == 0xfffffffb.toInt()) {
            LiveTextMessage(
                sender = sender,
                text = text,
                atUsers = atUsers
            )
        } else {
            val localConstructor: Constructor<LiveTextMessage>? = this.constructorRef
            if (localConstructor == null) {
                @Suppress("UNCHECKED_CAST")
                val localConstructor2 = LiveTextMessage::class.java.getDeclaredConstructor(MessageSender::class.java, String::class.java, Map::class.java, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor2
                localConstructor2
            } else {
                localConstructor
            }.newInstance(sender, text, atUsers, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LiveTextMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sender")
        nullableMessageSenderAdapter.toJson(writer, value.sender)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("atUsers")
        nullableMapOfStringStringAdapter.toJson(writer, value.atUsers)
        writer.endObject()
    }
}
