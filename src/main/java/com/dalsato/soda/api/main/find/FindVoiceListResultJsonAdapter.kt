package com.dalsato.soda.api.main.find

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// Code is generated from kotlin. Do not edit.
internal class FindVoiceListResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<FindVoiceListResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("recommend")

  private val recommendAdapter: JsonAdapter<List<FindVoiceInfoData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      FindVoiceInfoData::class.java), setOf(), "recommend")

  @Volatile
  private var constructorRef: Constructor<FindVoiceListResult>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("FindVoiceListResult").append(')') }

  override fun fromJson(reader: JsonReader): FindVoiceListResult {
    var recommend: List<FindVoiceInfoData>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          recommend = recommendAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == -2) {
      FindVoiceListResult(
        recommend = recommend
      )
    } else {
      val localConstructorRef = this.constructorRef
          ?: FindVoiceListResult::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      localConstructorRef.newInstance(recommend, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: FindVoiceListResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("recommend")
    recommendAdapter.toJson(writer, value.recommend)
    writer.endObject()
  }
}
