/*
 * Converts Card objects to and from JSON with Moshi, using one adapter per property type built
 * from the given Moshi instance. fromJson reads the eight known keys into locals, requires id,
 * title and playCount, and records in a bitmask which optional keys appeared. If all optional keys
 * appeared it calls the Card constructor directly; otherwise it passes the mask to a defaults
 * constructor found by reflection, which is cached after the first lookup. toJson rejects a null
 * Card and writes every property in a fixed order.
 */
package com.dalsato.biz.me.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class CardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Card>() {
    /**
     * The position of each name here is the index selectName returns in fromJson, and bit n of
     * mask0 belongs to index n, so adding or reordering names means updating both the when
     * branches and the mask constant.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "playCount",
            "ugcType", "cover", "episodesCount", "duration", "workType")

    private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    private val playCountAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "playCount")

    /**
     * Shared by ugcType and workType, which both read and write plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "ugcType")

    private val coverAdapter: JsonAdapter<CardMediaInfo> = moshi.adapter(CardMediaInfo::class.java,
            emptySet(), "cover")

    private val episodesCountAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "episodesCount")

    private val durationAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "duration")

    /**
     * Filled by the first fromJson call that needs defaults; concurrent first calls may each do
     * the lookup, and later calls reuse the stored constructor.
     */
    @Volatile
    private var constructorCache: Constructor<Card>? = null

    /**
     * The capacity 26 is the exact length of GeneratedJsonAdapter(Card): 21 + 4 + 1 characters.
     */
    override fun toString(): String = buildString(26) {
            append("GeneratedJsonAdapter(").append("Card").append(')') }

    override fun fromJson(reader: JsonReader): Card {
        // Each optional property read from the JSON clears its bit; untouched bits select defaults
        var mask0 = -1
        var id: Long? = null
        var title: String? = null
        var playCount: Int? = null
        var ugcType: String? = null
        var cover: CardMediaInfo? = null
        var episodesCount: Int? = null
        var duration: Long? = null
        var workType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader)
                    // A JSON null for a required key fails at once; an absent key is caught only
                    // after the loop, by missingProperty.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    title = titleAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                2 -> {
                    playCount = playCountAdapter.fromJson(reader)
                    if (playCount == null) {
                        throw Util.unexpectedNull("playCount", "playCount", reader)
                    }
                }
                3 -> {
                    ugcType = stringAdapter.fromJson(reader)
                    // Optional keys clear their bit even when the value is JSON null, so an
                    // explicit null overrides the Kotlin default instead of falling back to it.
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    cover = coverAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    episodesCount = episodesCountAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    duration = durationAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    workType = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When bits 3 to 7 are all cleared, every optional key appeared and no defaults are
        // needed. For example, if the JSON lacks only ugcType, bit 3 stays set, mask0 is
        // 0xffffff0f and the else branch runs.
        if (mask0 == 0xffffff07.toInt()) {
            return Card(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    title = title ?: throw Util.missingProperty("title", "title", reader),
                    playCount = playCount ?: throw Util.missingProperty("playCount", "playCount",
                    reader),
                    ugcType = ugcType,
                    cover = cover,
                    episodesCount = episodesCount,
                    duration = duration,
                    workType = workType
            )
        } else {
            // The parameter types match the synthetic defaults constructor: nine values, then the
            // int bitmask, then the marker type.
            val localConstructor: Constructor<Card> = this.constructorCache ?: Card::class.java.getDeclaredConstructor(Long::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java, CardMediaInfo::class.java, Int::class.javaObjectType, Long::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it}
            // The ninth value is passed as null, and its bit 8 is never cleared, so that parameter
            // is always marked for its default; the trailing null fills the marker slot.
            return localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    title ?: throw Util.missingProperty("title", "title", reader),
                    playCount ?: throw Util.missingProperty("playCount", "playCount", reader),
                    ugcType,
                    cover,
                    episodesCount,
                    duration,
                    workType,
                    null,
                    mask0,
                    null
            )
        }
    }

    /**
     * Properties are written in the same order as the options list. Whether null optional values
     * appear in the output depends on the writer's serializeNulls setting, because Moshi's
     * JsonWriter otherwise drops a name whose value is null.
     */
    override fun toJson(writer: JsonWriter, value: Card?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        this.idAdapter.toJson(writer, value.id)

        writer.name("title")
        this.titleAdapter.toJson(writer, value.title)

        writer.name("playCount")
        this.playCountAdapter.toJson(writer, value.playCount)

        writer.name("ugcType")
        this.stringAdapter.toJson(writer, value.ugcType)

        writer.name("cover")
        this.coverAdapter.toJson(writer, value.cover)

        writer.name("episodesCount")
        this.episodesCountAdapter.toJson(writer, value.episodesCount)

        writer.name("duration")
        this.durationAdapter.toJson(writer, value.duration)

        writer.name("workType")
        this.stringAdapter.toJson(writer, value.workType)

        writer.endObject()
    }
}
