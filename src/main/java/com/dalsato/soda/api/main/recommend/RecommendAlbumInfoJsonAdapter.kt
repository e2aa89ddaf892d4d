/*
 * Converts RecommendAlbumInfo to and from JSON through Moshi. Shared per-type field adapters are
 * built once from the Moshi instance when the adapter is constructed, and each is reused for every
 * field of that type. fromJson matches field names against a fixed name table and records in a
 * bitmask which of the 15 fields appeared. That mask decides between the plain constructor and
 * Kotlin's defaults-aware constructor, which is found by reflection and cached. toJson writes all
 * 15 fields back in the same order as the name table.
 */
package com.dalsato.soda.api.main.recommend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import com.dalsato.account.model.UserInfo

import java.lang.reflect.Constructor

@Suppress("unused")
class RecommendAlbumInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendAlbumInfo>() {

    /**
     * The position of each name is the index that selectName returns in fromJson. Index i also
     * pairs with bit (1 shl i) of the mask. Reordering or adding names means changing the when
     * branches, the bit values and the full-mask constant together.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "cardColor",
    "albumId",
    "albumName",
    "albumCoverUrls",
    "chapterId",
    "chapterName",
    "chapterCoverUrls",
    "chapterContentUrl",
    "collectionQty",
    "subscribeStatus",
    "likeQty",
    "likeStatus",
    "shareQty",
    "userInfo",
    "shareH5Url"
    )

    @Volatile
    @JvmField
    var constructorCache: Constructor<RecommendAlbumInfo>? = null

    /**
     * Shared by cardColor, albumName, chapterName, chapterContentUrl and shareH5Url.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "cardColor"
    )

    /**
     * Shared by albumId and chapterId. javaObjectType asks for the boxed Long, matching the
     * nullable property type.
     */
    @JvmField
    val longAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(
        Long::class.javaObjectType,
        emptySet(),
        "albumId"
    )

    /**
     * Shared by albumCoverUrls and chapterCoverUrls. MutableList::class.java is java.util.List, so
     * the adapter reads a list of strings.
     */
    @JvmField
    val stringListAdapter: JsonAdapter<List<String>?> = moshi.adapter<List<String>?>(
        Types.newParameterizedType(
            MutableList::class.java,
            String::class.java
        ),
        emptySet(),
        "albumCoverUrls"
    )

