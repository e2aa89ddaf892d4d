/*
 * Converts LiveTextMessage to and from JSON with Moshi. Because no property has a default, it
 * needs no mask or reflective constructor and builds the object directly. user and text are
 * required: an explicit null fails at that key, and an absent key fails after the object ends.
 * isTop accepts null or absence.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import com.dalsato.account.model.UserInfo

class LiveTextMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LiveTextMessage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("user", "text", "isTop")

    private val userInfoAdapter: JsonAdapter<UserInfo> = moshi.adapter(UserInfo::class.java, emptySet(), "user")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
        "isTop")

    override fun fromJson(reader: JsonReader): LiveTextMessage {
        var user: UserInfo? = null
        var text: String? = null
        var isTop: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // The user and text adapters are typed non-null, so a JSON null is caught here
                // with unexpectedNull, which names the property and the reader's location.
                0 -> user = userInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user",
                    reader)
                1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                    "text", reader)
                2 -> isTop = booleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Reaching this point with user or text still null means the key never appeared;
        // missingProperty reports that, as distinct from an explicit null.
        return LiveTextMessage(
            user = user ?: throw Util.missingProperty("user", "user", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader),
            isTop = isTop
        )
    }

    override fun toJson(writer: JsonWriter, value_: LiveTextMessage?) {
        // Null is rejected; callers wanting null output wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        userInfoAdapter.toJson(writer, value_.user)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("isTop")
        booleanAdapter.toJson(writer, value_.isTop)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LiveTextMessage)"
    }
}
