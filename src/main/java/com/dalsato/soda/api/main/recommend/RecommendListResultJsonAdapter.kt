/*
 * Converts RecommendListResult to and from a JSON object with a single vos key, and passes the
 * array to a List<RecommendItemInfo> adapter obtained from Moshi. fromJson uses a one-bit mask to
 * track whether vos appeared. If it did, the result is built directly. If not, it is built through
 * the reflectively found defaults constructor cached in constructorRef. Other keys are skipped.
 */
package com.dalsato.soda.api.main.recommend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * ```
 * public final class RecommendListResultJsonAdapter : JsonAdapter<RecommendListResult> {
 *   public final val options: Options
 *   public final val listOfRecommendItemInfoAdapter: JsonAdapter<List<RecommendItemInfo>>
 *   public constructor(moshi: Moshi)
 *   public open fun fromJson(reader: JsonReader): RecommendListResult
 *   public open fun toJson(writer: JsonWriter, value_: RecommendListResult?): Unit
 *   public open fun toString(): String
 * }
 * ```
 */
public class RecommendListResultJsonAdapter(moshi: Moshi) :
        JsonAdapter<RecommendListResult>() {
    @JvmField
    public val options: JsonReader.Options = JsonReader.Options.of("vos")

    /**
     * The parameterized List type carries the element type to Moshi.
     */
    @JvmField
    public val listOfRecommendItemInfoAdapter: JsonAdapter<List<RecommendItemInfo>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RecommendItemInfo::class.java),
            emptySet(), "vos")

    @Volatile
    @JvmField
    public var constructorRef: Constructor<RecommendListResult>? = null

    public override fun fromJson(reader: JsonReader): RecommendListResult {
        var vos: List<RecommendItemInfo>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when(reader.selectName(this.options)) {
                // vos
                0 -> {
                    vos = this.listOfRecommendItemInfoAdapter.fromJson(reader)
                    // $mask 0xfffffffe
                    mask = mask and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means bit 0 is clear, so vos was present, even if as JSON null. With {} the
        // mask stays -1 and the reflective branch leaves vos at its default of null.
        if(mask == 0xfffffffe.toInt()) {
            return RecommendListResult(
                vos = vos
            )
        } else {
            var localConstructorRef = this.constructorRef
            if(localConstructorRef == null) {
                // The signature is (List, int mask, marker); a set bit 0 makes vos take its
                // default.
                localConstructorRef =
                        RecommendListResult::class.java.getDeclaredConstructor(List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = (localConstructorRef as Constructor<RecommendListResult>?)!!
            }
            // vos,
            return localConstructorRef!!.newInstance(vos, mask, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: RecommendListResult?) {
        if (value_ == null) {
            throw NullPointerException("""value_ was null! Wrap in .nullSafe() to write nullable values.""")
        }
        writer.beginObject()
        writer.name("vos")
        // vos is written even when null; its adapter decides the value emitted.
        this.listOfRecommendItemInfoAdapter.toJson(writer, value_.vos)
        writer.endObject()
    }

    public override fun toString(): String {
        // 41 is the exact length of the label: 21 + 19 + 1.
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("RecommendListResult").append(')') }
    }
}
