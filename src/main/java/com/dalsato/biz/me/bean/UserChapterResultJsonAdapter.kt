/*
 * Converts UserChapterResult to and from a JSON object with the single key "chapterVoList".
 * Because that parameter has a default, fromJson tracks with a one-bit mask whether the key
 * appeared. If it did, the constructor is called directly with the value read, even when that
 * value is null. If not, a cached reflective default-arguments constructor applies the declared
 * default, and toJson always writes the key.
 */
package com.dalsato.biz.me.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class UserChapterResultJsonAdapter(moshi: Moshi) : JsonAdapter<UserChapterResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("chapterVoList")

  /**
   * Each list element is decoded by whatever adapter Moshi resolves for ChapterInfo.
   */
  private val chapterVoListAdapter: JsonAdapter<List<ChapterInfo>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ChapterInfo::class.java), emptySet(), "chapterVoList")

  @Volatile
  private var constructorRef: Constructor<UserChapterResult>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"UserChapterResult"})"

  @Suppress("NAME_SHADOWING")
  override fun fromJson(reader: JsonReader): UserChapterResult {
    reader.beginObject()
    var chapterVoList: List<ChapterInfo>? = null
    // -1 has every bit set. Bit 0 is cleared only when chapterVoList is read.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          chapterVoList = chapterVoListAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 is cleared, so the key was present. An absent key leaves the mask at
    // -1 and takes the reflective path.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return UserChapterResult(
          chapterVoList = chapterVoList
      )
    } else {
      @Suppress("UNCHECKED_CAST") // Constructor has no type parameters, this is safe
      val localConstructor: Constructor<UserChapterResult> = this.constructorRef ?:
          UserChapterResult::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The @Volatile cache means later calls skip the getDeclaredConstructor lookup. A
          // concurrent first call may simply look it up again.
          this.constructorRef = it }
      // With the mask at -1, bit 0 is set, so the constructor uses the default null and ignores
      // the chapterVoList argument.
      return localConstructor.newInstance(chapterVoList, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserChapterResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chapterVoList")
    chapterVoListAdapter.toJson(writer, value_.chapterVoList)
    writer.endObject()
  }
}
