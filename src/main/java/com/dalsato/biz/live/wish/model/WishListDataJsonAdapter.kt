/*
 * Converts WishListData to and from JSON with Moshi, handing each of its three fields to a child
 * adapter from the shared Moshi instance. Reading walks the object once, skips unknown names, and
 * records in a bit mask which known names appeared. It then builds the object with the plain
 * constructor when all three appeared, or otherwise with Kotlin's synthetic defaults constructor,
 * which is found by reflection and cached. Writing emits all three names in a fixed order and
 * passes null values on to the child adapters.
 */
package com.dalsato.biz.live.wish.model

import com.dalsato.biz.live.api.model.WishUserInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class WishListDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WishListData>() {

    /**
     * The order of names here fixes the indices that selectName returns: 0 is wishListVOS, 1 is
     * wishGuardianVO and 2 is refreshTimeSeconds.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "wishListVOS",
            "wishGuardianVO",
            "refreshTimeSeconds",
        )

    private val listAdapter: JsonAdapter<List<WishListItem>?> =
    moshi.adapter<List<WishListItem>?>(
        Types.newParameterizedType(List::class.java, WishListItem::class.java),
        emptySet(),
        "wishListVOS",
    )

    private val wishUserInfoAdapter: JsonAdapter<WishUserInfo?> =
        moshi.adapter(WishUserInfo::class.java, emptySet(), "wishGuardianVO")

    /**
     * This uses the boxed Long class, so a JSON null reads as null instead of failing.
     */
    private val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(java.lang.Long::class.java, emptySet(), "refreshTimeSeconds")

    // The defaults constructor is looked up lazily, only when some properties are missing.
    @Volatile
    private var cachedConstructor: Constructor<WishListData>? = null

    override fun fromJson(reader: JsonReader): WishListData {
        var wishListVOS: List<WishListItem>? = null
        var wishGuardianVO: WishUserInfo? = null
        var refreshTimeSeconds: Long? = null
        // The mask starts with every bit set, and each field that is read clears its own bit (2, 4
        // or 8). Any bit still set marks a constructor parameter that must take its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    wishListVOS = listAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                1 -> {
                    wishGuardianVO = wishUserInfoAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                2 -> {
                    refreshTimeSeconds = longAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()

        // 0xfffffff1 is -15, the value left once bits 1, 2 and 3 are all cleared. For example,
        // JSON holding only wishListVOS leaves mask = -1 and ~2 = -3, so this test fails and the
        // defaults path runs with -3.
        if (mask == 0xfffffff1.toInt()) {
            // All properties were read; call the constructor directly.
            return WishListData(
                wishListVOS = wishListVOS,
                wishGuardianVO = wishGuardianVO,
                refreshTimeSeconds = refreshTimeSeconds,
            )
        } else {
            // Some properties are missing; use the synthetic defaults constructor.
            val localConstructor: Constructor<WishListData> = this.cachedConstructor ?: WishListData::class.java.getDeclaredConstructor(
                String::class.java,
                List::class.java,
                WishUserInfo::class.java,
                Long::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                // The reflective lookup is cached so it runs only on the first call that needs it.
                // Because the field is @Volatile, concurrent first calls may each do the lookup,
                // and the last write wins.
                this.cachedConstructor = it
            }
            // The mask tells the synthetic constructor which parameters take their declared
            // defaults, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                null,
                wishListVOS,
                wishGuardianVO,
                refreshTimeSeconds,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WishListData?) {
        if (value_ == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }

        writer.beginObject()
        writer.name("wishListVOS")
        listAdapter.toJson(writer, value_.wishListVOS)
        writer.name("wishGuardianVO")
        wishUserInfoAdapter.toJson(writer, value_.wishGuardianVO)
        writer.name("refreshTimeSeconds")
        longAdapter.toJson(writer, value_.refreshTimeSeconds)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(34)
            .append("GeneratedJsonAdapter(")
            .append("WishListData")
            .append(')')
            .toString()
    }

}
