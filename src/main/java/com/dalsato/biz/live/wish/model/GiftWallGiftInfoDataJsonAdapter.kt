/*
 * Converts between JSON objects and GiftWallGiftInfoData using three shared delegates, one each
 * for Long, Int and String values. fromJson walks the object once, storing each known key and
 * clearing that key's bit in a mask. The mask then picks either the plain constructor or a cached
 * reflective one that lets Kotlin fill in defaults for absent keys. toJson writes all seven keys
 * in a fixed order.
 */
package com.dalsato.biz.live.wish.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GiftWallGiftInfoDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<GiftWallGiftInfoData>() {

    /**
     * selectName returns the index in this list, which picks the branch in fromJson and the mask
     * bit, 1 shl index, that the branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("giftId", "diamondsPrice", "giftType",
        "giftName", "iconUrl", "effects", "mp4Url")

    private val giftIdAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "giftId")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "diamondsPrice")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "giftName")

    /**
     * Looked up only when some key is missing, then reused; volatile so a constructor stored by
     * one thread is seen by other threads.
     */
    @Volatile
    private var constructorRef: Constructor<GiftWallGiftInfoData>? = null

    /**
     * Capacity 42 is the exact length of the result: 21 prefix characters, 20 for the class name
     * and one parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("GiftWallGiftInfoData").append(')')
    }

    override fun fromJson(reader: JsonReader): GiftWallGiftInfoData {
        var giftId: Long? = null
        var diamondsPrice: Int? = null
        var giftType: Int? = null
        var giftName: String? = null
        var iconUrl: String? = null
        var effects: String? = null
        var mp4Url: String? = null

        // A key that is present with a JSON null still clears its bit, so null is passed instead
        // of the parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    giftId = giftIdAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    diamondsPrice = integerAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    giftType = integerAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    giftName = stringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    iconUrl = stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    effects = stringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    mp4Url = stringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with the low seven bits cleared, meaning every key appeared. If only
        // giftId and giftName arrive, mask is 0xfffffff6 and the reflective path runs.
        return if (mask == 0xffffff80.toInt()) {
            GiftWallGiftInfoData(giftId, diamondsPrice, giftType, giftName, iconUrl, effects, mp4Url)
        } else {
            // This default-argument constructor takes the seven values, the mask and a marker; for
            // each bit still set, Kotlin ignores the passed value and uses that parameter's
            // default.
            val localConstructor = constructorRef ?: GiftWallGiftInfoData::class.java
                .getDeclaredConstructor(
                    Long::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
            localConstructor.newInstance(giftId, diamondsPrice, giftType,
                giftName, iconUrl, effects, mp4Url, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: GiftWallGiftInfoData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("giftId")
        giftIdAdapter.toJson(writer, value_.giftId)
        writer.name("diamondsPrice")
        integerAdapter.toJson(writer, value_.diamondsPrice)
        writer.name("giftType")
        integerAdapter.toJson(writer, value_.giftType)
        writer.name("giftName")
        stringAdapter.toJson(writer, value_.giftName)
        writer.name("iconUrl")
        stringAdapter.toJson(writer, value_.iconUrl)
        writer.name("effects")
        stringAdapter.toJson(writer, value_.effects)
        writer.name("mp4Url")
        stringAdapter.toJson(writer, value_.mp4Url)
        writer.endObject()
    }
}
