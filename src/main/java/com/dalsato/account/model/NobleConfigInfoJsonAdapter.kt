/*
 * Converts a NobleConfigInfo to and from a JSON object with the keys nobleDetailUrl and
 * noblePayUrl. fromJson matches each name against options and reads its value with one shared
 * string adapter. It also notes in a bit mask which keys appeared, then builds the object through
 * either the plain constructor or a cached reflective one. toJson writes both keys in a fixed
 * order.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NobleConfigInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NobleConfigInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("nobleDetailUrl", "noblePayUrl")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "nobleDetailUrl")

  @Volatile
  private var constructorRef: Constructor<NobleConfigInfo>? = null

  override fun fromJson(reader: JsonReader): NobleConfigInfo {
    var nobleDetailUrl: String? = null
    var noblePayUrl: String? = null
    // Starts with every bit set, and each key found clears its own bit, so bits still set mark
    // parameters that need their Kotlin default. A repeated key simply overwrites the earlier
    // value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          nobleDetailUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          noblePayUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        -1 -> {
          // selectName returns -1 for names not in options, so both the name and its value are
          // skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 means bits 0 and 1 are both cleared. If only nobleDetailUrl arrived, mask0 is -2, so the
    // else branch passes bit 1 set and noblePayUrl takes its default.
    if (mask0 == -4) {
      return NobleConfigInfo(nobleDetailUrl, noblePayUrl)
    } else {
      val localConstructor: Constructor<NobleConfigInfo> = this.constructorRef ?:
          NobleConfigInfo::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(nobleDetailUrl, noblePayUrl, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: NobleConfigInfo?) {
    // A null value must be handled by a nullSafe wrapper, not here.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nobleDetailUrl")
    stringAdapter.toJson(writer, value.nobleDetailUrl)
    writer.name("noblePayUrl")
    stringAdapter.toJson(writer, value.noblePayUrl)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("NobleConfigInfo").append(')')
  }
}
