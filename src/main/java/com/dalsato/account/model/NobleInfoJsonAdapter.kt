/*
 * Converts a NobleInfo to and from a JSON object with a boolean, a string and a long key. fromJson
 * reads each known key with its typed adapter, skips names it doesn't know and tracks the keys it
 * saw in mask0. When all three arrived it calls the constructor directly; otherwise it calls the
 * Kotlin defaults constructor through reflection. toJson writes the three keys in declaration
 * order.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NobleInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NobleInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isNoble", "nobleLevel",
      "nobleEndTime")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isNoble")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "nobleLevel")

  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "nobleEndTime")

  /**
   * Filled the first time fromJson needs the defaults constructor and then reused.
   */
  @Volatile
  private var constructorRef: Constructor<NobleInfo>? = null

  override fun fromJson(reader: JsonReader): NobleInfo {
    var isNoble: Boolean? = null
    var nobleLevel: String? = null
    var nobleEndTime: Long? = null
    // Bits 0, 1 and 2 stand for isNoble, nobleLevel and nobleEndTime. Each key read clears its
    // bit, and any bit left set tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          isNoble = booleanAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          nobleLevel = stringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          nobleEndTime = longAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 means all three low bits are cleared. If nobleEndTime is missing, mask0 is -1 & ~1 & ~2 =
    // -4, so the else branch runs and nobleEndTime falls back to its default.
    if (mask0 == -8) {
      return NobleInfo(isNoble, nobleLevel, nobleEndTime)
    } else {
      val localConstructor: Constructor<NobleInfo> = this.constructorRef ?:
          NobleInfo::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          String::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the DefaultConstructorMarker parameter.
      return localConstructor.newInstance(isNoble, nobleLevel, nobleEndTime, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: NobleInfo?) {
    if (value == null) {
      // Callers needing null support must wrap the adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isNoble")
    booleanAdapter.toJson(writer, value.isNoble)
    writer.name("nobleLevel")
    stringAdapter.toJson(writer, value.nobleLevel)
    writer.name("nobleEndTime")
    longAdapter.toJson(writer, value.nobleEndTime)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("NobleInfo").append(')')
  }
}
