/*
 * Reads and writes WishSupporterRankResult as a JSON object with the keys "vos" and "count",
 * handing each value to a Moshi adapter. fromJson records which keys it saw as cleared bits in an
 * int mask. It calls the public constructor when both keys were present. Otherwise it calls a
 * reflective constructor that takes that mask, so absent properties get their declared defaults.
 * toJson always writes both keys in the same order.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WishSupporterRankResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WishSupporterRankResult>() {
    /**
     * The order of these names fixes the index selectName returns: "vos" is 0 and "count" is 1,
     * matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "vos",
            "count"
    )

    private val vosAdapter: JsonAdapter<List<WishUserInfo>?> = moshi.adapter(Types.newParameterizedType(List::class.java, WishUserInfo::class.java), emptySet(), "vos")

    private val countAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(), "count")

    // Синтетический конструктор с маской параметров по умолчанию, кэшируется после первого поиска.
    @Volatile
    private var constructorRef: Constructor<WishSupporterRankResult>? = null

    override fun fromJson(reader: JsonReader): WishSupporterRankResult {
        reader.beginObject()

        var vos: List<WishUserInfo>? = null
        var count: Int? = null
        // All bits start set; reading a key clears its bit (bit 0 for vos, bit 1 for count), and a
        // repeated key just overwrites the value.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    vos = vosAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    count = countAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Неизвестное имя, пропустить его.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, so it means both keys were seen and no defaults are
        // needed.
        if (mask0 == -4) {
            return WishSupporterRankResult(
                vos = vos,
                count = count
            )
        }
        // Отсутствующие поля получают значения по умолчанию через синтетический конструктор.
        val localConstructor: Constructor<WishSupporterRankResult> = this.constructorRef
            ?: WishSupporterRankResult::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Set bits in mask0 mark parameters to default; for example, JSON holding only "count"
        // leaves mask0 = -1 and ~2 = -3, so bit 0 stays set and vos takes its default, while the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(vos, count, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: WishSupporterRankResult?) {
        if (value == null) {
            // A null value is rejected here rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Both keys are written even when their values are null, passing the null to the
        // property's adapter.
        writer.beginObject()
        writer.name("vos")
        vosAdapter.toJson(writer, value.vos)
        writer.name("count")
        countAdapter.toJson(writer, value.count)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WishSupporterRankResult)"
}
