/*
 * Converts ReportChatResult to and from JSON with Moshi, mapping the JSON key "logId" to the
 * property msgId and "message" to message. fromJson accepts keys in any order by matching names
 * against the options indices and skips unknown keys. toJson always writes both keys in a fixed
 * order. A null or absent "logId" throws, while "message" may be null or absent.
 */
package com.dalsato.biz.chat.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ReportChatResultJsonAdapter(moshi: Moshi) : JsonAdapter<ReportChatResult>() {
    /**
     * The order of these names fixes the indices 0 and 1 that fromJson's when branches test, so
     * reordering them means updating those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("logId", "message")
  
    private val msgIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
        "msgId")
  
    private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "message")
  
    override fun fromJson(reader: JsonReader): ReportChatResult {
        // These stay null until their key is read, so a null msgId after the loop means "logId"
        // never appeared.
        var msgId: Long? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for "logId" fails at once, and the error names both the property
                // msgId and the JSON key logId.
                0 -> msgId = msgIdAdapter.fromJson(reader) ?: throw unexpectedNull("msgId",
                    "logId", reader)
                1 -> message = messageAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"logId":5} yields ReportChatResult(5, null), while {"message":"x"} throws
        // missingProperty because msgId was never set.
        return ReportChatResult(
            msgId = msgId ?: throw missingProperty("msgId", "logId", reader),
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, value: ReportChatResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("logId")
        msgIdAdapter.toJson(writer, value.msgId)
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    /**
     * The capacity of 38 is the exact length of "GeneratedJsonAdapter(" (21) plus
     * "ReportChatResult" (16) plus ")" (1).
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ReportChatResult").append(')')
    }
}
