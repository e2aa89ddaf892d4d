/*
 * Reads and writes BannerInfo as a JSON object, matching twelve keys to constructor arguments.
 * fromJson collects each value into a local and skips unknown keys. It builds the BannerInfo only
 * after the object ends, so keys may come in any order. global and gameId are non-null Ints: a
 * JSON null or a missing key for either aborts parsing with an exception, while every other field
 * may be absent and stays null. toJson emits all twelve keys in a fixed order through the same
 * per-type adapters, which are looked up once per adapter instance.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BannerInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BannerInfo>() {

    /**
     * Positions in this list are the indices matched in fromJson's when; reordering or inserting a
     * name without updating the branches would route values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "global",
            "roomName",
            "roomNumber",
            "gameId",
            "textI18N",
            "textI18NBullet",
            "bgUrl",
            "gameKey",
            "userId",
            "url",
            "accountInfo",
            "gradeInfo"
        )

    /**
     * Shared by global and gameId; the string adapter below likewise serves every String field,
     * and the text adapter serves both textI18N and textI18NBullet.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "global")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "roomName")
    private val textI18NAdapter: JsonAdapter<TextI18N?> =
        moshi.adapter(TextI18N::class.java, emptySet(), "textI18N")
    private val accountInfoAdapter: JsonAdapter<AccountInfos?> =
        moshi.adapter(AccountInfos::class.java, emptySet(), "accountInfo")
    private val gradeInfoAdapter: JsonAdapter<GradeInfo?> =
        moshi.adapter(GradeInfo::class.java, emptySet(), "gradeInfo")

    override fun toString(): String {
        return "GeneratedJsonAdapter(BannerInfo)"
    }

    override fun fromJson(reader: JsonReader): BannerInfo {
        // global and gameId are held as nullable locals so that a key absent from the JSON can be
        // told apart from a parsed value and reported at construction.
        var global: Int? = null
        var roomName: String? = null
        var roomNumber: String? = null
        var gameId: Int? = null
        var textI18N: TextI18N? = null
        var textI18NBullet: TextI18N? = null
        var bgUrl: String? = null
        var gameKey: String? = null
        var userId: String? = null
        var url: String? = null
        var accountInfo: AccountInfos? = null
        var gradeInfo: GradeInfo? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here ends parsing with an exception naming the field instead of
                // storing a default.
                0 -> global = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "global", "global", reader
                )

                1 -> roomName = nullableStringAdapter.fromJson(reader)
                2 -> roomNumber = nullableStringAdapter.fromJson(reader)
                3 -> gameId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "gameId", "gameId", reader
                )

                4 -> textI18N = textI18NAdapter.fromJson(reader)
                5 -> textI18NBullet = textI18NAdapter.fromJson(reader)
                6 -> bgUrl = nullableStringAdapter.fromJson(reader)
                7 -> gameKey = nullableStringAdapter.fromJson(reader)
                8 -> userId = nullableStringAdapter.fromJson(reader)
                9 -> url = nullableStringAdapter.fromJson(reader)
                10 -> accountInfo = accountInfoAdapter.fromJson(reader)
                11 -> gradeInfo = gradeInfoAdapter.fromJson(reader)
                -1 -> {
                    // Keys outside the table are dropped together with their values, nested
                    // objects included, so extra payload fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Required keys are checked only here, after the whole object is read; for example, a
        // payload with gameId but no global throws a missing-property error.
        return BannerInfo(
            global = global ?: throw Util.missingProperty("global", "global", reader),
            roomName = roomName,
            roomNumber = roomNumber,
            gameId = gameId ?: throw Util.missingProperty("gameId", "gameId", reader),
            textI18N = textI18N,
            textI18NBullet = textI18NBullet,
            bgUrl = bgUrl,
            gameKey = gameKey,
            userId = userId,
            url = url,
            accountInfo = accountInfo,
            gradeInfo = gradeInfo
        )
    }

    override fun toJson(writer: JsonWriter, value: BannerInfo?) {
        // Null input is refused; callers that need null output must use the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("global")
        intAdapter.toJson(writer, value.global)

        writer.name("roomName")
        nullableStringAdapter.toJson(writer, value.roomName)

        writer.name("roomNumber")
        nullableStringAdapter.toJson(writer, value.roomNumber)

        writer.name("gameId")
        intAdapter.toJson(writer, value.gameId)

        writer.name("textI18N")
        textI18NAdapter.toJson(writer, value.textI18N)

        writer.name("textI18NBullet")
        textI18NAdapter.toJson(writer, value.textI18NBullet)

        writer.name("bgUrl")
        nullableStringAdapter.toJson(writer, value.bgUrl)

        writer.name("gameKey")
        nullableStringAdapter.toJson(writer, value.gameKey)

        writer.name("userId")
        nullableStringAdapter.toJson(writer, value.userId)

        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)

        writer.name("accountInfo")
        accountInfoAdapter.toJson(writer, value.accountInfo)
        writer.name("gradeInfo")
        gradeInfoAdapter.toJson(writer, value.gradeInfo)

        writer.endObject()
    }
}
