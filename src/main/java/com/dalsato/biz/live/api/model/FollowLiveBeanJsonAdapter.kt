/*
 * Converts between JSON objects and FollowLiveBean for Moshi. fromJson reads "status" and "info"
 * through their delegates and records each one in a bitmask. It calls the constructor directly
 * when both keys are present, or otherwise calls the reflective default-argument constructor so a
 * missing key keeps its declared null default. toJson writes both keys back.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FollowLiveBeanJsonAdapter(moshi: Moshi) : JsonAdapter<FollowLiveBean>() {
  val options: JsonReader.Options = JsonReader.Options.of("status", "info")

  val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "status")

  val nullableLivesListBeanAdapter: JsonAdapter<LivesListBean?> =
      moshi.adapter(LivesListBean::class.java, emptySet(), "info")

  @Volatile
  var constructorRef: Constructor<FollowLiveBean>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"FollowLiveBean"})"

  override fun fromJson(reader: JsonReader): FollowLiveBean {
    var status: Int? = null
    var info: LivesListBean? = null
    // Bit 0 tracks "status" and bit 1 tracks "info"; both start set and are cleared when read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          info = nullableLivesListBeanAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 is 0xfffffffc, with both bits clear. If only "status" arrived, the mask would be -2, so
    // the reflective path runs and info takes its default of null.
    if (mask == -4) {
      return FollowLiveBean(
        status = status,
        info = info
      )
    } else {
      val localConstructor: Constructor<FollowLiveBean>? = this.constructorRef
      // The Int and LivesListBean parameters, then the Int mask and the marker class, matching the
      // constructor Kotlin generates for default arguments; the lookup result is cached in
      // constructorRef.
      val constructorToUse =
          localConstructor ?: FollowLiveBean::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          LivesListBean::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return constructorToUse.newInstance(
        status,
        info,
        mask,
        null
      )
    }
  }

  /**
   * Throws on a null value; otherwise writes "status" and then "info", whatever their values.
   */
  override fun toJson(writer: JsonWriter, value_: FollowLiveBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nullableIntAdapter.toJson(writer, value_.status)
    writer.name("info")
    nullableLivesListBeanAdapter.toJson(writer, value_.info)
    writer.endObject()
  }
}
