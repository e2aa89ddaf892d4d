/*
 * Converts a LiveGiftMessage to and from a JSON object through Moshi, handing each property to a
 * sub-adapter built from the Moshi instance given to the constructor. fromJson matches each key
 * against a fixed name list and keeps the decoded values in locals. It builds the message only
 * after the object closes, so keys may come in any order. The user, gift and quantity values must
 * be present and non-null, while isTop may be absent or null. toJson writes all four keys in a
 * fixed order and throws on a null value.
 */
package com.dalsato.biz.live.api.model

import com.dalsato.account.model.UserInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LiveGiftMessageJsonAdapter(moshi: Moshi) : JsonAdapter<LiveGiftMessage>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user", "gift", "quantity", "isTop")

    private val userInfoAdapter: JsonAdapter<UserInfo> = moshi.adapter(UserInfo::class.java, emptySet(), "user")

    private val giftAdapter: JsonAdapter<Gift> = moshi.adapter(Gift::class.java, emptySet(), "gift")

    private val quantityAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "quantity")

    /**
     * The boxed Boolean type lets isTop hold null.
     */
    private val isTopAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isTop")

    override fun fromJson(reader: JsonReader): LiveGiftMessage {
        var user: UserInfo? = null
        var gift: Gift? = null
        var quantity: Int? = null
        var isTop: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    user = userInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user",
                        "user", reader)
                }
                1 -> {
                    gift = giftAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gift", "gift",
                        reader)
                }
                2 -> {
                    quantity = quantityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity",
                        "quantity", reader)
                }
                // There is no null check here, so an absent or null isTop leaves the field null.
                3 -> isTop = isTopAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which throws here for the three
        // required properties.
        return LiveGiftMessage(
                user = user ?: throw Util.missingProperty("user", "user", reader),
                gift = gift ?: throw Util.missingProperty("gift", "gift", reader),
                quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
                isTop = isTop
        )
    }

    override fun toJson(writer: JsonWriter, value: LiveGiftMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        userInfoAdapter.toJson(writer, value.user)
        writer.name("gift")
        giftAdapter.toJson(writer, value.gift)
        writer.name("quantity")
        quantityAdapter.toJson(writer, value.quantity)
        writer.name("isTop")
        isTopAdapter.toJson(writer, value.isTop)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("LiveGiftMessage").append(')')
    }
}
