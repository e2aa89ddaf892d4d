/*
 * Converts AgoraVideoConfig to and from JSON objects. fromJson reads keys in any order and records
 * in a bit mask which of the four defaulted properties appeared. If all four appeared, it calls
 * the public constructor. If any is missing, it calls the synthetic defaults constructor, found by
 * reflection and cached in constructorRef. toJson always writes all four names in the same fixed
 * order.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgoraVideoConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AgoraVideoConfig>() {
  /**
   * The position of each key here is the index that selectName returns in fromJson, and any other
   * key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pushConfig", "pkConfig",
      "callConfig", "pushConfigMap")

  private val videoConfigAdapter: JsonAdapter<VideoConfig?> =
      moshi.adapter(VideoConfig::class.java, emptySet(), "pushConfig")

  private val pushConfigMapAdapter: JsonAdapter<PushConfig?> =
      moshi.adapter(PushConfig::class.java, emptySet(), "pushConfigMap")

  /**
   * Looked up on the first decode that lacks a key and reused after that; volatile so that a
   * stored reference is visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<AgoraVideoConfig>? = null

  override fun fromJson(reader: JsonReader): AgoraVideoConfig {
    // Starts with every bit set, and bit i is cleared when the key at options index i is read; a
    // bit left set tells the defaults constructor to use that parameter's default.
    var _mask = -1
    var pushConfig: VideoConfig? = null
    var pkConfig: VideoConfig? = null
    var callConfig: VideoConfig? = null
    var pushConfigMap: PushConfig? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and clearing its bit a second time changes
      // nothing.
      when (reader.selectName(options)) {
        0 -> {
          pushConfig = videoConfigAdapter.fromJson(reader)
          _mask = _mask and 0xfffffffe.toInt()
        }
        1 -> {
          pkConfig = videoConfigAdapter.fromJson(reader)
          _mask = _mask and 0xfffffffd.toInt()
        }
        2 -> {
          callConfig = videoConfigAdapter.fromJson(reader)
          _mask = _mask and 0xfffffffb.toInt()
        }
        3 -> {
          pushConfigMap = pushConfigMapAdapter.fromJson(reader)
          _mask = _mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: JSON holding only pkConfig leaves the mask at 0xfffffffd, which differs from
    // 0xfffffff0, so the reflective path runs and the other three properties get their null
    // defaults. A key present with a null value still clears its bit.
    if (_mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AgoraVideoConfig(
          pushConfig = pushConfig,
          pkConfig = pkConfig,
          callConfig = callConfig,
          pushConfigMap = pushConfigMap
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AgoraVideoConfig> = this.constructorRef ?:
          AgoraVideoConfig::class.java.getDeclaredConstructor(VideoConfig::class.java,
          VideoConfig::class.java, VideoConfig::class.java, PushConfig::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the synthetic constructor's parameters: the four values, then the mask,
      // then null for the marker parameter.
      return localConstructor.newInstance(
          pushConfig,
          pkConfig,
          callConfig,
          pushConfigMap,
          _mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AgoraVideoConfig?) {
    // A null value is rejected rather than written as JSON null; callers that need null output
    // must wrap this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pushConfig")
    videoConfigAdapter.toJson(writer, value_.pushConfig)
    writer.name("pkConfig")
    videoConfigAdapter.toJson(writer, value_.pkConfig)
    writer.name("callConfig")
    videoConfigAdapter.toJson(writer, value_.callConfig)
    writer.name("pushConfigMap")
    pushConfigMapAdapter.toJson(writer, value_.pushConfigMap)
    writer.endObject()
  }

  /**
   * Capacity 38 is the exact result length: 21 for the prefix, 16 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AgoraVideoConfig").append(')') }
}
