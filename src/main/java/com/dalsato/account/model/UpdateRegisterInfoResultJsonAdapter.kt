/*
 * Converts UpdateRegisterInfoResult to and from a JSON object with the keys me, targetUser and
 * doorbell, handing each value to an adapter taken from the given Moshi instance. fromJson matches
 * keys against the options table and records in an int bitmask which defaulted parameters
 * appeared. If both optional keys appeared, it calls the normal constructor. Otherwise it
 * reflectively calls the Kotlin defaults constructor with that mask, so absent fields get their
 * declared defaults. A missing or null me always makes reading fail.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A Moshi JsonAdapter for UpdateRegisterInfoResult.
 */
class UpdateRegisterInfoResultJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateRegisterInfoResult>() {

    // Define options for JSON field names
    private val options: JsonReader.Options = JsonReader.Options.of("me", "targetUser", "doorbell")

    // Adapters for nested types and nullable fields
    private val meAdapter: JsonAdapter<UserInfo> = moshi.adapter(
        UserInfo::class.java, emptySet(), "me"
    )
    private val targetUserAdapter: JsonAdapter<UserInfo?> = moshi.adapter(
        UserInfo::class.java, emptySet(), "targetUser"
    )
    private val doorbellAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "doorbell"
    )

    @Volatile
    private var cachedConstructor: Constructor<UpdateRegisterInfoResult>? = null

    override fun fromJson(reader: JsonReader): UpdateRegisterInfoResult {
        var me: UserInfo? = null
        var targetUser: UserInfo? = null
        var doorbell: String? = null
        // A cleared bit marks a parameter that was read; a set bit tells the defaults constructor
        // to use the default.
        var mask = -1 // Start with all bits set, 0 bits indicate a parameter is set

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    me = meAdapter.fromJson(reader)
                    // An explicit null for me fails here, while an absent me fails after the loop.
                    if (me == null) throw Util.unexpectedNull("me", "me", reader)
                }
                1 -> {
                    targetUser = targetUserAdapter.fromJson(reader)
                    mask = mask and 2.inv() // Bit 1 for targetUser in constructor
                }
                2 -> {
                    doorbell = doorbellAdapter.fromJson(reader)
                    mask = mask and 4.inv() // Bit 2 for doorbell in constructor
                }
                -1 -> { // Unknown name
                    // Unknown keys are skipped together with their values, so extra fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -7 is -1 with bits 2 and 4 cleared, meaning both targetUser and doorbell were read.
        if (mask == -7) {
            // All defaulted parameters were read: use the primary constructor
            if (me == null) throw Util.missingProperty("me", "me", reader)
            return UpdateRegisterInfoResult(me, targetUser, doorbell)
        }

        // Some defaulted parameters are missing: use the synthetic defaults constructor
        val constructor = cachedConstructor
            ?: UpdateRegisterInfoResult::class.java.getDeclaredConstructor(
                UserInfo::class.java, // me
                UserInfo::class.java, // targetUser (nullable)
                String::class.java,   // doorbell (nullable)
                Int::class.javaPrimitiveType, // mask
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { cachedConstructor = it }

        if (me == null) throw Util.missingProperty("me", "me", reader)
        // For example, if only targetUser was read, mask is -3, so doorbell keeps bit 2 set and
        // takes its default; the trailing null fills the marker parameter.
        return constructor.newInstance(me, targetUser, doorbell, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: UpdateRegisterInfoResult?) {
        if (value_ == null) {
            // Null is refused here; a nullSafe() wrapper must handle null before this adapter is
            // called.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("me")
        meAdapter.toJson(writer, value_.me)
        writer.name("targetUser")
        targetUserAdapter.toJson(writer, value_.targetUser)
        writer.name("doorbell")
        doorbellAdapter.toJson(writer, value_.doorbell)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("UpdateRegisterInfoResult").append(')')
        }
    }
}
