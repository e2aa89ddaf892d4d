/*
 * Reads and writes ChapterInfo as a JSON object with ten nullable fields, each passed through a
 * shared Moshi adapter for its boxed type. fromJson fills local variables as names arrive in any
 * order and clears one mask bit for each field it sees. When every field appeared, it calls the
 * constructor directly. Otherwise it uses a cached reflective default-arguments constructor that
 * takes the mask, so absent fields get their declared defaults. toJson writes all ten names every
 * time.
 */
package com.dalsato.biz.me.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class ChapterInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ChapterInfo>() {
  /**
   * The order here fixes the index that selectName returns, from albumId at 0 to userPlayDuration
   * at 9. The when branches and the mask bits both depend on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("albumId", "albumName",
      "chapterId", "chapterName", "chapterCoverUrl", "contentUrl", "collect", "listenersNum",
      "chapterDuration", "userPlayDuration")

  /**
   * This one nullable adapter serves all four Long fields, so a JSON null is read as null rather
   * than failing.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "albumId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "albumName")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "collect")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "listenersNum")

  @Volatile
  private var constructorRef: Constructor<ChapterInfo>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"ChapterInfo"})"

  @Suppress("NAME_SHADOWING")
  override fun fromJson(reader: JsonReader): ChapterInfo {
    reader.beginObject()
    var albumId: Long? = null
    var albumName: String? = null
    var chapterId: Long? = null
    var chapterName: String? = null
    var chapterCoverUrl: String? = null
    var contentUrl: String? = null
    var collect: Boolean? = null
    var listenersNum: Int? = null
    var chapterDuration: Long? = null
    var userPlayDuration: Long? = null
    // Starts with all 32 bits set. Seeing the field with index n clears bit n, so bits 0 to 9
    // record which keys were present.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          albumId = longAdapter.fromJson(reader)
          // 0xfffffffe clears bit 0. A value read as null still counts as present.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          albumName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          chapterId = longAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          chapterName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          chapterCoverUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          contentUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          collect = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          listenersNum = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          chapterDuration = longAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          userPlayDuration = longAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffc00 means bits 0 to 9 are all cleared, so every key appeared. A duplicate key
    // overwrites the earlier value and clears the same bit again.
    if (mask0 == 0xfffffc00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ChapterInfo(
          albumId = albumId,
          albumName = albumName,
          chapterId = chapterId,
          chapterName = chapterName,
          chapterCoverUrl = chapterCoverUrl,
          contentUrl = contentUrl,
          collect = collect,
          listenersNum = listenersNum,
          chapterDuration = chapterDuration,
          userPlayDuration = userPlayDuration
      )
    } else {
      // The parameter list is the ten properties, then an Int mask, then the marker type. Each set
      // bit tells the synthetic constructor to use that parameter's default. For example, if only
      // albumId and collect arrived, bits 0 and 6 are cleared and the mask is 0xffffffbe.
      @Suppress("UNCHECKED_CAST") // Constructor has no type parameters, this is safe
      val localConstructor: Constructor<ChapterInfo> = this.constructorRef ?:
          ChapterInfo::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          String::class.java, Long::class.javaObjectType, String::class.java, String::class.java,
          String::class.java, Boolean::class.javaObjectType, Int::class.javaObjectType,
          Long::class.javaObjectType, Long::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The last argument is null because the marker parameter only distinguishes this
      // constructor's signature.
      return localConstructor.newInstance(
          albumId,
          albumName,
          chapterId,
          chapterName,
          chapterCoverUrl,
          contentUrl,
          collect,
          listenersNum,
          chapterDuration,
          userPlayDuration,
          mask0,
          null
      )
    }
  }

  /**
   * Only non-null values are accepted; nullSafe handles null at the outer layer. A null property
   * is handed to its field adapter unchanged.
   */
  override fun toJson(writer: JsonWriter, value_: ChapterInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("albumId")
    longAdapter.toJson(writer, value_.albumId)
    writer.name("albumName")
    stringAdapter.toJson(writer, value_.albumName)
    writer.name("chapterId")
    longAdapter.toJson(writer, value_.chapterId)
    writer.name("chapterName")
    stringAdapter.toJson(writer, value_.chapterName)
    writer.name("chapterCoverUrl")
    stringAdapter.toJson(writer, value_.chapterCoverUrl)
    writer.name("contentUrl")
    stringAdapter.toJson(writer, value_.contentUrl)
    writer.name("collect")
    booleanAdapter.toJson(writer, value_.collect)
    writer.name("listenersNum")
    intAdapter.toJson(writer, value_.listenersNum)
    writer.name("chapterDuration")
    longAdapter.toJson(writer, value_.chapterDuration)
    writer.name("userPlayDuration")
    longAdapter.toJson(writer, value_.userPlayDuration)
    writer.endObject()
  }
}
