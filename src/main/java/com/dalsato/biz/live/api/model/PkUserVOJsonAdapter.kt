/*
 * Converts PkUserVO to and from a JSON object, matching key names through a prebuilt options
 * table. fromJson reads keys in any order into local variables, hands each value to a string or
 * boxed-integer adapter obtained from the supplied Moshi, and skips keys it does not know. Any key
 * that never appears leaves its property null. toJson writes all six keys in a fixed order through
 * the same adapters.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PkUserVOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PkUserVO>() {
    /**
     * The position of each name here is what selectName returns, so it must match the when
     * branches in fromJson: userId is 0 through userNum is 5, and any other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId",
            "accountId", "avatarUrl", "roomType", "nickName", "userNum")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "userId")

    /**
     * The boxed Integer type keeps roomType and userNum typed as Int? rather than a primitive.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "roomType")

    override fun fromJson(reader: JsonReader): PkUserVO {

        reader.beginObject()
        var userId: String? = null
        var accountId: String? = null
        var avatarUrl: String? = null
        var roomType: Int? = null
        var nickName: String? = null
        var userNum: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userId = stringAdapter.fromJson(reader)
                1 -> accountId = stringAdapter.fromJson(reader)
                2 -> avatarUrl = stringAdapter.fromJson(reader)
                3 -> roomType = integerAdapter.fromJson(reader)
                4 -> nickName = stringAdapter.fromJson(reader)
                5 -> userNum = integerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the next hasNext or
                    // selectName call would land on the leftover value token.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PkUserVO(
            userId = userId,
            accountId = accountId,
            avatarUrl = avatarUrl,
            roomType = roomType,
            nickName = nickName,
            userNum = userNum
        )
    }

    override fun toJson(writer: JsonWriter, value_: PkUserVO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("accountId")
        stringAdapter.toJson(writer, value_.accountId)
        writer.name("avatarUrl")
        stringAdapter.toJson(writer, value_.avatarUrl)
        writer.name("roomType")
        integerAdapter.toJson(writer, value_.roomType)
        writer.name("nickName")
        stringAdapter.toJson(writer, value_.nickName)
        writer.name("userNum")
        integerAdapter.toJson(writer, value_.userNum)
        writer.endObject()
    }

    /**
     * The capacity of 30 equals the finished text length: 21 characters of prefix, 8 for the type
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("PkUserVO").append(')')
    }
}
