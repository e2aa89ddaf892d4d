/*
 * Reads and writes LoginReq as a JSON object, using an Int adapter for loginType and one String
 * adapter shared by the nine optional fields. fromJson records in a bit mask which optional keys
 * appeared, then chooses between the plain constructor, when all of them appeared, and Kotlin's
 * synthetic defaults constructor, looked up by reflection and cached, so absent keys receive their
 * declared defaults. toJson writes all ten keys in declaration order.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class LoginReqJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoginReq>() {
    /**
     * The option order fixes the indices selectName returns, and each index n from 1 to 9 matches
     * mask bit 1 shl n; for example email is index 9 and bit 0x200.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("loginType", "code",
        "deviceId", "mobileCountry", "mobilePhone", "userId", "nickName", "avatarUrl", "token",
        "email")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "loginType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "code")

    /**
     * Caches the reflective constructor lookup so it runs once; volatile makes a stored value
     * visible to other threads, and if two threads race, each just performs the lookup and stores
     * the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<LoginReq>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("LoginReq").append(')') }

    override fun fromJson(reader: JsonReader): LoginReq {
        var loginType: Int? = null
        var code: String? = null
        var deviceId: String? = null
        var mobileCountry: String? = null
        var mobilePhone: String? = null
        var userId: String? = null
        var nickName: String? = null
        var avatarUrl: String? = null
        var token: String? = null
        var email: String? = null
        // Bits cleared here mark optional parameters that were read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // loginType is a non-null Int, so a JSON null for it is reported as unexpected
                // instead of being passed on.
                0 -> loginType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginType",
                    "loginType", reader)
                1 -> {
                    // Unlike loginType, a JSON null here is accepted and stored, and the bit is
                    // still cleared, so the parameter receives null explicitly rather than its
                    // default.
                    code = stringAdapter.fromJson(reader)
                    // Worked example: starting from -1, clearing 0x2 gives -3; if email is read as
                    // well, clearing 0x200 gives -515.
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    deviceId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    mobileCountry = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    mobilePhone = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    userId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    nickName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    avatarUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    token = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    email = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every optional parameter was present, so the primary constructor can be used
        if (mask0 == -1023) {
            return LoginReq(
                loginType = loginType ?: throw Util.missingProperty("loginType", "loginType", reader),
                code = code,
                deviceId = deviceId,
                mobileCountry = mobileCountry,
                mobilePhone = mobilePhone,
                userId = userId,
                nickName = nickName,
                avatarUrl = avatarUrl,
                token = token,
                email = email,
            )
        }
        // Otherwise the defaults constructor fills in the missing parameters
        val localConstructor: Constructor<LoginReq> = this.constructorRef
            ?: LoginReq::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // The synthetic constructor uses the declared default for each optional parameter whose
        // bit is still set in mask0, so absent keys become null; the trailing null fills the
        // marker parameter that sets this constructor apart from the primary one.
        return localConstructor.newInstance(
            loginType ?: throw Util.missingProperty("loginType", "loginType", reader),
            code,
            deviceId,
            mobileCountry,
            mobilePhone,
            userId,
            nickName,
            avatarUrl,
            token,
            email,
            mask0,
            null,
        )
    }

    /**
     * All ten keys are written in declaration order, and null optional fields are handed to the
     * String adapter like any other value.
     */
    override fun toJson(writer: JsonWriter, value_: LoginReq?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("loginType")
        intAdapter.toJson(writer, value_.loginType)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("mobileCountry")
        stringAdapter.toJson(writer, value_.mobileCountry)
        writer.name("mobilePhone")
        stringAdapter.toJson(writer, value_.mobilePhone)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("nickName")
        stringAdapter.toJson(writer, value_.nickName)
        writer.name("avatarUrl")
        stringAdapter.toJson(writer, value_.avatarUrl)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }
}
