/*
 * Reads and writes LiveBounce as a JSON object with "context", "textI18N" and "time" keys, using
 * one adapter per field from the Moshi instance. Parsing fills local variables in whatever key
 * order arrives and skips unknown keys. It constructs LiveBounce after the object closes. Only
 * time is required; context and textI18N stay null when absent. Writing emits the keys in that
 * fixed order.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class LiveBounceJsonAdapter(moshi: Moshi) : JsonAdapter<LiveBounce>() {
  /**
   * selectName returns the index of a matching name: 0 for context, 1 for textI18N, 2 for time, or
   * -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("context", "textI18N", "time")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "context")

  private val textI18NAdapter: JsonAdapter<TextI18N?> = moshi.adapter(TextI18N::class.java,
      emptySet(), "textI18N")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "time")

  override fun toString(): String {
    val resultLength = 22 + "LiveBounce".length
    return StringBuilder(resultLength).apply {
        append("GeneratedJsonAdapter(").append("LiveBounce")
        append(')')
      }.toString()
  }

  override fun fromJson(reader: JsonReader): LiveBounce {
    reader.beginObject()
    var contextValue: String? = null
    var textI18NValue: TextI18N? = null
    var timeValue: Int? = null
    // time needs its own set flag because the constructor gives it no default; a repeated key
    // simply overwrites the earlier value.
    var timeSet = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          contextValue = stringAdapter.fromJson(reader)
        }
        1 -> {
          textI18NValue = textI18NAdapter.fromJson(reader)
        }
        2 -> {
          timeValue = intAdapter.fromJson(reader) ?: throw unexpectedNull("time", "time", reader)
          timeSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = LiveBounce(
        context = contextValue,
        textI18N = textI18NValue,
        time =  if (timeSet) timeValue!! else throw missingProperty("time", "time", reader)
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value_: LiveBounce?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("context")
    stringAdapter.toJson(writer, value_.context)
    writer.name("textI18N")
    textI18NAdapter.toJson(writer, value_.textI18N)
    writer.name("time")
    intAdapter.toJson(writer, value_.time)
    writer.endObject()
  }
}
