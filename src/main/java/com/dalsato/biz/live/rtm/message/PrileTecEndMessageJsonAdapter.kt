/*
 * Parses the message field with a MessageInfo adapter into a local variable and builds
 * PrileTecEndMessage only after endObject, so the field may appear anywhere in the object. Two
 * separate checks guard the required field: a present null and an absent key each throw with the
 * field name.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * Reads and writes a PrileTecEndMessage as an object with one required "message" field. Any other
 * field is skipped on read.
 */
class PrileTecEndMessageJsonAdapter(moshi: Moshi) : JsonAdapter<PrileTecEndMessage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val messageAdapter: JsonAdapter<MessageInfo> =
        moshi.adapter(MessageInfo::class.java, emptySet(), "message")

    override fun toString(): String = "GeneratedJsonAdapter(PrileTecEndMessage)"

    override fun fromJson(reader: JsonReader): PrileTecEndMessage {
        var message: MessageInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Rejects an explicit JSON null as soon as it is read, before the rest of the
                    // object is consumed.
                    message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "message", "message", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Thrown only once the object is fully read, so a missing message key is reported after
        // any unknown keys have been skipped.
        return PrileTecEndMessage(
            message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PrileTecEndMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
