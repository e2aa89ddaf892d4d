/*
 * Moshi adapter that turns JSON objects into UserTag and back. fromJson records in a bitmask which
 * of the three keys appeared. When all three appeared, it calls the constructor directly.
 * Otherwise it looks up the Kotlin defaulting constructor by reflection and passes it the mask, so
 * absent parameters take their declared defaults. The constructor it finds is cached in a volatile
 * field and reused by later calls, and toJson writes the three keys in a fixed order.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class UserTagJsonAdapter(moshi: Moshi) : JsonAdapter<UserTag>() {
  @JvmField
  val options: JsonReader.Options = JsonReader.Options.of("type", "gradeNumber", "content")

  @JvmField
  val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "type")

  @JvmField
  val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "content")

  /**
   * Concurrent first calls may each look up an equivalent constructor and store it. Volatile makes
   * the stored reference visible to other threads.
   */
  @Volatile
  @JvmField
  var constructorRef: Constructor<UserTag>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("UserTag").append(')') }

  override fun fromJson(reader: JsonReader): UserTag {
    reader.beginObject()
    var type: Int? = null
    var gradeNumber: Int? = null
    var content: String? = null
    // Bits 0, 1 and 2 start set, one for each property. A set bit means the key was not seen and
    // its default is used.
    var mask0 = -1
    while(reader.hasNext()) {
      when(reader.selectName(options)) {
        0 -> {
          // type
          type = intAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null counts as
          // present.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // gradeNumber
          gradeNumber = intAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          // content
          content = stringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with its low three bits cleared, meaning all three keys were seen. For
    // example, {"type":1} clears only bit 0, which leaves -2, so the reflective path runs and
    // gradeNumber and content take their defaults.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All properties were present: call the constructor directly.
      UserTag(
          type = type,
          gradeNumber = gradeNumber,
          content = content
      )
    } else {
      // Reflectively invoke the synthetic defaulting constructor so missing properties get
      // their default values.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<UserTag>? = this.constructorRef ?:
          UserTag::class.java.getDeclaredConstructor(Integer::class.java, Integer::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the marker parameter that identifies the defaulting constructor.
      localConstructor!!.newInstance(
          type,
          gradeNumber,
          content,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserTag?) {
    if(value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("gradeNumber")
    intAdapter.toJson(writer, value_.gradeNumber)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
