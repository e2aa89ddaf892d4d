/*
 * Converts between a JSON object and a CyvaLia instance, with each key mapped to one constructor
 * argument. At construction, the adapter fetches one delegate adapter per value type from the
 * given Moshi. fromJson reads the keys in whatever order they arrive and keeps each decoded value
 * in a local variable. It calls the constructor only once the object is closed. toJson writes the
 * same thirteen names in a fixed order, and each delegate writes its value.
 */
package com.dalsato.biz.live.api.model

import com.dalsato.account.model.UserInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for CyvaLia. All thirteen properties are nullable, and absent keys decode to
 * null.
 */
class CyvaLiaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CyvaLia>() {
    /**
     * Returns "GeneratedJsonAdapter(CyvaLia)", which is 29 characters. The 30 passed to
     * buildString is only an initial capacity hint.
     */
    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("CyvaLia").append(')') 

        }
    /**
     * selectName returns a name's position in this list, and fromJson's when branches depend on
     * those positions. For example, "isLit" is 2 and "expConfig" is 12. Adding or reordering names
     * here means renumbering those branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "user",
        "isJoined",
        "isLit",
        "name",
        "grade",
        "gradeIsMax",
        "currentGradeExp",
        "currentGradeExpRange",
        "nextGrade",
        "nextGradeNeedExp",
        "memberCount",
        "joinDiamonds",
        "expConfig"
    )

    /**
     * This UserInfo comes from com.dalsato.account.model, not the FeedListResult.UserInfo used by
     * the feed adapters.
     */
    private val userInfoAdapter: JsonAdapter<UserInfo?> = moshi.adapter<UserInfo?>(UserInfo::class.java, emptySet(),
        "user")

    /**
     * One Boolean? adapter serves isJoined, isLit and gradeIsMax. The "isJoined" argument only
     * labels the lookup.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
        emptySet(), "isJoined")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
        "name")

    /**
     * The same Int? adapter decodes and encodes all seven integer keys, from grade through
     * joinDiamonds.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
        "grade")

    private val expConfigAdapter: JsonAdapter<ExpConfig?> = moshi.adapter<ExpConfig?>(ExpConfig::class.java,
        emptySet(), "expConfig")

    /**
     * This method has no presence mask, so a missing key and an explicit JSON null both leave the
     * property null. If a key repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): CyvaLia {
        var user: UserInfo? = null
        var isJoined: Boolean? = null
        var isLit: Boolean? = null
        var name: String? = null
        var grade: Int? = null
        var gradeIsMax: Boolean? = null
        var currentGradeExp: Int? = null
        var currentGradeExpRange: Int? = null
        var nextGrade: Int? = null
        var nextGradeNeedExp: Int? = null
        var memberCount: Int? = null
        var joinDiamonds: Int? = null
        var expConfig: ExpConfig? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> user = userInfoAdapter.fromJson(reader)
                1 -> isJoined = booleanAdapter.fromJson(reader)
                2 -> isLit = booleanAdapter.fromJson(reader)
                3 -> name = nullableStringAdapter.fromJson(reader)
                4 -> grade = nullableIntAdapter.fromJson(reader)
                5 -> gradeIsMax = booleanAdapter.fromJson(reader)
                6 -> currentGradeExp = nullableIntAdapter.fromJson(reader)
                7 -> currentGradeExpRange = nullableIntAdapter.fromJson(reader)
                8 -> nextGrade = nullableIntAdapter.fromJson(reader)
                9 -> nextGradeNeedExp = nullableIntAdapter.fromJson(reader)
                10 -> memberCount = nullableIntAdapter.fromJson(reader)
                11 -> joinDiamonds = nullableIntAdapter.fromJson(reader)
                12 -> expConfig = expConfigAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value also has to be consumed. Otherwise the next selectName would find
                    // a value where it expects a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CyvaLia(
            user = user,
            isJoined = isJoined,
            isLit = isLit,
            name = name,
            grade = grade,
            gradeIsMax = gradeIsMax,
            currentGradeExp = currentGradeExp,
            currentGradeExpRange = currentGradeExpRange,
            nextGrade = nextGrade,
            nextGradeNeedExp = nextGradeNeedExp,
            memberCount = memberCount,
            joinDiamonds = joinDiamonds,
            expConfig = expConfig
        )
    }

    /**
     * A null top-level value is rejected here. Null properties are handed to their delegates, so
     * whether a null key appears in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: CyvaLia?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        userInfoAdapter.toJson(writer, value_.user)
        writer.name("isJoined")
        booleanAdapter.toJson(writer, value_.isJoined)
        writer.name("isLit")
        booleanAdapter.toJson(writer, value_.isLit)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("grade")
        nullableIntAdapter.toJson(writer, value_.grade)
        writer.name("gradeIsMax")
        booleanAdapter.toJson(writer, value_.gradeIsMax)
        writer.name("currentGradeExp")
        nullableIntAdapter.toJson(writer, value_.currentGradeExp)
        writer.name("currentGradeExpRange")
        nullableIntAdapter.toJson(writer, value_.currentGradeExpRange)
        writer.name("nextGrade")
        nullableIntAdapter.toJson(writer, value_.nextGrade)
        writer.name("nextGradeNeedExp")
        nullableIntAdapter.toJson(writer, value_.nextGradeNeedExp)
        writer.name("memberCount")
        nullableIntAdapter.toJson(writer, value_.memberCount)
        writer.name("joinDiamonds")
        nullableIntAdapter.toJson(writer, value_.joinDiamonds)
        writer.name("expConfig")
        expConfigAdapter.toJson(writer, value_.expConfig)
        writer.endObject()
    }
}
