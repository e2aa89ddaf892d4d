/*
 * Converts WishUserInfo to and from a JSON object with five keys, delegating each value to a Moshi
 * adapter. One string adapter serves all three text fields, and separate adapters handle the Int
 * and the gift list. While reading, fromJson clears one bit of an int mask per key it finds. A
 * fully cleared mask leads to the plain constructor. Any other mask goes to a reflective
 * constructor, looked up once and cached, which applies the declared defaults to the keys that
 * were missing. toJson always writes all five keys in a fixed order.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WishUserInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WishUserInfo>() {
    /**
     * Index order here must match the when branches and mask bits: userNumber 0 (bit 1), nickName
     * 1 (bit 2), avatarUrl 2 (bit 4), guardPrice 3 (bit 8), wishGiveGiftVOS 4 (bit 0x10).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "userNumber",
            "nickName",
            "avatarUrl",
            "guardPrice",
            "wishGiveGiftVOS"
    )

    /**
     * Reused for userNumber, nickName and avatarUrl; the "userNumber" argument only names the
     * property passed to the adapter lookup.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "userNumber")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "guardPrice")

    private val wishGiveGiftVOSAdapter: JsonAdapter<List<WishGiftInfo>?> = moshi.adapter(Types.newParameterizedType(List::class.java, WishGiftInfo::class.java), emptySet(), "wishGiveGiftVOS")

    // Синтетический конструктор с маской параметров по умолчанию, кэшируется после первого поиска.
    @Volatile
    private var constructorRef: Constructor<WishUserInfo>? = null

    override fun fromJson(reader: JsonReader): WishUserInfo {
        reader.beginObject()

        var userNumber: String? = null
        var nickName: String? = null
        var avatarUrl: String? = null
        var guardPrice: Int? = null
        var wishGiveGiftVOS: List<WishGiftInfo>? = null
        // Starts with every bit set; each key that is read clears its bit, so the set bits that
        // remain mark the properties that need defaults.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userNumber = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    nickName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    avatarUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    guardPrice = intAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    wishGiveGiftVOS = wishGiveGiftVOSAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Неизвестное имя, пропустить его.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // -32 is -1 with its five low bits cleared, meaning every key was present.
        if (mask0 == -32) {
            return WishUserInfo(
                userNumber = userNumber,
                nickName = nickName,
                avatarUrl = avatarUrl,
                guardPrice = guardPrice,
                wishGiveGiftVOS = wishGiveGiftVOS
            )
        }
        // Отсутствующие поля получают значения по умолчанию через синтетический конструктор.
        val localConstructor: Constructor<WishUserInfo> = this.constructorRef
            ?: WishUserInfo::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // For JSON with only userNumber and guardPrice, mask0 = -1 and ~1 and ~8 = -10; bits 2, 4
        // and 0x10 remain set, so nickName, avatarUrl and wishGiveGiftVOS take their defaults.
        return localConstructor.newInstance(
            userNumber,
            nickName,
            avatarUrl,
            guardPrice,
            wishGiveGiftVOS,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: WishUserInfo?) {
        // Null input throws instead of producing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Each key is emitted even for null properties, always in the same order as the options
        // list.
        writer.beginObject()
        writer.name("userNumber")
        stringAdapter.toJson(writer, value.userNumber)
        writer.name("nickName")
        stringAdapter.toJson(writer, value.nickName)
        writer.name("avatarUrl")
        stringAdapter.toJson(writer, value.avatarUrl)
        writer.name("guardPrice")
        intAdapter.toJson(writer, value.guardPrice)
        writer.name("wishGiveGiftVOS")
        wishGiveGiftVOSAdapter.toJson(writer, value.wishGiveGiftVOS)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WishUserInfo)"
}
