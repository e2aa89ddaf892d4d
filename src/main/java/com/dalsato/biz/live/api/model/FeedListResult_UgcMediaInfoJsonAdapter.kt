/*
 * Converts between JSON objects and FeedListResult.UgcMediaInfo values for Moshi, with the same
 * flow as the other generated adapters. fromJson decodes known keys through three shared delegates
 * and marks each one seen by clearing a bit. It then builds the object directly when all six keys
 * were present, or through the cached default-argument constructor otherwise. toJson writes the
 * six properties under the same keys.
 */
package com.dalsato.biz.live.api.model

import com.dalsato.biz.live.api.model.FeedListResult.UgcMediaInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FeedListResult_UgcMediaInfoJsonAdapter(moshi: Moshi) :
  JsonAdapter<UgcMediaInfo>() {
  /**
   * The index of each key is its branch number and mask bit position, so "duration" at index 4
   * maps to bit 0x10.
   */
  val options: JsonReader.Options = JsonReader.Options.of("url", "height", "width", "type",
      "duration", "fileSize")

  /**
   * Shared by url and type.
   */
  val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "url")

  val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "height")

  /**
   * Shared by duration and fileSize, both boxed so a JSON null can be held.
   */
  val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "duration")

  @Volatile
  var constructorRef: Constructor<UgcMediaInfo>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"FeedListResult.UgcMediaInfo"})"

  override fun fromJson(reader: JsonReader): UgcMediaInfo {
    var url: String? = null
    var height: Int? = null
    var width: Int? = null
    var type: String? = null
    var duration: Long? = null
    var fileSize: Long? = null
    // All bits set at the start; a bit cleared below means that key was read, even if its value
    // decoded to null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          url = stringAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          height = integerAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          width = integerAdapter.fromJson(reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          type = stringAdapter.fromJson(reader)
          mask = mask and 0x8.inv()
        }
        4 -> {
          duration = longAdapter.fromJson(reader)
          mask = mask and 0x10.inv()
        }
        5 -> {
          fileSize = longAdapter.fromJson(reader)
          mask = mask and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 has the low six bits clear, meaning all six keys were seen. Without "fileSize"
    // the mask would be 0xffffffe0 instead, sending control to the reflective path so fileSize
    // gets its default.
    if (mask == 0xffffffc0.toInt()) {
      return UgcMediaInfo(
        url = url,
        height = height as Int?,
        width = width as Int?,
        type = type,
        duration = duration as Long?,
        fileSize = fileSize as Long?
      )
    } else {
      val localConstructor: Constructor<UgcMediaInfo>? = this.constructorRef
      // Six property types in declaration order, then the Int mask and marker, matching the
      // default-argument constructor Kotlin emits; the lookup happens once and is stored in
      // constructorRef.
      val constructorToUse =
          localConstructor ?: UgcMediaInfo::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
          Long::class.javaObjectType, Long::class.javaObjectType, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return constructorToUse.newInstance(
        url,
        height,
        width,
        type,
        duration,
        fileSize,
        mask,
        null
      )
    }
  }

  /**
   * Throws on a null value; otherwise writes all six properties in options order.
   */
  override fun toJson(writer: JsonWriter, value_: UgcMediaInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("height")
    integerAdapter.toJson(writer, value_.height)
    writer.name("width")
    integerAdapter.toJson(writer, value_.width)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("duration")
    longAdapter.toJson(writer, value_.duration)
    writer.name("fileSize")
    longAdapter.toJson(writer, value_.fileSize)
    writer.endObject()
  }
}
