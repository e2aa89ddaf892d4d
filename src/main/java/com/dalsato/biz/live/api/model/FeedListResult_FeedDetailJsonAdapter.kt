/*
 * Converts a feed item between JSON and FeedDetail. Moshi supplies the delegates for the cover
 * media, the counts, the strings and the two FeedLiveInfo entries. fromJson clears one mask bit
 * for each key it actually reads. When all six keys were seen, it calls the constructor directly.
 * Otherwise it passes the mask to a cached synthetic constructor, which applies defaults for the
 * missing properties.
 */
package com.dalsato.biz.live.api.model

import com.dalsato.biz.live.api.model.FeedListResult.FeedDetail
import com.dalsato.biz.live.api.model.FeedListResult.FeedLiveInfo
import com.dalsato.biz.live.api.model.FeedListResult.UgcMediaInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeedListResult_FeedDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeedDetail>() {
    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("FeedListResult.FeedDetail").append(')') 

        }
    /**
     * Each name's position is also its mask bit: coverImg is bit 0 (1), title is bit 2 (4) and
     * videoLive is bit 5 (0x20). Changing the order here means changing both the when branches and
     * the mask constants.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "coverImg", "displayCount", "title", "uniqueId",
        "voiceLive", "videoLive"
    )

    private val nullableUgcMediaInfoAdapter: JsonAdapter<UgcMediaInfo?> =
        moshi.adapter<UgcMediaInfo?>(UgcMediaInfo::class.java, emptySet(), "coverImg")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
        "displayCount")

    /**
     * Shared by title and uniqueId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
        "title")

    /**
     * Shared by voiceLive and videoLive, which have the same nested structure.
     */
    private val nullableFeedLiveInfoAdapter: JsonAdapter<FeedLiveInfo?> =
        moshi.adapter<FeedLiveInfo?>(FeedLiveInfo::class.java, emptySet(), "voiceLive")

    @Volatile
    private var constructorRef: Constructor<FeedDetail>? = null

    override fun fromJson(reader: JsonReader): FeedDetail {
        var coverImg: UgcMediaInfo? = null
        var displayCount: Int? = null
        var title: String? = null
        var uniqueId: String? = null
        var voiceLive: FeedLiveInfo? = null
        var videoLive: FeedLiveInfo? = null
        // Starts with every bit set, so any property not read keeps its bit set and counts as
        // absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    coverImg = nullableUgcMediaInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    displayCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // The bit is cleared even when the JSON value is null, so an explicit null is
                    // passed on rather than replaced by a default.
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    uniqueId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    voiceLive = nullableFeedLiveInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    videoLive = nullableFeedLiveInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 through 5 from -1 gives -64 (0xFFFFFFC0), which means every key was
        // present. If only title was missing, bit 2 stays set, the mask is -60, and the object is
        // built through the reflective constructor.
        if (mask0 == -64) {
            return FeedDetail(
                coverImg = coverImg,
                displayCount = displayCount,
                title = title,
                uniqueId = uniqueId,
                voiceLive = voiceLive,
                videoLive = videoLive
            )
        }
        // Bits still set in the mask mark absent properties; the synthetic constructor gives them their defaults.
        val localConstructor: Constructor<FeedDetail> = this.constructorRef
            ?: FeedDetail::class.java.getDeclaredConstructor(UgcMediaInfo::class.java, Int::class.javaObjectType,
                String::class.java, String::class.java, FeedLiveInfo::class.java, FeedLiveInfo::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The arguments follow the declared constructor order, then the mask, then null for the
        // marker parameter. If FeedDetail's parameters change, the getDeclaredConstructor lookup
        // above fails with NoSuchMethodException.
        return localConstructor.newInstance(coverImg, displayCount, title, uniqueId, voiceLive, videoLive, mask0,
            null)
    }

    override fun toJson(writer: JsonWriter, value_: FeedDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coverImg")
        nullableUgcMediaInfoAdapter.toJson(writer, value_.coverImg)
        writer.name("displayCount")
        nullableIntAdapter.toJson(writer, value_.displayCount)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("uniqueId")
        nullableStringAdapter.toJson(writer, value_.uniqueId)
        writer.name("voiceLive")
        nullableFeedLiveInfoAdapter.toJson(writer, value_.voiceLive)
        writer.name("videoLive")
        nullableFeedLiveInfoAdapter.toJson(writer, value_.videoLive)
        writer.endObject()
    }
}
