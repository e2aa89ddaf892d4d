/*
 * Reads and writes ContributionListResult as a JSON object whose only known key is "vos", and
 * hands the list itself to a Moshi adapter for List<VosResult?>. fromJson records in a bitmask
 * whether "vos" appeared. When it did, fromJson calls the plain constructor; otherwise it uses a
 * default-argument constructor that it finds by reflection and caches in a volatile field. toJson
 * always emits the "vos" name.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class ContributionListResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContributionListResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("vos")

  private val nullableListOfNullableVosResultAdapter:
      JsonAdapter<List<VosResult?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, VosResult::class.java),
      emptySet(), "vos")

  @Volatile
  private var constructorRef: Constructor<ContributionListResult>? = null

  override fun fromJson(reader: JsonReader): ContributionListResult {
    var vos: List<VosResult?>? = null
    // Every bit starts set, and a set bit means the parameter was absent and takes its Kotlin
    // default.
    var `mask0`: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // vos
          vos = nullableListOfNullableVosResultAdapter.fromJson(reader)
          `mask0` = `mask0` and (1 shl 0).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // 0xfffffffe is -1 with bit 0 cleared, meaning "vos" was read; for {} the mask stays -1 and
    // the default path runs.
    if (`mask0` == 0xfffffffe.toInt()) {
      return ContributionListResult(
          vos = vos
      )
    } else {
      val localConstructor: Constructor<ContributionListResult>? = constructorRef
      val constructorToUse: Constructor<ContributionListResult> =
          if (localConstructor == null) {
        // Looks up Kotlin's default-argument constructor (list, mask, marker) once and caches it;
        // concurrent first calls may each store an equivalent result.
        val tmp = ContributionListResult::class.java.getDeclaredConstructor(List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = tmp
        tmp
      } else {
        localConstructor
      }
      return constructorToUse.newInstance(vos, `mask0`, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ContributionListResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vos")
    nullableListOfNullableVosResultAdapter.toJson(writer, value_.vos)
    writer.endObject()
  }

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ContributionListResult").append(')') }
}
