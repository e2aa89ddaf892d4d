/*
 * Converts CyvaLiaInfo to and from a JSON object using Moshi. The constructor resolves a Boolean,
 * a String and an Int delegate adapter once from the given Moshi instance, and both directions
 * reuse these read-only fields. fromJson matches each incoming key against the five names in
 * options and passes the value to the delegate for its type. toJson writes all five keys in a
 * fixed order.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * 粉丝团信息的JSON适配器
 */
class CyvaLiaInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CyvaLiaInfo>() {

    /*只读json的字段名称*/
    private val options = JsonReader.Options.of("isLit", "isJoined", "name", "grade", "memberCount")

    /*根据类型去获取这个适配器*/
    private val booleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isLit")
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "name")
    /**
     * javaObjectType yields java.lang.Integer rather than primitive int, so the adapter can return
     * null; the same instance serves both grade and memberCount.
     */
    private val integerAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "grade")

    override fun fromJson(reader: JsonReader): CyvaLiaInfo {
        reader.beginObject()

        // Each property starts null, so a key missing from the JSON leaves it null; if a key
        // repeats, the last value read wins.
        var isLit: Boolean? = null
        var isJoined: Boolean? = null
        var name: String? = null
        var grade: Int? = null
        var memberCount: Int? = null

        while (reader.hasNext()) {
            // selectName returns the key's position in options, so the branch numbers must follow
            // that order (3 is grade); it returns -1 for any other key.
            when (reader.selectName(options)) {
                0 -> isLit = booleanAdapter.fromJson(reader) //Boolean的适配器适配
                1 -> isJoined = booleanAdapter.fromJson(reader)
                2 -> name = stringAdapter.fromJson(reader)
                3 -> grade = integerAdapter.fromJson(reader)
                4 -> memberCount = integerAdapter.fromJson(reader)
                -1 -> {
                    // Skipping both name and value drops an unknown key with its whole value, even
                    // a nested object, keeping the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return CyvaLiaInfo(
            isLit = isLit,
            isJoined = isJoined,
            name = name,
            grade = grade,
            memberCount = memberCount
        )
    }

    override fun toJson(writer: JsonWriter, value_: CyvaLiaInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in this order whatever order the input had.
        writer.beginObject()
        writer.name("isLit")
        booleanAdapter.toJson(writer, value_.isLit)
        writer.name("isJoined")
        booleanAdapter.toJson(writer, value_.isJoined)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("grade")
        integerAdapter.toJson(writer, value_.grade)
        writer.name("memberCount")
        integerAdapter.toJson(writer, value_.memberCount)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CyvaLiaInfo)"
    }
}
