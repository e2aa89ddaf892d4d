/*
 * Converts LiveRoomInfoResult to and from JSON with Moshi, handing each field to a child adapter
 * fetched from the Moshi instance at construction. fromJson reads the object key by key and clears
 * one bit of a mask for each of the nine known keys it sees. If all nine appeared it calls the
 * constructor directly. Otherwise it calls Kotlin's default-arguments constructor through
 * reflection so that absent fields take their declared defaults. toJson writes all nine names in a
 * fixed order, and the cached constructor is the only state shared between calls.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import com.dalsato.account.model.CoverImage
import com.dalsato.biz.live.rtm.message.TextI18N

import java.lang.reflect.Constructor

class LiveRoomInfoResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LiveRoomInfoResult>() {
    /**
     * The key order sets the index selectName returns: index n matches case n in fromJson and bit
     * (1 shl n) in the mask, so reordering the keys means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("roomNumber", "roomName",
        "rtcToken", "accountId", "liveBackgrounds", "roomTitle", "roomType", "agoraVideoInfo",
        "welcomeMessages")

    /**
     * Shared by roomNumber and roomType, though only roomNumber is named here.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "roomNumber")

    /**
     * Shared by roomName, rtcToken, accountId and roomTitle.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "roomName")

    /**
     * A parameterized List<CoverImage> type makes Moshi build the list adapter from a CoverImage
     * element adapter instead of treating the list as a raw List.
     */
    private val coverImageListAdapter: JsonAdapter<List<CoverImage>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CoverImage::class.java), emptySet(),
        "liveBackgrounds")

    private val agoraVideoConfigAdapter: JsonAdapter<AgoraVideoConfig?> =
        moshi.adapter(AgoraVideoConfig::class.java, emptySet(), "agoraVideoInfo")

    private val textI18NListAdapter: JsonAdapter<List<TextI18N>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TextI18N::class.java),
        emptySet(), "welcomeMessages")

    @Volatile
    private var constructorRef: Constructor<LiveRoomInfoResult>? = null

    override fun fromJson(reader: JsonReader): LiveRoomInfoResult {
        var roomNumber: Int? = null
        var roomName: String? = null
        var rtcToken: String? = null
        var accountId: String? = null
        var liveBackgrounds: List<CoverImage>? = null
        var roomTitle: String? = null
        var roomType: Int? = null
        var agoraVideoInfo: AgoraVideoConfig? = null
        var welcomeMessages: List<TextI18N>? = null
        // One bit per property; a set bit means the property was absent and takes its default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options; both the key and its whole value
            // are skipped, so extra fields do not fail parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The bit is cleared even when the JSON value is null, so an explicit null is
                    // kept as null rather than replaced by the default.
                    roomNumber = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    roomName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    rtcToken = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    accountId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    liveBackgrounds = coverImageListAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    roomTitle = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    roomType = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    agoraVideoInfo = agoraVideoConfigAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    welcomeMessages = textI18NListAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFE00 is -1 with its low nine bits cleared, meaning every key was seen. Example: if
        // only welcomeMessages is missing, bit 0x100 stays set, the mask is 0xFFFFFF00, and the
        // reflective branch runs.
        return if (mask0 == 0xFFFFFE00.toInt()) {
            LiveRoomInfoResult(
                roomNumber = roomNumber,
                roomName = roomName,
                rtcToken = rtcToken,
                accountId = accountId,
                liveBackgrounds = liveBackgrounds,
                roomTitle = roomTitle,
                roomType = roomType,
                agoraVideoInfo = agoraVideoInfo,
                welcomeMessages = welcomeMessages
            )
        } else {
            // The parameter list must match the synthetic constructor exactly: the nine property
            // types in declaration order, then an int mask and the DefaultConstructorMarker.
            // Changing a property's type or order in LiveRoomInfoResult makes this lookup fail at
            // runtime.
            val localConstructor: Constructor<LiveRoomInfoResult> = this.constructorRef ?:
                LiveRoomInfoResult::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    String::class.java, String::class.java, String::class.java,
                    List::class.java, String::class.java, Int::class.javaObjectType,
                    AgoraVideoConfig::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // For each set bit the constructor ignores the value passed at that position and uses
            // the default. The trailing null fills the marker parameter.
            localConstructor.newInstance(roomNumber, roomName, rtcToken, accountId,
                liveBackgrounds, roomTitle, roomType, agoraVideoInfo, welcomeMessages, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: LiveRoomInfoResult?) {
        // Null is rejected rather than written; nullable uses go through the nullSafe() wrapper
        // the message names.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("roomNumber")
        // Each property is passed to its child adapter even when null, so the output always lists
        // the same nine names in this order.
        intAdapter.toJson(writer, value_.roomNumber)
        writer.name("roomName")
        stringAdapter.toJson(writer, value_.roomName)
        writer.name("rtcToken")
        stringAdapter.toJson(writer, value_.rtcToken)
        writer.name("accountId")
        stringAdapter.toJson(writer, value_.accountId)
        writer.name("liveBackgrounds")
        coverImageListAdapter.toJson(writer, value_.liveBackgrounds)
        writer.name("roomTitle")
        stringAdapter.toJson(writer, value_.roomTitle)
        writer.name("roomType")
        intAdapter.toJson(writer, value_.roomType)
        writer.name("agoraVideoInfo")
        agoraVideoConfigAdapter.toJson(writer, value_.agoraVideoInfo)
        writer.name("welcomeMessages")
        textI18NListAdapter.toJson(writer, value_.welcomeMessages)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LiveRoomInfoResult)"
    }
}
