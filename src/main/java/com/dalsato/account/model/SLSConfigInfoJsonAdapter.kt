/*
 * Converts SLSConfigInfo to and from a JSON object with five string keys using Moshi. fromJson
 * accepts the keys in any order, holds each value in a local and records in a bit mask which keys
 * appeared. The mask then chooses between the plain constructor, when every key was seen, and
 * Kotlin's defaults constructor, which is found by reflection and cached in a field shared across
 * calls.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * JSON adaptor for SLSConfigInfo.
 *
 * @param moshi used to get all the necessary JSON adapters
 */
class SLSConfigInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SLSConfigInfo>() {
    /**
     * The index order here matches the when branches in fromJson and the bit each branch clears,
     * so reordering the names means renumbering both.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "slsAccessKey",
            "slsAccessSecret",
            "slsProject",
            "slsAndroidLogStore",
            "slsPublicEndpoint",
        )

    /**
     * One adapter is shared by all five fields because every field is a string.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "slsAccessKey",
        )

    /**
     * Looked up the first time a decode misses a key; volatile so other threads see the stored
     * value, and a race only repeats the same lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<SLSConfigInfo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SLSConfigInfo)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SLSConfigInfo {
        var slsAccessKey: String? = null
        var slsAccessSecret: String? = null
        var slsProject: String? = null
        var slsAndroidLogStore: String? = null
        var slsPublicEndpoint: String? = null
        // Starts with all 32 bits set; bit n is cleared when option n is read, so a set bit means
        // that key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their value, so the loop stays
                    // positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 ->
                    {
                        slsAccessKey = stringAdapter.fromJson(reader)
                        // A repeated key overwrites the local; its bit is already clear.
                        mask0 = mask0 and 0xfffffffe.toInt()
                    }

                1 ->
                    {
                        slsAccessSecret = stringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffffffd.toInt()
                    }

                2 ->
                    {
                        slsProject = stringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffffffb.toInt()
                    }

                3 ->
                    {
                        slsAndroidLogStore = stringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffffff7.toInt()
                    }

                4 ->
                    {
                        slsPublicEndpoint = stringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xffffffef.toInt()
                    }
            }
        }
        reader.endObject()
        // Only the low five bits cleared means every key was present. For example, if only
        // slsProject was read, -1 and 0xfffffffb gives 0xfffffffb, which fails this test and takes
        // the defaults path.
        if (mask0 == 0xffffffe0.toInt()) {
            return SLSConfigInfo(
                slsAccessKey,
                slsAccessSecret,
                slsProject,
                slsAndroidLogStore,
                slsPublicEndpoint,
            )
        } else {
            val localConstructor: Constructor<SLSConfigInfo> =
                this.cachedConstructor
                    ?: SLSConfigInfo::class.java
                        .getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { this.cachedConstructor = it }
            // Each set bit tells that constructor to use the declared default for the parameter at
            // that position; the final null fills the marker slot.
            return localConstructor.newInstance(
                slsAccessKey,
                slsAccessSecret,
                slsProject,
                slsAndroidLogStore,
                slsPublicEndpoint,
                mask0,
                null,
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: SLSConfigInfo?) {
        // Null is refused rather than written as JSON null; nullable callers need the nullSafe
        // wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slsAccessKey")
        stringAdapter.toJson(writer, value_.slsAccessKey)
        writer.name("slsAccessSecret")
        stringAdapter.toJson(writer, value_.slsAccessSecret)
        writer.name("slsProject")
        stringAdapter.toJson(writer, value_.slsProject)
        writer.name("slsAndroidLogStore")
        stringAdapter.toJson(writer, value_.slsAndroidLogStore)
        writer.name("slsPublicEndpoint")
        stringAdapter.toJson(writer, value_.slsPublicEndpoint)
        writer.endObject()
    }
}
