/*
 * Converts ChildTag.TagI18N to and from a JSON object with the keys zh_TW, en_US and zh_CN, all
 * nullable strings. While reading, it keeps a bit mask of which keys appeared. From that mask it
 * chooses between the plain constructor and Kotlin's default-argument constructor.
 */
package com.dalsato.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

import java.lang.reflect.Constructor

class ChildTag_TagI18NJsonAdapter(
  moshi: Moshi
) : JsonAdapter<com.dalsato.account.model.ChildTag.TagI18N>() {
  private val options: JsonReader.Options = JsonReader.Options.of("zh_TW", "en_US", "zh_CN")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "zhTW")

  @Volatile
  private var constructorRef: Constructor<com.dalsato.account.model.ChildTag.TagI18N>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ChildTag.TagI18N)"

  override fun fromJson(reader: JsonReader): com.dalsato.account.model.ChildTag.TagI18N {
    var zhTW: String? = null
    var enUS: String? = null
    var zhCN: String? = null
    // All bits are set at the start, and each key seen clears its own bit: zh_TW 1, en_US 2, zh_CN
    // 4. A JSON null still counts as present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          zhTW = stringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          enUS = stringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          zhCN = stringAdapter.fromJson(reader)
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
    // -8 is -1 with bits 1, 2 and 4 cleared, meaning every key was present and no default is
    // needed.
    return if (mask0 == -8) {
      @Suppress("UNCHECKED_CAST")
      com.dalsato.account.model.ChildTag.TagI18N(
        zhTW = zhTW,
        enUS = enUS,
        zhCN = zhCN
      )
    } else {
      // Set mask bits tell the constructor which parameters take their declared defaults; for
      // example, seeing only en_US gives mask -3, so zhTW and zhCN default to null. The
      // constructor is looked up once and cached, and a race between threads only repeats the
      // lookup.
      @Suppress("DEPRECATION")
      val localConstructor = this.constructorRef
            ?: com.dalsato.account.model.ChildTag.TagI18N::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
      localConstructor.newInstance(
          zhTW,
          enUS,
          zhCN,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: com.dalsato.account.model.ChildTag.TagI18N?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("zh_TW")
    stringAdapter.toJson(writer, value_.zhTW)
    writer.name("en_US")
    stringAdapter.toJson(writer, value_.enUS)
    writer.name("zh_CN")
    stringAdapter.toJson(writer, value_.zhCN)
    writer.endObject()
  }
}
