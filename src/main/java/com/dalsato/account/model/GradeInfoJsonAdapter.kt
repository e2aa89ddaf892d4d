/*
 * Reads and writes GradeInfo as a JSON object for Moshi. fromJson matches each key against a fixed
 * name table and parses the value with a shared Int or String adapter. For each field it sees, it
 * clears one bit in a mask. When every field was present it calls the plain constructor. Otherwise
 * it calls Kotlin's default-argument constructor, found once by reflection and cached, so absent
 * fields take their declared defaults. toJson writes all five fields in declaration order.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GradeInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GradeInfo>() {
    /**
     * The position of each name is the index selectName returns below, 0 for gradeId through 4 for
     * gradeNumber, so reordering names means reordering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("gradeId", "gradeName",
            "bannerImage", "gradeIcon", "gradeNumber")

    /**
     * Shared by gradeId and gradeNumber.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "gradeId")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "gradeName")

    @Volatile
    private var constructorRef: Constructor<GradeInfo>? = null

    override fun fromJson(reader: JsonReader): GradeInfo {
        var gradeId: Int? = null
        var gradeName: String? = null
        var bannerImage: String? = null
        var gradeIcon: String? = null
        var gradeNumber: Int? = null
        // A set bit i means field i has not been seen yet, so the mask starts as all ones.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    gradeId = intAdapter.fromJson(reader)
                    // Clears bit 0. A key whose value is JSON null still clears its bit, and a
                    // repeated key overwrites the earlier value.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    gradeName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    bannerImage = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    gradeIcon = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    gradeNumber = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped together with their whole value, nested objects
                    // included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is all ones with the low five bits cleared, so it means every key was
        // present. For example, if only gradeName is seen, the mask is -1 and 0xfffffffd =
        // 0xfffffffd, which fails this test.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are taken care of.
            return GradeInfo(
                gradeId,
                gradeName,
                bannerImage,
                gradeIcon,
                gradeNumber
            )
        }
        // Lookup signature is the five field types, then an int mask, then the marker type.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<GradeInfo> = 
            this.constructorRef ?:
                GradeInfo::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                            String::class.java, String::class.java, String::class.java,
                            Int::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also { this.constructorRef = it }
        // The set bits tell the constructor which arguments to replace with defaults. In the
        // gradeName-only example, bits 0, 2, 3 and 4 stay set, so those four fields become null.
        // The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            gradeId,
            gradeName,
            bannerImage,
            gradeIcon,
            gradeNumber,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: GradeInfo?) {
        // A null value is rejected; callers that need null output must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gradeId")
        intAdapter.toJson(writer, value.gradeId)
        writer.name("gradeName")
        stringAdapter.toJson(writer, value.gradeName)
        writer.name("bannerImage")
        stringAdapter.toJson(writer, value.bannerImage)
        writer.name("gradeIcon")
        stringAdapter.toJson(writer, value.gradeIcon)
        writer.name("gradeNumber")
        intAdapter.toJson(writer, value.gradeNumber)
        writer.endObject()
    }

    /**
     * Capacity 31 is the exact length of "GeneratedJsonAdapter(GradeInfo)".
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("GradeInfo").append(')')
    }
}
