/*
 * Reads and writes AlbumDetailData as a JSON object with fifteen names. fromJson starts every
 * field at null, fills the ones whose names match options, skips unknown names and builds the
 * object from whatever it found. toJson writes all fifteen names in a fixed order and passes each
 * value to the adapter for its type. The per-type adapters are fetched from Moshi once, when this
 * adapter is built.
 */
package com.dalsato.soda.api.audio

import com.dalsato.account.model.UserInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * The adapter Moshi looks up for @JsonClass(generateAdapter = true) on AlbumDetailData, written in
 * the generated form of the neighbouring adapters (the build runs no Moshi code generator).
 */
class AlbumDetailDataJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumDetailData>() {
    /**
     * selectName returns the index in this list, so the order must match the branches of fromJson:
     * albumName is 1 and chapterVoList is 14.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("albumId", "albumName", "coverUrl", "albumRemark", "author",
            "playQty", "collectionQty", "subscribeStatus", "completed", "completedTime",
            "showType", "sortType", "pushTime", "runningChapterVo", "chapterVoList")

    /**
     * The boxed Long type makes Moshi's adapter accept JSON null; the name is used in Moshi's
     * lookup error messages, and pushTime reuses this adapter.
     */
    private val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "albumId")

    /**
     * Shared by albumName, coverUrl, albumRemark and completedTime.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "albumName")

    private val userInfoAdapter: JsonAdapter<UserInfo?> =
        moshi.adapter(UserInfo::class.java, emptySet(), "author")

    /**
     * Shared by playQty, collectionQty, showType and sortType.
     */
    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "playQty")

    /**
     * Shared by subscribeStatus and completed.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "subscribeStatus")

    private val voiceDetailDataAdapter: JsonAdapter<VoiceDetailData?> =
        moshi.adapter(VoiceDetailData::class.java, emptySet(), "runningChapterVo")

    /**
     * newParameterizedType describes List<VoiceDetailData>, so each element is read and written by
     * Moshi's VoiceDetailData adapter.
     */
    private val listOfVoiceDetailDataAdapter: JsonAdapter<List<VoiceDetailData>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, VoiceDetailData::class.java),
            emptySet(), "chapterVoList")

    override fun toString(): String = "GeneratedJsonAdapter(AlbumDetailData)"

    override fun fromJson(reader: JsonReader): AlbumDetailData {
        var albumId: Long? = null
        var albumName: String? = null
        var coverUrl: String? = null
        var albumRemark: String? = null
        var author: UserInfo? = null
        var playQty: Int? = null
        var collectionQty: Int? = null
        var subscribeStatus: Boolean? = null
        var completed: Boolean? = null
        var completedTime: String? = null
        var showType: Int? = null
        var sortType: Int? = null
        var pushTime: Long? = null
        var runningChapterVo: VoiceDetailData? = null
        var chapterVoList: List<VoiceDetailData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A name not in options gives -1; a name that appears twice keeps the last value read.
            when (reader.selectName(options)) {
                0 -> albumId = longAdapter.fromJson(reader)
                1 -> albumName = stringAdapter.fromJson(reader)
                2 -> coverUrl = stringAdapter.fromJson(reader)
                3 -> albumRemark = stringAdapter.fromJson(reader)
                4 -> author = userInfoAdapter.fromJson(reader)
                5 -> playQty = intAdapter.fromJson(reader)
                6 -> collectionQty = intAdapter.fromJson(reader)
                7 -> subscribeStatus = booleanAdapter.fromJson(reader)
                8 -> completed = booleanAdapter.fromJson(reader)
                9 -> completedTime = stringAdapter.fromJson(reader)
                10 -> showType = intAdapter.fromJson(reader)
                11 -> sortType = intAdapter.fromJson(reader)
                12 -> pushTime = longAdapter.fromJson(reader)
                13 -> runningChapterVo = voiceDetailDataAdapter.fromJson(reader)
                14 -> chapterVoList = listOfVoiceDetailDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped as a whole, including any nested object or array.
                    reader.skipValue()
                }
            }
        }
        // Fields that never appeared stay null, so an empty object gives an AlbumDetailData with
        // every field null.
        reader.endObject()
        return AlbumDetailData(
            albumId = albumId,
            albumName = albumName,
            coverUrl = coverUrl,
            albumRemark = albumRemark,
            author = author,
            playQty = playQty,
            collectionQty = collectionQty,
            subscribeStatus = subscribeStatus,
            completed = completed,
            completedTime = completedTime,
            showType = showType,
            sortType = sortType,
            pushTime = pushTime,
            runningChapterVo = runningChapterVo,
            chapterVoList = chapterVoList
        )
    }

    override fun toJson(writer: JsonWriter, value_: AlbumDetailData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same order as options, so the output reads back through
        // fromJson field for field.
        writer.beginObject()
        writer.name("albumId")
        longAdapter.toJson(writer, value_.albumId)
        writer.name("albumName")
        stringAdapter.toJson(writer, value_.albumName)
        writer.name("coverUrl")
        stringAdapter.toJson(writer, value_.coverUrl)
        writer.name("albumRemark")
        stringAdapter.toJson(writer, value_.albumRemark)
        writer.name("author")
        userInfoAdapter.toJson(writer, value_.author)
        writer.name("playQty")
        intAdapter.toJson(writer, value_.playQty)
        writer.name("collectionQty")
        intAdapter.toJson(writer, value_.collectionQty)
        writer.name("subscribeStatus")
        booleanAdapter.toJson(writer, value_.subscribeStatus)
        writer.name("completed")
        booleanAdapter.toJson(writer, value_.completed)
        writer.name("completedTime")
        stringAdapter.toJson(writer, value_.completedTime)
        writer.name("showType")
        intAdapter.toJson(writer, value_.showType)
        writer.name("sortType")
        intAdapter.toJson(writer, value_.sortType)
        writer.name("pushTime")
        longAdapter.toJson(writer, value_.pushTime)
        writer.name("runningChapterVo")
        voiceDetailDataAdapter.toJson(writer, value_.runningChapterVo)
        writer.name("chapterVoList")
        listOfVoiceDetailDataAdapter.toJson(writer, value_.chapterVoList)
        writer.endObject()
    }
}
