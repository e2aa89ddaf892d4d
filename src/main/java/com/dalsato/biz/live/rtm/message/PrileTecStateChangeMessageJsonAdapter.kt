/*
 * Converts PrileTecStateChangeMessage to and from a JSON object with one required message field,
 * read through a MessageInfo adapter. No sender is read or written, which matches the null sender
 * the message always passes to its base class. Unknown keys are skipped, and the message is
 * constructed only after the reader has left the object.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class PrileTecStateChangeMessageJsonAdapter(moshi: Moshi) :
    JsonAdapter<PrileTecStateChangeMessage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val messageAdapter: JsonAdapter<MessageInfo> =
        moshi.adapter(MessageInfo::class.java, emptySet(), "message")

    override fun toString(): String = "GeneratedJsonAdapter(PrileTecStateChangeMessage)"

    override fun fromJson(reader: JsonReader): PrileTecStateChangeMessage {
        var message: MessageInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present but null message throws here; an absent key is caught when the
                    // message is constructed below.
                    message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "message", "message", reader)
                }
                -1 -> {
                    // Skipping both the name and its value keeps the reader positioned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PrileTecStateChangeMessage(
            message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PrileTecStateChangeMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
