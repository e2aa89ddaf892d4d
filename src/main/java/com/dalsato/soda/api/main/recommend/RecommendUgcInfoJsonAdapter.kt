/*
 * Converts RecommendUgcInfo to and from JSON with Moshi by reading each known key through a
 * per-type delegate adapter and writing every property back. While reading, fromJson records which
 * keys appeared in a bitmask, then builds the object directly when all are present. Otherwise it
 * builds the object through the reflective defaults constructor, which it caches in
 * constructorRef. The options list, the when branches, the mask bits and the constructor argument
 * order must all stay aligned.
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

class RecommendUgcInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecommendUgcInfo>() {
    /**
     * The position of each name here is the index that selectName returns, so inserting or
     * reordering a name shifts every branch and bit in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("albumId",
            "albumName", "albumCoverUrls", "chapterId", "chapterName", "chapterCoverUrls",
            "chapterContentUrl", "collectionQty", "subscribeStatus", "likeQty", "likeStatus",
            "shareQty", "userInfo", "shareH5Url")

    /**
     * One delegate serves every field of the same type; the last argument only names a field for
     * Moshi's error messages, so longAdapter also reads chapterId.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "albumId")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "albumName")

    private val stringListAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "albumCoverUrls")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "collectionQty")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "subscribeStatus")

    private val userInfoAdapter: JsonAdapter<UserInfo?> = moshi.adapter(UserInfo::class.java,
            emptySet(), "userInfo")

    /**
     * Volatile so a constructor looked up on one thread is seen by others; two threads may both
     * look it up first, which only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RecommendUgcInfo>? = null

    /**
     * The capacity 38 is exactly the length of the resulting text.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("RecommendUgcInfo").append(')')
    }

    /**
     * Fails if the next token is not an object; a duplicated key simply overwrites the earlier
     * value.
     */
    override fun fromJson(reader: JsonReader): RecommendUgcInfo {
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
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a matching name or -1 for an unknown one; the -1
            // branch then consumes both that name and its value.
            when (reader.selectName(options)) {
                0 -> {
                    albumId = longAdapter.fromJson(reader)
                    // Bit n corresponds to option index n; an explicit JSON null still clears its
                    // bit, although the value stays null.
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    albumName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    albumCoverUrls = stringListAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    chapterId = longAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    chapterName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x10.inv())
                }
                5 -> {
                    chapterCoverUrls = stringListAdapter.fromJson(reader)
                    mask0 = mask0 and (0x20.inv())
                }
                6 -> {
                    chapterContentUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x40.inv())
                }
                7 -> {
                    collectionQty = intAdapter.fromJson(reader)
                    mask0 = mask0 and (0x80.inv())
                }
                8 -> {
                    subscribeStatus = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and (0x100.inv())
                }
                9 -> {
                    likeQty = intAdapter.fromJson(reader)
                    mask0 = mask0 and (0x200.inv())
                }
                10 -> {
                    likeStatus = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and (0x400.inv())
                }
                11 -> {
                    shareQty = intAdapter.fromJson(reader)
                    mask0 = mask0 and (0x800.inv())
                }
                12 -> {
                    userInfo = userInfoAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1000.inv())
                }
                13 -> {
                    shareH5Url = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2000.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All JSON properties were present; only userDetailLoaded takes its default.
        if (mask0 == 0xFFFFC000.toInt()) {
            // The constructor call here sets userDetailLoaded to false by default.
            return RecommendUgcInfo(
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
                shareH5Url = shareH5Url,
            )
        }
        // Otherwise the defaults constructor fills in every property still set in the mask.
        val localConstructor: Constructor<RecommendUgcInfo> = this.constructorRef ?:
                RecommendUgcInfo::class.java.getDeclaredConstructor(Long::class.javaObjectType,
                String::class.java, List::class.java, Long::class.javaObjectType,
                String::class.java, List::class.java, String::class.java, Int::class.javaObjectType,
                Boolean::class.javaObjectType, Int::class.javaObjectType,
                Boolean::class.javaObjectType, Int::class.javaObjectType, UserInfo::class.java,
                String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Cached after the first lookup so later partial objects skip the reflective search.
            this.constructorRef = it
        }
        // The false is only a placeholder, because bit 14 is still set and the default is used.
        // For example, if only albumId is missing, mask0 is 0xFFFFC001, so albumId also takes its
        // default; the trailing null fills the marker parameter.
        return localConstructor.newInstance(albumId, albumName, albumCoverUrls, chapterId,
                chapterName, chapterCoverUrls, chapterContentUrl, collectionQty, subscribeStatus,
                likeQty, likeStatus, shareQty, userInfo, shareH5Url, false, mask0, null)
    }

    /**
     * Only a non-null value is accepted; null must be handled by wrapping this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: RecommendUgcInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every JSON property is written, even when null. Whether the null pairs appear depends on
        // the writer's serializeNulls setting, and userDetailLoaded is never written.
        writer.beginObject()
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
        intAdapter.toJson(writer, value_.collectionQty)
        writer.name("subscribeStatus")
        booleanAdapter.toJson(writer, value_.subscribeStatus)
        writer.name("likeQty")
        intAdapter.toJson(writer, value_.likeQty)
        writer.name("likeStatus")
        booleanAdapter.toJson(writer, value_.likeStatus)
        writer.name("shareQty")
        intAdapter.toJson(writer, value_.shareQty)
        writer.name("userInfo")
        userInfoAdapter.toJson(writer, value_.userInfo)
        writer.name("shareH5Url")
        stringAdapter.toJson(writer, value_.shareH5Url)
        writer.endObject()
    }
}
