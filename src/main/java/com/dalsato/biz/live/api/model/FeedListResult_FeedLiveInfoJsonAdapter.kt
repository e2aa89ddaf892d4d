/*
 * Maps the pair of liveInfo and userInfo onto FeedLiveInfo. FeedDetail uses this type for both its
 * voice and video entries. The two nested objects are decoded by adapters that Moshi resolves. A
 * two-bit mask records which keys appeared. When both appear, the plain constructor runs.
 * Otherwise a cached synthetic constructor supplies the declared defaults for the missing ones.
 */
package com.dalsato.biz.live.api.model

import com.dalsato.biz.live.api.model.FeedListResult.FeedLiveInfo
import com.dalsato.biz.live.api.model.FeedListResult.LiveInfo
import com.dalsato.biz.live.api.model.FeedListResult.UserInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeedListResult_FeedLiveInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeedLiveInfo>() {
    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("FeedListResult.FeedLiveInfo").append(')') 

        }
    /**
     * Index 0 maps to mask bit 1 and index 1 maps to mask bit 2. These must stay aligned with the
     * when branches and the -4 check.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("liveInfo", "userInfo")

    private val nullableLiveInfoAdapter: JsonAdapter<LiveInfo?> = moshi.adapter<LiveInfo?>(LiveInfo::class.java,
        emptySet(), "liveInfo")

    /**
     * This UserInfo is FeedListResult.UserInfo, not the account model used by CyvaLiaJsonAdapter.
     */
    private val nullableUserInfoAdapter: JsonAdapter<UserInfo?> = moshi.adapter<UserInfo?>(UserInfo::class.java,
        emptySet(), "userInfo")

    /**
     * Filled on the first decode that lacks a key, and reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<FeedLiveInfo>? = null

    override fun fromJson(reader: JsonReader): FeedLiveInfo {
        var liveInfo: LiveInfo? = null
        var userInfo: UserInfo? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    liveInfo = nullableLiveInfoAdapter.fromJson(reader)
                    // A key counts as present once it is read, even with a null value.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    userInfo = nullableUserInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys seen gives -1 with bits 0 and 1 cleared, which is -4. An object with only
        // "liveInfo" leaves the mask at -2, and the reflective constructor supplies userInfo's
        // default.
        if (mask0 == -4) {
            return FeedLiveInfo(
                liveInfo = liveInfo,
                userInfo = userInfo
            )
        }
        // Bits still set in the mask mark absent properties; the synthetic constructor gives them their defaults.
        val localConstructor: Constructor<FeedLiveInfo> = this.constructorRef
            ?: FeedLiveInfo::class.java.getDeclaredConstructor(LiveInfo::class.java, UserInfo::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(liveInfo, userInfo, mask0, null)
    }

    /**
     * Always writes both names, in the same order as the options list.
     */
    override fun toJson(writer: JsonWriter, value_: FeedLiveInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("liveInfo")
        nullableLiveInfoAdapter.toJson(writer, value_.liveInfo)
        writer.name("userInfo")
        nullableUserInfoAdapter.toJson(writer, value_.userInfo)
        writer.endObject()
    }
}
