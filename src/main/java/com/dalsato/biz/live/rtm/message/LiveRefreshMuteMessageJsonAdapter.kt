/*
 * Converts LiveRefreshMuteMessage to and from a JSON object with "sender" and "message" fields,
 * passing each field to an adapter obtained from the supplied Moshi. Reading stores each field in
 * a local variable and builds the message only after the whole object is consumed, so field order
 * in the JSON does not matter.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class LiveRefreshMuteMessageJsonAdapter(moshi: Moshi) : JsonAdapter<LiveRefreshMuteMessage>() {
    /**
     * selectName returns positions in this list, so in fromJson 0 means sender and 1 means
     * message; reordering these names changes that mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sender", "message")

    private val nullableMessageSenderAdapter: JsonAdapter<MessageSender?> =
        moshi.adapter(MessageSender::class.java, emptySet(), "sender")

    private val messageAdapter: JsonAdapter<MuteMessage> =
        moshi.adapter(MuteMessage::class.java, emptySet(), "message")

    override fun toString(): String = "GeneratedJsonAdapter(LiveRefreshMuteMessage)"

    override fun fromJson(reader: JsonReader): LiveRefreshMuteMessage {
        var sender: MessageSender? = null
        var message: MuteMessage? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sender = nullableMessageSenderAdapter.fromJson(reader)
                1 -> {
                    // An explicit JSON null for message is rejected here, while an absent message
                    // key is rejected when the message is constructed below.
                    message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "message", "message", reader)
                }
                -1 -> {
                    // Unknown names give -1, and both the name and its value are skipped so the
                    // reader stays aligned on the next field.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LiveRefreshMuteMessage(
            sender = sender,
            message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LiveRefreshMuteMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sender")
        nullableMessageSenderAdapter.toJson(writer, value.sender)
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
