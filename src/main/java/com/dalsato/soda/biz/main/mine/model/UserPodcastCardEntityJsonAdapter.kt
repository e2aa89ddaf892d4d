/*
 * Reads and writes UserPodcastCardEntity as a JSON object with the keys subscribeCount,
 * historyCount and likeCount. fromJson walks the object once. It matches each key against a
 * prebuilt options table and hands the value to one shared CardTypeCountEntity adapter, skipping
 * any key it does not know. toJson writes all three keys in a fixed order through the same shared
 * adapter. A null entity is rejected on write.
 */
package com.dalsato.soda.biz.main.mine.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserPodcastCardEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserPodcastCardEntity?>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("subscribeCount", "historyCount", "likeCount")

    /**
     * One adapter serves all three fields, since they share the same type.
     */
    private val cardTypeCountAdapter: JsonAdapter<CardTypeCountEntity?> =
        moshi.adapter(
            CardTypeCountEntity::class.java, emptySet(), "subscribeCount")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("UserPodcastCardEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): UserPodcastCardEntity {
        var subscribeCount: CardTypeCountEntity? = null
        var historyCount: CardTypeCountEntity? = null
        var likeCount: CardTypeCountEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of the matching name in options (0, 1 or 2), or -1 for
            // any other key.
            when (reader.selectName(this.options)) {
                0 ->
                    subscribeCount = this.cardTypeCountAdapter.fromJson(reader)
                1 ->
                    historyCount = this.cardTypeCountAdapter.fromJson(reader)
                2 ->
                    likeCount = this.cardTypeCountAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the input leaves its field null, so {} yields an entity with three
        // nulls. A repeated key keeps its last value.
        return UserPodcastCardEntity(
            subscribeCount = subscribeCount,
            historyCount = historyCount,
            likeCount = likeCount,
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserPodcastCardEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscribeCount")
        this.cardTypeCountAdapter.toJson(writer, value_.subscribeCount)
        writer.name("historyCount")
        this.cardTypeCountAdapter.toJson(writer, value_.historyCount)
        writer.name("likeCount")
        this.cardTypeCountAdapter.toJson(writer, value_.likeCount)
        writer.endObject()
    }
}
