/*
 * Converts RecommendItemInfo to and from a JSON object with the keys cardType, liveInfo,
 * albumChapter and ugcAlbumChapter, and passes each value to a child adapter that Moshi supplies
 * once in the constructor. fromJson uses a bit mask to record which keys appeared. When all four
 * did, it calls the primary constructor directly. Otherwise it uses Kotlin's synthetic defaults
 * constructor, found by reflection and cached in constructorRef. Unknown keys are skipped, and
 * preloaded is never read or written, so it starts as false on both paths.
 */
package com.dalsato.soda.api.main.recommend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import enums.CardType
import java.lang.reflect.Constructor

/**
 * ```
 * public final class RecommendItemInfoJsonAdapter : JsonAdapter<RecommendItemInfo> {
 *   public final val options: Options
 *   public final val cardTypeAdapter: JsonAdapter<CardType?>
 *   public final val liveInfoAdapter: JsonAdapter<RecommendLiveInfo?>
 *   public final val albumChapterAdapter: JsonAdapter<RecommendAlbumInfo?>
 *   public final val ugcAlbumChapterAdapter: JsonAdapter<RecommendUgcInfo?>
 *   public constructor(moshi: Moshi)
 *   public open fun fromJson(reader: JsonReader): RecommendItemInfo
 *   public open fun toJson(writer: JsonWriter, value_: RecommendItemInfo?): Unit
 *   public open fun toString(): String
 * }
 * ```
 */
public class RecommendItemInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendItemInfo>() {
    /**
     * The position of each name here is what selectName returns for it, so the order must match
     * the branches in fromJson: 0 cardType through 3 ugcAlbumChapter.
     */
    @JvmField
    public val options: JsonReader.Options = JsonReader.Options.of("cardType",
            "liveInfo", "albumChapter", "ugcAlbumChapter")

    @JvmField
    public val cardTypeAdapter: JsonAdapter<CardType?> =
            moshi.adapter(CardType::class.java, emptySet(), "cardType")

    @JvmField
    public val liveInfoAdapter: JsonAdapter<RecommendLiveInfo?> =
            moshi.adapter(RecommendLiveInfo::class.java, emptySet(), "liveInfo")

    @JvmField
    public val albumChapterAdapter: JsonAdapter<RecommendAlbumInfo?> =
            moshi.adapter(RecommendAlbumInfo::class.java, emptySet(), "albumChapter")

    @JvmField
    public val ugcAlbumChapterAdapter: JsonAdapter<RecommendUgcInfo?> =
            moshi.adapter(RecommendUgcInfo::class.java, emptySet(), "ugcAlbumChapter")

    /**
     * Filled on the first fromJson that lacks a key and reused after that; if two threads race,
     * they only look up the same constructor twice.
     */
    @Volatile
    @JvmField
    public var constructorRef: Constructor<RecommendItemInfo>? = null

    public override fun fromJson(reader: JsonReader): RecommendItemInfo {
        var cardType: CardType? = null
        var liveInfo: RecommendLiveInfo? = null
        var albumChapter: RecommendAlbumInfo? = null
        var ugcAlbumChapter: RecommendUgcInfo? = null
        // Starts with every bit set, and each key seen clears its own bit (cardType bit 0 through
        // ugcAlbumChapter bit 3). A key present with a JSON null still clears its bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when(reader.selectName(this.options)) {
                // cardType
                0 -> {
                    cardType = this.cardTypeAdapter.fromJson(reader)
                    // $mask 0xfffffffe
                    mask = mask and 1.inv()
                }
                // liveInfo
                1 -> {
                    liveInfo = this.liveInfoAdapter.fromJson(reader)
                    // $mask 0xfffffffd
                    mask = mask and 2.inv()
                }
                // albumChapter
                2 -> {
                    albumChapter = this.albumChapterAdapter.fromJson(reader)
                    // $mask 0xfffffffb
                    mask = mask and 4.inv()
                }
                // ugcAlbumChapter
                3 -> {
                    ugcAlbumChapter = this.ugcAlbumChapterAdapter.fromJson(reader)
                    // $mask 0xfffffff7
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // selectName returns -1 for a name not in options; skipping both the name and
                    // its whole value leaves the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means bits 0 to 3 are clear, so all four keys appeared. Example: JSON with
        // only cardType and liveInfo gives -1 & ~1 & ~2 = 0xfffffffc, so the reflective branch
        // runs.
        if(mask == 0xfffffff0.toInt()) {
            return RecommendItemInfo(
                cardType = cardType,
                liveInfo = liveInfo,
                albumChapter = albumChapter,
                ugcAlbumChapter = ugcAlbumChapter
            )
        } else {
            var localConstructorRef = this.constructorRef
            if(localConstructorRef == null) {
                // The parameters are the four properties, preloaded, the mask and the marker. Each
                // bit still set in the mask makes its parameter take its declared default, and
                // that includes bit 4 for preloaded.
                localConstructorRef =
                        RecommendItemInfo::class.java.getDeclaredConstructor(CardType::class.java,
                        RecommendLiveInfo::class.java, RecommendAlbumInfo::class.java,
                        RecommendUgcInfo::class.java, Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = (localConstructorRef as Constructor<RecommendItemInfo>?)!!
            }
            // cardType, liveInfo, albumChapter, ugcAlbumChapter,
            return localConstructorRef!!.newInstance(cardType, liveInfo, albumChapter,
                    ugcAlbumChapter, false, mask, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: RecommendItemInfo?) {
        if (value_ == null) {
            // Throws instead of writing JSON null; callers that need null wrap this adapter with
            // nullSafe().
            throw NullPointerException("""value_ was null! Wrap in .nullSafe() to write nullable values.""")
        }
        // All four names are written even when a property is null.
        writer.beginObject()
        writer.name("cardType")
        this.cardTypeAdapter.toJson(writer, value_.cardType)
        writer.name("liveInfo")
        this.liveInfoAdapter.toJson(writer, value_.liveInfo)
        writer.name("albumChapter")
        this.albumChapterAdapter.toJson(writer, value_.albumChapter)
        writer.name("ugcAlbumChapter")
        this.ugcAlbumChapterAdapter.toJson(writer, value_.ugcAlbumChapter)
        writer.endObject()
    }

    public override fun toString(): String {
        // 39 is the exact length of the label: 21 + 17 + 1.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("RecommendItemInfo").append(')') }
    }
}
