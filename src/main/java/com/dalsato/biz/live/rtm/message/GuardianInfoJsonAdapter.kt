/*
 * Reads and writes GuardianInfo, whose one property has a default. fromJson uses a bit mask to
 * track which defaulted parameters were present. If all were present, it calls the ordinary
 * constructor; otherwise it calls Kotlin's synthetic defaults constructor, found by reflection and
 * cached.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GuardianInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GuardianInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isGuardian")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isGuardian")

  @Volatile
  private var constructorRef: Constructor<GuardianInfo>? = null

  public override fun fromJson(reader: JsonReader): GuardianInfo {
    var isGuardian: Boolean? = null
    // Starts with every bit set; bit 0 is cleared once isGuardian is read, even when its JSON
    // value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          isGuardian = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      // Every defaulted parameter was read, so the primary constructor is called directly
    GuardianInfo(
        isGuardian = isGuardian
    )
  } else {
    // Example: for {} mask0 stays -1, so bit 0 is still set, and the synthetic constructor
    // receives mask -1 and applies the default null.
    val localConstructor: Constructor<GuardianInfo> = this.constructorRef ?:
        GuardianInfo::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    localConstructor.newInstance(
        isGuardian,
        mask0,
        null
    )
  }
  }

  public override fun toJson(writer: JsonWriter, value_: GuardianInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isGuardian")
    nullableBooleanAdapter.toJson(writer, value_.isGuardian)
    writer.endObject()
  }

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("GuardianInfo").append(')') }
}
