/*
 * Converts LiveWelcomeMessage to and from a JSON object with sender, target and welcome fields.
 * Sender and target share one MessageSender adapter, and welcome uses a TextI18N adapter. No field
 * is required: any key that is absent or null leaves its value null, and the message is built only
 * after the object has been fully read.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LiveWelcomeMessageJsonAdapter(moshi: Moshi) : JsonAdapter<LiveWelcomeMessage>() {
    /**
     * selectName returns positions in this list, so 0 is sender, 1 is target and 2 is welcome.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sender", "target", "welcome")

    private val nullableMessageSenderAdapter: JsonAdapter<MessageSender?> =
        moshi.adapter(MessageSender::class.java, emptySet(), "sender")

    private val welcomeAdapter: JsonAdapter<TextI18N> =
        moshi.adapter(TextI18N::class.java, emptySet(), "welcome")

    override fun toString(): String = "GeneratedJsonAdapter(LiveWelcomeMessage)"

    override fun fromJson(reader: JsonReader): LiveWelcomeMessage {
        var sender: MessageSender? = null
        var target: MessageSender? = null
        var welcome: TextI18N? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sender = nullableMessageSenderAdapter.fromJson(reader)
                1 -> target = nullableMessageSenderAdapter.fromJson(reader)
                // No null check is made, so a JSON null and a missing welcome key both produce a
                // message whose welcome is null.
                2 -> welcome = welcomeAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LiveWelcomeMessage(
            sender = sender,
            target = target,
            welcome = welcome
        )
    }

    override fun toJson(writer: JsonWriter, value: LiveWelcomeMessage?) {
        if (value == null) {
            // Only a null message as a whole is rejected; individual null fields are written
            // through their own adapters.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sender")
        nullableMessageSenderAdapter.toJson(writer, value.sender)
        writer.name("target")
        nullableMessageSenderAdapter.toJson(writer, value.target)
        writer.name("welcome")
        welcomeAdapter.toJson(writer, value.welcome)
        writer.endObject()
    }
}