    /**
     * Shared by collectionQty, likeQty and shareQty.
     */
    @JvmField
    val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "collectionQty"
    )

    /**
     * Shared by subscribeStatus and likeStatus.
     */
    @JvmField
    val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType,
        emptySet(),
        "subscribeStatus"
    )

    @JvmField
    val userInfoAdapter: JsonAdapter<UserInfo?> = moshi.adapter<UserInfo?>(
        UserInfo::class.java,
        emptySet(),
        "userInfo"
    )

    /**
     * Each value stays null until its name is seen. A name that appears twice keeps its last
     * value. A JSON null that is present still counts as seen.
     */
    override fun fromJson(reader: JsonReader): RecommendAlbumInfo {
        var cardColor: String? = null
        var albumId: Long? = null
        var albumName: String? = null
        var albumCoverUrls: List<String>? = null
        var chapterId: Long? = null
        var chapterName: String? = null
        var chapterCoverUrls: List<String>? = null
        var chapterContentUrl: String? = null
        var collectionQty: Int? = null
        var subscribeStatus: Boolean? = null
        var likeQty: Int? = null
        var likeStatus: Boolean? = null
        var shareQty: Int? = null
        var userInfo: UserInfo? = null
        var shareH5Url: String? = null
        // Starts as -1, with all 32 bits set. Reading the field at index i clears bit i. A set bit
        // therefore means the field was absent and should take its default.
        var mask = 0-1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cardColor = stringAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    albumId = longAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    albumName = stringAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    albumCoverUrls = stringListAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                }
                4 -> {
                    chapterId = longAdapter.fromJson(reader)
                    mask = mask and (16.inv())
                }
                5 -> {
                    chapterName = stringAdapter.fromJson(reader)
                    mask = mask and (32.inv())
                }
                6 -> {
                    chapterCoverUrls = stringListAdapter.fromJson(reader)
                    mask = mask and (64.inv())
                }
                7 -> {
                    chapterContentUrl = stringAdapter.fromJson(reader)
                    mask = mask and (128.inv())
                }
                8 -> {
                    collectionQty = integerAdapter.fromJson(reader)
                    mask = mask and (256.inv())
                }
                9 -> {
                    subscribeStatus = booleanAdapter.fromJson(reader)
                    mask = mask and (512.inv())
                }
                10 -> {
                    likeQty = integerAdapter.fromJson(reader)
                    mask = mask and (1024.inv())
                }
                11 -> {
                    likeStatus = booleanAdapter.fromJson(reader)
                    mask = mask and (2048.inv())
                }
                12 -> {
                    shareQty = integerAdapter.fromJson(reader)
                    mask = mask and (4096.inv())
                }
                13 -> {
                    userInfo = userInfoAdapter.fromJson(reader)
                    mask = mask and (8192.inv())
                }
                14 -> {
                    shareH5Url = stringAdapter.fromJson(reader)
                    mask = mask and (16384.inv())
                }
                -1 -> {
                    // Both the unknown name and its whole value are consumed, so the reader stays
                    // positioned at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If all 15 fields appear, bits 0 to 14 are cleared and the upper 17 bits stay set, which
        // gives 0xFFFF8000. If only albumId is missing, bit 1 stays set and the mask is
        // 0xFFFF8002, so the else branch runs.
        return if (mask == 0xFFFF8000.toInt()) {
            RecommendAlbumInfo(
                cardColor = cardColor,
                albumId = albumId,
                albumName = albumName,
                albumCoverUrls = albumCoverUrls,
                chapterId = chapterId,
                chapterName = chapterName,
                chapterCoverUrls = chapterCoverUrls,
                chapterContentUrl = chapterContentUrl,
                collectionQty = collectionQty,
                subscribeStatus = subscribeStatus,
                likeQty = likeQty,
                likeStatus = likeStatus,
                shareQty = shareQty,
                userInfo = userInfo,
                shareH5Url = shareH5Url
            )
        } else {
            // Looks up the constructor that takes the 15 property types in declaration order, then
            // an Int mask and a marker type. This parameter list must match the data class's
            // property order and types exactly, or getDeclaredConstructor throws.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorCache ?: RecommendAlbumInfo::class.java.getDeclaredConstructor(
                String::class.java,
                Long::class.javaObjectType,
                String::class.java,
                MutableList::class.java,
                Long::class.javaObjectType,
                String::class.java,
                MutableList::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaObjectType,
                UserInfo::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorCache = it }
            // Passes the mask unchanged, so each set low bit makes that parameter use its default
            // instead of the value given. The final null fills the marker parameter.
            localConstructor.newInstance(
                cardColor,
                albumId,
                albumName,
                albumCoverUrls,
                chapterId,
                chapterName,
                chapterCoverUrls,
                chapterContentUrl,
                collectionQty,
                subscribeStatus,
                likeQty,
                likeStatus,
                shareQty,
                userInfo,
                shareH5Url,
                mask,
                null
            )
        }
    }

    /**
     * Only a non-null value can be written. A null value throws, so nullable values need the
     * nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: RecommendAlbumInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every name is written whatever its value, in the same order as the options table. How a
        // null field value appears in the output depends on that field's adapter.
        writer.name("cardColor")
        stringAdapter.toJson(writer, value_.cardColor)
        writer.name("albumId")
        longAdapter.toJson(writer, value_.albumId)
        writer.name("albumName")
        stringAdapter.toJson(writer, value_.albumName)
        writer.name("albumCoverUrls")
        stringListAdapter.toJson(writer, value_.albumCoverUrls)
        writer.name("chapterId")
        longAdapter.toJson(writer, value_.chapterId)
        writer.name("chapterName")
        stringAdapter.toJson(writer, value_.chapterName)
        writer.name("chapterCoverUrls")
        stringListAdapter.toJson(writer, value_.chapterCoverUrls)
        writer.name("chapterContentUrl")
        stringAdapter.toJson(writer, value_.chapterContentUrl)
        writer.name("collectionQty")
        integerAdapter.toJson(writer, value_.collectionQty)
        writer.name("subscribeStatus")
        booleanAdapter.toJson(writer, value_.subscribeStatus)
        writer.name("likeQty")
        integerAdapter.toJson(writer, value_.likeQty)
        writer.name("likeStatus")
        booleanAdapter.toJson(writer, value_.likeStatus)
        writer.name("shareQty")
        integerAdapter.toJson(writer, value_.shareQty)
        writer.name("userInfo")
        userInfoAdapter.toJson(writer, value_.userInfo)
        writer.name("shareH5Url")
        stringAdapter.toJson(writer, value_.shareH5Url)
        writer.endObject()
    }

    /**
     * Used only as a readable label for the adapter, for example in logs.
     */
    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter(")
            append("RecommendAlbumInfo")
            append(')')
        }
    }
}
