/*
 * Converts a LiveGuide to and from a JSON object through Moshi, with one sub-adapter per property
 * type and one string adapter shared by text and cursor. fromJson records in a bit mask which keys
 * appeared and then picks a constructor. When all four keys appeared it calls the primary
 * constructor; otherwise it calls the synthetic defaults constructor, found by reflection and
 * cached, so absent properties take their declared defaults. toJson writes all four keys in a
 * fixed order.
 */
package com.dalsato.biz.live.api.model

import com.dalsato.account.model.UserInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LiveGuideJsonAdapter(moshi: Moshi) : JsonAdapter<LiveGuide>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userInfo", "liveInfo", "text",
        "cursor")

    private val userInfoAdapter: JsonAdapter<UserInfo?> = moshi.adapter(UserInfo::class.java,
        emptySet(), "userInfo")

    private val liveInfoAdapter: JsonAdapter<FeedListResult.LiveInfo?> =
        moshi.adapter(FeedListResult.LiveInfo::class.java, emptySet(), "liveInfo")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "text")

    /**
     * This holds the cached synthetic constructor, and the volatile write lets other threads reuse
     * a finished lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LiveGuide>? = null

    override fun fromJson(reader: JsonReader): LiveGuide {
        var userInfo: UserInfo? = null
        var liveInfo: FeedListResult.LiveInfo? = null
        var text: String? = null
        var cursor: String? = null
        // A bit still set marks a property absent from the JSON, so its default applies.
        var flags = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userInfo = userInfoAdapter.fromJson(reader)
                    // Clearing bit 0 marks userInfo as present even when its JSON value is null.
                    flags = flags and 1.inv()
                }
                1 -> {
                    liveInfo = liveInfoAdapter.fromJson(reader)
                    flags = flags and 2.inv()
                }
                2 -> {
                    text = stringAdapter.fromJson(reader)
                    flags = flags and 4.inv()
                }
                3 -> {
                    cursor = stringAdapter.fromJson(reader)
                    flags = flags and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The low four bits are all cleared only when every key appeared. For example, if only
        // text and cursor came, flags is 0xfffffff3 and the defaults constructor runs instead.
        // Since every default in LiveGuide is null, both paths yield the same values.
        if (flags == 0xfffffff0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return LiveGuide(
                    userInfo = userInfo,
                    liveInfo = liveInfo,
                    text = text,
                    cursor = cursor
            )
        } else {
            // The parameter list is the four properties, then the int mask and the marker type,
            // which together make up the synthetic constructor's signature.
            val localConstructor = constructorRef ?:
                    LiveGuide::class.java.getDeclaredConstructor(UserInfo::class.java,
                            FeedListResult.LiveInfo::class.java, String::class.java,
                            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { constructorRef = it }
            // The mask tells the constructor which arguments to replace with their defaults, and
            // the trailing null fills the marker slot.
            return localConstructor.newInstance(
                    userInfo,
                    liveInfo,
                    text,
                    cursor,
                    flags,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LiveGuide?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userInfo")
        userInfoAdapter.toJson(writer, value.userInfo)
        writer.name("liveInfo")
        liveInfoAdapter.toJson(writer, value.liveInfo)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("cursor")
        stringAdapter.toJson(writer, value.cursor)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("LiveGuide").append(')')
    }
}
