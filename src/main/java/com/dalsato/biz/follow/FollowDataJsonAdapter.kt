/*
 * Converts FollowData to and from JSON objects with Moshi, handing each property to one of four
 * shared adapters chosen by its type. Reading matches names against a fixed option list whose
 * indices line up with bits in a mask, and each property read clears its bit. If every bit ends up
 * cleared the primary constructor is used; otherwise a constructor looked up by reflection fills
 * the absent properties with their declared defaults. Writing emits all ten properties in that
 * same order.
 */
package com.dalsato.biz.follow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import com.dalsato.account.model.ParentTag

import java.lang.reflect.Constructor

class FollowDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FollowData>() {
    /**
     * Order matters: selectName returns the index into this list, and that index picks both the
     * branch in fromJson and the mask bit it clears (index n clears bit 1 shl n).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accountId",
            "avatarUrl",
            "label",
            "lineStatus",
            "nickName",
            "userId",
            "roomName",
            "businessCodes",
            "followStatus",
            "selected")

    /**
     * One String? adapter serves accountId, avatarUrl, nickName, userId and roomName.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "accountId")

    private val parentTagsAdapter: JsonAdapter<List<ParentTag>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ParentTag::class.java),
            emptySet(), "label")

    /**
     * Boxed Integer type so null stays representable; shared by lineStatus, businessCodes and
     * followStatus.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "lineStatus")

    /**
     * Non-null Boolean for selected; a JSON null there is rejected in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "selected")

    @Volatile
    private var constructorRef: Constructor<FollowData>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("FollowData").append(')')
    }

    override fun fromJson(reader: JsonReader): FollowData = reader.run {
        var accountId: String? = null
        var avatarUrl: String? = null
        var label: List<ParentTag>? = null
        var lineStatus: Int? = null
        var nickName: String? = null
        var userId: String? = null
        var roomName: String? = null
        var businessCodes: Int? = null
        var followStatus: Int? = null
        // Starts at the property's default false, and the selected branch only ever stores a
        // non-null value, so selected!! below cannot fail.
        var selected: Boolean? = false
        // All bits set: a bit that is still set means that property was absent from the JSON.
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
                0 -> {
                    accountId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000001).inv()
                }
                1 -> {
                    avatarUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000002).inv()
                }
                2 -> {
                    label = parentTagsAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000004).inv()
                }
                3 -> {
                    lineStatus = integerAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000008).inv()
                }
                4 -> {
                    nickName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000010).inv()
                }
                5 -> {
                    userId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000020).inv()
                }
                6 -> {
                    roomName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000040).inv()
                }
                7 -> {
                    businessCodes = integerAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000080).inv()
                }
                8 -> {
                    followStatus = integerAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000100).inv()
                }
                9 -> {
                    selected = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("selected", "selected", reader)
                    mask0 = mask0 and (0x00000200).inv()
                }
            }
        }
        endObject()
        // 0xfffffc00 is -1 with its low ten bits cleared, meaning all ten properties appeared.
        // Example: an object with only accountId and selected leaves mask0 at 0xfffffdfe, so the
        // else branch runs.
        if (mask0 == 0xfffffc00.toInt()) {

            return FollowData(accountId,
            avatarUrl,
            label,
            lineStatus,
            nickName,
            userId,
            roomName,
            businessCodes,
            followStatus,
            selected!!)
        } else {

            // Kotlin's defaults constructor takes the ten values, then the mask and a marker slot
            // passed as null; for each bit still set it uses the declared default (null, or false
            // for selected) instead of the passed value.
            @Suppress("RETURN_TYPE_MISMATCH_ON_INHERITANCE")
            val localConstructor: Constructor<FollowData> = this@FollowDataJsonAdapter.constructorRef
            ?: FollowData::class.java.getDeclaredConstructor(String::class.java, String::class.java, List::class.java, Int::class.javaObjectType,
            String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
            Int::class.javaObjectType, Boolean::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@FollowDataJsonAdapter.constructorRef = it }
            return localConstructor.newInstance(accountId,
            avatarUrl,
            label,
            lineStatus,
            nickName,
            userId,
            roomName,
            businessCodes,
            followStatus,
            selected,
            mask0,
            null)
        }
    }

    /**
     * Writes all ten names in the options order whatever their values; how a null value is written
     * is left to each field adapter.
     */
    override fun toJson(writer: JsonWriter, value_: FollowData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accountId")
        stringAdapter.toJson(writer, value_.accountId)
        writer.name("avatarUrl")
        stringAdapter.toJson(writer, value_.avatarUrl)
        writer.name("label")
        parentTagsAdapter.toJson(writer, value_.label)
        writer.name("lineStatus")
        integerAdapter.toJson(writer, value_.lineStatus)
        writer.name("nickName")
        stringAdapter.toJson(writer, value_.nickName)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("roomName")
        stringAdapter.toJson(writer, value_.roomName)
        writer.name("businessCodes")
        integerAdapter.toJson(writer, value_.businessCodes)
        writer.name("followStatus")
        integerAdapter.toJson(writer, value_.followStatus)
        writer.name("selected")
        booleanAdapter.toJson(writer, value_.selected)
        writer.endObject()
    }
}
