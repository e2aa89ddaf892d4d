/*
 * Converts JoinOrLeaveLiveResult to and from a JSON object with Moshi, handing each property to a
 * child adapter built once in the constructor. Reading matches keys against a fixed options table
 * and skips unknown keys. A bit mask records which of the defaulted properties appeared. The mask
 * decides between the plain constructor and a reflective call to Kotlin's default-arguments
 * constructor, which is cached after its first lookup. Writing always emits all eight names in
 * declaration order.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import com.dalsato.account.model.SelfSpecialEffectsVO

import java.lang.reflect.Constructor

class JoinOrLeaveLiveResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JoinOrLeaveLiveResult>() {

    /**
     * The index of each name here is what selectName returns, and it must match the when branches
     * below. Reordering the names would route values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rtcToken", "canPublicScreen",
        "roomTitle", "roomType", "selfSpecialEffectsVO", "clientType", "pkInfo", "pkResultInfo")

    private val rtcTokenAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "rtcToken")

    /**
     * One adapter is shared by canPublicScreen, roomType and clientType. javaObjectType makes it
     * the boxed Integer adapter, so a JSON null is read as null.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "canPublicScreen")

    private val selfSpecialEffectsVOAdapter: JsonAdapter<SelfSpecialEffectsVO?> = moshi.adapter(SelfSpecialEffectsVO::class.java, emptySet(), "selfSpecialEffectsVO")

    private val pkInfoAdapter: JsonAdapter<PrileTecInfo?> = moshi.adapter(PrileTecInfo::class.java, emptySet(), "pkInfo")

    private val pkResultInfoAdapter: JsonAdapter<PkResult?> = moshi.adapter(PkResult::class.java, emptySet(), "pkResultInfo")

    /**
     * Holds the default-arguments constructor after its first reflective lookup. Volatile makes a
     * value stored by one thread visible to other threads, and a race between threads only repeats
     * the lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<JoinOrLeaveLiveResult>? = null

    override fun fromJson(reader: JsonReader): JoinOrLeaveLiveResult {
        var rtcToken: String? = null
        var canPublicScreen: Int? = null
        var roomTitle: String? = null
        var roomType: Int? = null
        var selfSpecialEffectsVO: SelfSpecialEffectsVO? = null
        var clientType: Int? = null
        var pkInfo: PrileTecInfo? = null
        var pkResultInfo: PkResult? = null
        // Starts with every bit set. Each of properties 4 to 7 clears its own bit (1 shl index)
        // when its key is read, so a bit that stays set means the Kotlin default is used. Bits 0
        // to 3 are never cleared because those parameters have no default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> rtcToken = rtcTokenAdapter.fromJson(reader)
                1 -> canPublicScreen = integerAdapter.fromJson(reader)
                2 -> roomTitle = rtcTokenAdapter.fromJson(reader)
                3 -> roomType = integerAdapter.fromJson(reader)
                4 -> {
                    selfSpecialEffectsVO = selfSpecialEffectsVOAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    clientType = integerAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    pkInfo = pkInfoAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    pkResultInfo = pkResultInfoAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff0f means bits 0x10 to 0x80 are all cleared, so every defaulted key was present
        // and the ordinary constructor is called without reflection. For example, a reply without
        // clientType leaves the mask at 0xffffff2f and takes the reflective path.
        if (mask == 0xffffff0f.toInt()) {
            // All parameters
            return JoinOrLeaveLiveResult(
                rtcToken = rtcToken,
                canPublicScreen = canPublicScreen,
                roomTitle = roomTitle,
                roomType = roomType,
                selfSpecialEffectsVO = selfSpecialEffectsVO,
                clientType = clientType,
                pkInfo = pkInfo,
                pkResultInfo = pkResultInfo
            )
        } else {
            // Reflect only when some parameters are absent.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<JoinOrLeaveLiveResult> = this.cachedConstructor ?:
            JoinOrLeaveLiveResult::class.java.getDeclaredConstructor(String::class.java,
                Integer::class.java, String::class.java, Integer::class.java,
                SelfSpecialEffectsVO::class.java, Integer::class.java, PrileTecInfo::class.java,
                PkResult::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.cachedConstructor = it }
            // The mask tells the default-arguments constructor which arguments to replace with
            // their defaults, and the trailing null fills the marker parameter. With mask
            // 0xffffff2f, clientType becomes 0 even though the local is null. An explicit JSON
            // null for clientType clears the bit instead and yields null.
            return localConstructor.newInstance(rtcToken, canPublicScreen, roomTitle,
                roomType, selfSpecialEffectsVO, clientType, pkInfo, pkResultInfo, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: JoinOrLeaveLiveResult?) {
        // A null top-level value is rejected; callers must wrap the adapter with nullSafe to write
        // JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are still passed to their adapters. Whether the name then appears with a
        // null value depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("rtcToken")
        rtcTokenAdapter.toJson(writer, value.rtcToken)
        writer.name("canPublicScreen")
        integerAdapter.toJson(writer, value.canPublicScreen)
        writer.name("roomTitle")
        rtcTokenAdapter.toJson(writer, value.roomTitle)
        writer.name("roomType")
        integerAdapter.toJson(writer, value.roomType)
        writer.name("selfSpecialEffectsVO")
        selfSpecialEffectsVOAdapter.toJson(writer, value.selfSpecialEffectsVO)
        writer.name("clientType")
        integerAdapter.toJson(writer, value.clientType)
        writer.name("pkInfo")
        pkInfoAdapter.toJson(writer, value.pkInfo)
        writer.name("pkResultInfo")
        pkResultInfoAdapter.toJson(writer, value.pkResultInfo)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(JoinOrLeaveLiveResult)"
    }
}
