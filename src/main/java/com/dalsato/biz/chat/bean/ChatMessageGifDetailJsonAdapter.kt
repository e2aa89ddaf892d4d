/*
 * Converts ChatMessageGifDetail to and from a JSON object with four keys. One Int adapter serves
 * giftId and sum, and one String adapter serves giftName and iconUrl. fromJson accepts the keys in
 * any order, leaves absent ones null and skips unknown keys, while toJson writes all four keys
 * every time.
 */
package com.dalsato.biz.chat.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChatMessageGifDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ChatMessageGifDetail>() {
    @JvmField
    val options: JsonReader.Options =
            JsonReader.Options.of("giftId", "giftName", "iconUrl", "sum")

    @JvmField
    val intAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "giftId")

    @JvmField
    val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "giftName")

    override fun fromJson(reader: JsonReader): ChatMessageGifDetail {
        var giftId: Int? = null
        var giftName: String? = null
        var iconUrl: String? = null
        var sum: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching position in options, so "iconUrl" gives 2; a name
            // missing from options gives -1.
            when (reader.selectName(this.options)) {
                0 -> giftId = this.intAdapter.fromJson(reader)
                1 -> giftName = this.stringAdapter.fromJson(reader)
                2 -> iconUrl = this.stringAdapter.fromJson(reader)
                3 -> sum = this.intAdapter.fromJson(reader)
                -1 -> {
                    // Both the unknown name and its value must be consumed, or the next hasNext
                    // and selectName would start on the wrong token.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must follow the loop so the reader leaves this object fully closed for its
        // caller.
        reader.endObject()
        return ChatMessageGifDetail(
                giftId = giftId,
                giftName = giftName,
                iconUrl = iconUrl,
                sum = sum
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChatMessageGifDetail?) {
        // Only a null object throws here; a null field is still passed to its adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("giftId")
        this.intAdapter.toJson(writer, value_.giftId)
        writer.name("giftName")
        this.stringAdapter.toJson(writer, value_.giftName)
        writer.name("iconUrl")
        this.stringAdapter.toJson(writer, value_.iconUrl)
        writer.name("sum")
        this.intAdapter.toJson(writer, value_.sum)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(42)
        sb.append("GeneratedJsonAdapter(").append("ChatMessageGifDetail").append(')')
        return sb.toString()
    }
}
