/*
 * Converts GiftWallUnUseItemData to and from a JSON object with the keys giftImgUrl and giftName,
 * reading and writing both through one shared String adapter. fromJson records in a bit mask which
 * keys appeared. When both did, it calls the constructor directly; otherwise it uses a
 * reflectively found defaults constructor, cached after first use. toJson writes both keys in a
 * fixed order and rejects a null object.
 */
package com.dalsato.biz.live.wish.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GiftWallUnUseItemDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<GiftWallUnUseItemData>() {
    /**
     * Index order here must match the selectName branches: 0 is giftImgUrl, 1 is giftName.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("giftImgUrl", "giftName")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "giftImgUrl")

    @Volatile
    private var cachedConstructor: Constructor<GiftWallUnUseItemData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "GiftWallUnUseItemData" + ')'

    override fun fromJson(reader: JsonReader): GiftWallUnUseItemData {
        reader.beginObject()
        var giftImgUrl: String? = null
        var giftName: String? = null
        // All bits start set; bit 0 clears when giftImgUrl is read and bit 1 when giftName is. For
        // JSON holding only giftName, the mask ends at -3.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    giftImgUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000001.inv())
                }
                1 -> {
                    giftName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000002.inv())
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -4, reached only when both bits were cleared. The -3 from the
        // giftName-only example fails this test and takes the fallback.
        return if (mask0 == 0xfffffffc.toInt()) {
            GiftWallUnUseItemData(
                giftImgUrl = giftImgUrl,
                giftName = giftName,
            )
        } else {
            // Fall back to the synthetic defaults constructor for fields missing from the JSON
            val localConstructor: Constructor<GiftWallUnUseItemData>? = this.cachedConstructor
            if (localConstructor == null) {
                // The lookup runs only while the cache is empty. newInstance then gets the mask,
                // so that constructor applies Kotlin defaults for each bit still set.
                this.cachedConstructor =
                    GiftWallUnUseItemData::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                cachedConstructor
            } else {
                localConstructor
            }!!.newInstance(
                giftImgUrl,
                giftName,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GiftWallUnUseItemData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("giftImgUrl")
        stringAdapter.toJson(writer, value_.giftImgUrl)
        writer.name("giftName")
        stringAdapter.toJson(writer, value_.giftName)
        writer.endObject()
    }
}
