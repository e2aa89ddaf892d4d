/*
 * Moshi adapter that turns a JSON object into a VosResult and writes one back out. fromJson reads
 * fields in any order and records in an int bitmask which of the three keys were seen. If every
 * key was present, it calls the normal constructor. Otherwise it calls Kotlin's synthetic defaults
 * constructor through reflection, so missing fields take the values declared in VosResult. toJson
 * always writes the same three names in a fixed order.
 */
package com.dalsato.biz.live.api.model

import com.dalsato.account.model.SelfSpecialEffectsVO
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class VosResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VosResult>() {
  /**
   * Index order here (0, 1, 2) must match the branches in fromJson and the mask bits 1, 2, 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("specialEffectsVO", "totalValue",
      "userNumber")

  private val nullableSelfSpecialEffectsVOAdapter: JsonAdapter<SelfSpecialEffectsVO?> =
      moshi.adapter(SelfSpecialEffectsVO::class.java, emptySet(), "specialEffectsVO")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "totalValue")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userNumber")

  /**
   * Filled lazily on the first partial object. A concurrent first call may also look it up, and
   * the later write simply replaces the earlier one.
   */
  @Volatile
  private var constructorRef: Constructor<VosResult>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("VosResult").append(')') }

  override fun fromJson(reader: JsonReader): VosResult {
    var specialEffectsVO: SelfSpecialEffectsVO? = null
    // Nullable only to hold the adapter's result. A JSON null for totalValue throws before it is
    // stored.
    var totalValue: Int? = 0
    var userNumber: String? = null
    // All bits start set, meaning "use default". Each key found clears its bit, and a repeated key
    // clears the same bit again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          specialEffectsVO = nullableSelfSpecialEffectsVOAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000000000000001.inv().toInt()
        }
        1 -> {
          totalValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalValue",
              "totalValue", reader)
          mask0 = mask0 and 0x0000000000000002.inv().toInt()
        }
        2 -> {
          userNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000000000000004.inv().toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructorRef = constructorRef
    // -1 with bits 1, 2 and 4 cleared is -8, so every field came from JSON. For example, only
    // totalValue present leaves the mask at -3, which keeps the defaults for specialEffectsVO and
    // userNumber.
    return when (mask0) {
      -8 -> {
        VosResult(
          specialEffectsVO = specialEffectsVO,
          totalValue = totalValue as Int,
          userNumber = userNumber
        )
      }
      else -> {
        // Parameters are the three fields, then the int mask and Kotlin's default-constructor
        // marker. This is the shape of the synthetic constructor generated for default arguments.
        val constructorRef =
            localConstructorRef ?: VosResult::class.java.getDeclaredConstructor(
                SelfSpecialEffectsVO::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
              ).also { this.constructorRef = it }
        constructorRef.newInstance(
          specialEffectsVO,
          totalValue,
          userNumber,
          mask0,
          null
        )
      }
    }
  }

  /**
   * Whether null fields appear in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: VosResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("specialEffectsVO")
    nullableSelfSpecialEffectsVOAdapter.toJson(writer, value_.specialEffectsVO)
    writer.name("totalValue")
    intAdapter.toJson(writer, value_.totalValue)
    writer.name("userNumber")
    nullableStringAdapter.toJson(writer, value_.userNumber)
    writer.endObject()
  }
}
