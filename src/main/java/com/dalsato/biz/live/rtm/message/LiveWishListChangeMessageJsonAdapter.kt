/*
 * Converts LiveWishListChangeMessage to and from a JSON object whose only recognized field is
 * sender. Every other key is skipped on read, and a missing or null sender gives a message with a
 * null sender.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LiveWishListChangeMessageJsonAdapter(moshi: Moshi) :
    JsonAdapter<LiveWishListChangeMessage>() {

    private val options: JsonReader.Options = JsonReader.Options.of("sender")

    private val nullableMessageSenderAdapter: JsonAdapter<MessageSender?> =
        moshi.adapter(MessageSender::class.java, emptySet(), "sender")


    override fun toString(): String = "GeneratedJsonAdapter(LiveWishListChangeMessage)"

    override fun fromJson(reader: JsonReader): LiveWishListChangeMessage {
        var sender: MessageSender? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // selectName returns 0 only for sender, the single entry in options, and -1 for
                // any other key.
                0 -> sender = nullableMessageSenderAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LiveWishListChangeMessage(
            sender = sender
        )
    }

    override fun toJson(writer: JsonWriter, value: LiveWishListChangeMessage?) {
        if (value == null) {
            // A null message is rejected rather than written as JSON null; callers that need null
            // output must wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sender")
        nullableMessageSenderAdapter.toJson(writer, value.sender)
        writer.endObject()
    }
}
