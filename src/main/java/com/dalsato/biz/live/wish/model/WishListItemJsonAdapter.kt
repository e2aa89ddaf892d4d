/*
 * Converts WishListItem to and from JSON with Moshi, reading four named fields and skipping any
 * others. sort is required, and its absence makes parsing fail with Moshi's missing-property
 * error. The three nullable fields are tracked in a bit mask. When all of them appear, the plain
 * constructor runs; otherwise a cached synthetic defaults constructor receives the mask.
 * isEditMode and isSendGiftVisible are neither read from nor written to JSON, so parsed items keep
 * their declared defaults.
 */
package com.dalsato.biz.live.wish.model

import com.dalsato.biz.live.api.model.WishGiftInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class WishListItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WishListItem>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("sort", "wishGiftVO", "needGiftCount", "haveGiftCount")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "sort")

    private val wishGiftInfoAdapter: JsonAdapter<WishGiftInfo?> =
        moshi.adapter(WishGiftInfo::class.java, emptySet(), "wishGiftVO")

    /**
     * This one boxed adapter is shared by needGiftCount and haveGiftCount, so both accept a JSON
     * null.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "needGiftCount")

    @Volatile
    private var cachedConstructor: Constructor<WishListItem>? = null

    override fun fromJson(reader: JsonReader): WishListItem {
        var sort: Int? = null
        var wishGiftVO: WishGiftInfo? = null
        var needGiftCount: Int? = null
        var haveGiftCount: Int? = null
        // sort has no mask bit because it has no default, so its presence is checked separately.
        // Bits 1 to 3 are cleared for the nullable fields. Bits 4 and 5, which belong to the two
        // ignored flags, stay set.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Reading sort clears no mask bit, and a JSON null here throws at once.
                    sort = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort", reader)
                }
                1 -> {
                    wishGiftVO = wishGiftInfoAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    needGiftCount = integerAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    haveGiftCount = integerAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()

        // -15 means bits 1, 2 and 3 were all cleared. For example, JSON with only sort and
        // needGiftCount gives mask = -1 and ~4 = -5, so the defaults path runs and wishGiftVO and
        // haveGiftCount take their defaults.
        if (mask == -15) {
            return WishListItem(
                sort = sort ?: throw Util.missingProperty("sort", "sort", reader),
                wishGiftVO = wishGiftVO,
                needGiftCount = needGiftCount,
                haveGiftCount = haveGiftCount,
            )
        } else {
            // The parameter types follow the six properties in order, followed by the mask int and
            // the marker type.
            val constructor = cachedConstructor ?: WishListItem::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                WishGiftInfo::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { cachedConstructor = it }
            // The two false arguments never take effect. Bits 4 and 5 are still set in mask, so
            // the constructor uses the declared defaults for those flags.
            return constructor.newInstance(
                sort ?: throw Util.missingProperty("sort", "sort", reader),
                wishGiftVO,
                needGiftCount,
                haveGiftCount,
                false,
                false,
                mask,
                null,
            )
        }
    }

    /**
     * Only the four JSON fields are written, and the two ignored flags are left out.
     */
    override fun toJson(writer: JsonWriter, value_: WishListItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("sort")
        intAdapter.toJson(writer, value_.sort)
        writer.name("wishGiftVO")
        wishGiftInfoAdapter.toJson(writer, value_.wishGiftVO)
        writer.name("needGiftCount")
        integerAdapter.toJson(writer, value_.needGiftCount)
        writer.name("haveGiftCount")
        integerAdapter.toJson(writer, value_.haveGiftCount)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(34)
        .append("GeneratedJsonAdapter(")
        .append("WishListItem")
        .append(')')
        .toString()
}
