/*
 * Converts RecommendLiveInfo to and from a JSON object with the keys userInfo, liveBgUrl and
 * roomTitle. userInfo goes through a UserInfo adapter from Moshi, and one shared nullable String
 * adapter serves both string keys. fromJson clears one mask bit for each key it sees. When all
 * three keys appeared, it calls the primary constructor; otherwise it uses the defaults
 * constructor found by reflection and cached in constructorRef. userDetailLoaded starts as false
 * either way and is never written.
 */
package com.dalsato.soda.api.main.recommend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.dalsato.account.model.UserInfo
import java.lang.reflect.Constructor

/**
 * ```
 * public final class RecommendLiveInfoJsonAdapter : JsonAdapter<RecommendLiveInfo> {
 *   public final val options: Options
 *   public final val userInfoAdapter: JsonAdapter<UserInfo>
 *   public final val nullableStringAdapter: JsonAdapter<String?>
 *   public constructor(moshi: Moshi)
 *   public open fun fromJson(reader: JsonReader): RecommendLiveInfo
 *   public open fun toJson(writer: JsonWriter, value_: RecommendLiveInfo?): Unit
 *   public open fun toString(): String
 * }
 * ```
 */
public class RecommendLiveInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendLiveInfo>() {
    /**
     * selectName returns 0, 1 and 2 for userInfo, liveBgUrl and roomTitle, so keep this order in
     * step with the branches in fromJson.
     */
    @JvmField
    public val options: JsonReader.Options = JsonReader.Options.of("userInfo",
            "liveBgUrl", "roomTitle")

    @JvmField
    public val userInfoAdapter: JsonAdapter<UserInfo> =
            moshi.adapter(UserInfo::class.java, emptySet(), "userInfo")

    /**
     * Also used for roomTitle; the "liveBgUrl" argument only names the property.
     */
    @JvmField
    public val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "liveBgUrl")

    /**
     * Cached after the first object that lacks a key, and reused after that.
     */
    @Volatile
    @JvmField
    public var constructorRef: Constructor<RecommendLiveInfo>? = null

    public override fun fromJson(reader: JsonReader): RecommendLiveInfo {
        var userInfo: UserInfo? = null
        var liveBgUrl: String? = null
        var roomTitle: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when(reader.selectName(this.options)) {
                // userInfo
                0 -> {
                    userInfo = this.userInfoAdapter.fromJson(reader)
                    // $mask 0xfffffffe
                    mask = mask and 1.inv()
                }
                // liveBgUrl
                1 -> {
                    liveBgUrl = this.nullableStringAdapter.fromJson(reader)
                    // $mask 0xfffffffd
                    mask = mask and 2.inv()
                }
                // roomTitle
                2 -> {
                    roomTitle = this.nullableStringAdapter.fromJson(reader)
                    // $mask 0xfffffffb
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are clear, so all three keys were seen. Example:
        // {"roomTitle":"x"} leaves -1 & ~4 = 0xfffffffb, so userInfo and liveBgUrl take their null
        // defaults through reflection.
        if(mask == 0xfffffff8.toInt()) {
            return RecommendLiveInfo(
                userInfo = userInfo,
                liveBgUrl = liveBgUrl,
                roomTitle = roomTitle
            )
        } else {
            var localConstructorRef = this.constructorRef
            if(localConstructorRef == null) {
                // The parameter order is the three properties, userDetailLoaded, the mask and the
                // marker. Bit 3 is never cleared, so userDetailLoaded always gets its default.
                localConstructorRef =
                        RecommendLiveInfo::class.java.getDeclaredConstructor(UserInfo::class.java,
                        String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = (localConstructorRef as Constructor<RecommendLiveInfo>?)!!
            }
            // userInfo, liveBgUrl, roomTitle,
            return localConstructorRef!!.newInstance(userInfo, liveBgUrl, roomTitle, false, mask,
                    null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: RecommendLiveInfo?) {
        if (value_ == null) {
            // Null input throws; wrap this adapter with nullSafe() to allow JSON null.
            throw NullPointerException("""value_ was null! Wrap in .nullSafe() to write nullable values.""")
        }
        writer.beginObject()
        // Each name is written even when its value is null; userDetailLoaded is omitted.
        writer.name("userInfo")
        this.userInfoAdapter.toJson(writer, value_.userInfo)
        writer.name("liveBgUrl")
        this.nullableStringAdapter.toJson(writer, value_.liveBgUrl)
        writer.name("roomTitle")
        this.nullableStringAdapter.toJson(writer, value_.roomTitle)
        writer.endObject()
    }

    public override fun toString(): String {
        // 39 is the exact length of the label: 21 + 17 + 1.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("RecommendLiveInfo").append(')') }
    }
}
