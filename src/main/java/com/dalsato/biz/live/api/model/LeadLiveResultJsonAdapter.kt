/*
 * Reads and writes LeadLiveResult as a JSON object holding a single user key. The nested object is
 * handled by the UserInfo adapter obtained from Moshi. Unknown keys are skipped, and the user key
 * must be present and non-null.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class LeadLiveResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LeadLiveResult>() {

    private val options: JsonReader.Options = JsonReader.Options.of("user")

    private val userAdapter: JsonAdapter<com.dalsato.account.model.UserInfo> = moshi.adapter(com.dalsato.account.model.UserInfo::class.java, emptySet(), "user")

    override fun fromJson(reader: JsonReader): LeadLiveResult {
        var user: com.dalsato.account.model.UserInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null user throws immediately, and a repeated user key replaces the earlier
                // value.
                0 -> user = userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing user fails here; for example, an empty object {} throws a JsonDataException.
        return LeadLiveResult(
            user = user ?: throw Util.missingProperty("user", "user", reader)
        )
    }

    /**
     * Rejects a null result, then writes the single user field through the nested adapter.
     */
    override fun toJson(writer: JsonWriter, value: LeadLiveResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        userAdapter.toJson(writer, value.user)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LeadLiveResult)"
    }
}
