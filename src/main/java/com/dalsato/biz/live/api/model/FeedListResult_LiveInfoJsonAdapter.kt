/*
 * Converts between JSON objects and FeedListResult.LiveInfo values for Moshi. fromJson matches
 * each key against the options table and decodes its value with one of the delegate adapters built
 * once in the constructor. It records in a bitmask which of the eleven properties appeared, and
 * that mask chooses between the plain constructor and a cached reflective call to the Kotlin
 * default-argument constructor. toJson writes all eleven properties back under the same keys
 * through the same delegates.
 */
package com.dalsato.biz.live.api.model

import com.dalsato.biz.live.api.model.FeedListResult.LiveInfo
import com.dalsato.biz.live.api.model.FeedListResult.UgcMediaInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FeedListResult_LiveInfoJsonAdapter(moshi: Moshi) :
  JsonAdapter<LiveInfo>() {
  /**
   * Index order is a contract: selectName returns the position of the matched key, and that
   * position picks both the when branch and the mask bit, so "roomPk" at index 6 maps to bit 0x40.
   * A new key must be appended here, given a branch, and the all-present mask widened to match.
   */
  val options: JsonReader.Options = JsonReader.Options.of("clientType", "coverImg",
      "liveBackgrounds", "playUrl", "roomName", "roomNumber", "roomPk", "roomTitle",
      "roomType", "lineStatus", "tags")

  /**
   * One adapter serves every Int? property (clientType, roomNumber, roomType, lineStatus); the
   * name passed is only the first of them.
   */
  val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "clientType")

  val ugcMediaInfoAdapter: JsonAdapter<UgcMediaInfo> =
      moshi.adapter(UgcMediaInfo::class.java, emptySet(), "coverImg")

  val ugcMediaInfoListAdapter: JsonAdapter<List<UgcMediaInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UgcMediaInfo::class.java),
      emptySet(), "liveBackgrounds")

  /**
   * Shared by playUrl, roomName and roomTitle.
   */
  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "playUrl")

  val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "roomPk")

  val stringListAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")

  @Volatile
  var constructorRef: Constructor<LiveInfo>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"FeedListResult.LiveInfo"})"

  override fun fromJson(reader: JsonReader): LiveInfo {
    var clientType: Int? = null
    var coverImg: UgcMediaInfo? = null
    var liveBackgrounds: List<UgcMediaInfo>? = null
    var playUrl: String? = null
    var roomName: String? = null
    var roomNumber: Int? = null
    var roomPk: Boolean? = null
    var roomTitle: String? = null
    var roomType: Int? = null
    var lineStatus: Int? = null
    var tags: List<String>? = null
    // Starts with all 32 bits set, and each branch clears the bit of the key it read, so a bit
    // still set afterwards means that property was absent. A repeated key overwrites the variable
    // and clears the same bit again.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          clientType = integerAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          coverImg = ugcMediaInfoAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          liveBackgrounds = ugcMediaInfoListAdapter.fromJson(reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          playUrl = stringAdapter.fromJson(reader)
          mask = mask and 0x8.inv()
        }
        4 -> {
          roomName = stringAdapter.fromJson(reader)
          mask = mask and 0x10.inv()
        }
        5 -> {
          roomNumber = integerAdapter.fromJson(reader)
          mask = mask and 0x20.inv()
        }
        6 -> {
          roomPk = booleanAdapter.fromJson(reader)
          mask = mask and 0x40.inv()
        }
        7 -> {
          roomTitle = stringAdapter.fromJson(reader)
          mask = mask and 0x80.inv()
        }
        8 -> {
          roomType = integerAdapter.fromJson(reader)
          mask = mask and 0x100.inv()
        }
        9 -> {
          lineStatus = integerAdapter.fromJson(reader)
          mask = mask and 0x200.inv()
        }
        10 -> {
          tags = stringListAdapter.fromJson(reader)
          mask = mask and 0x400.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff800 has exactly the low 11 bits clear, so every key was present, no default is
    // needed, and the ordinary constructor runs.
    if (mask == 0xfffff800.toInt()) {
      return LiveInfo(
        clientType = clientType as Int?,
        coverImg = coverImg as UgcMediaInfo?,
        liveBackgrounds = liveBackgrounds,
        playUrl = playUrl as String?,
        roomName = roomName as String?,
        roomNumber = roomNumber as Int?,
        roomPk = roomPk as Boolean?,
        roomTitle = roomTitle,
        roomType = roomType as Int?,
        lineStatus = lineStatus as Int?,
        tags = tags
      )
    } else {
      // Some key was missing: an object without "tags" leaves mask 0xfffffc00 with bit 0x400 still
      // set, and the synthetic constructor substitutes the Kotlin default for tags while keeping
      // the parsed values for the rest.
      val localConstructor: Constructor<LiveInfo>? = this.constructorRef
      // The parameter types mirror LiveInfo's eleven properties followed by the Int mask and the
      // marker class, the shape Kotlin gives a default-argument constructor; if they stop
      // matching, getDeclaredConstructor throws NoSuchMethodException.
      val constructorToUse =
          localConstructor ?: LiveInfo::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          UgcMediaInfo::class.java, List::class.java, String::class.java, String::class.java,
          Int::class.javaObjectType, Boolean::class.javaObjectType, String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, List::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter, which exists only to make the signature
      // distinct.
      return constructorToUse.newInstance(
        clientType,
        coverImg,
        liveBackgrounds,
        playUrl,
        roomName,
        roomNumber,
        roomPk,
        roomTitle,
        roomType,
        lineStatus,
        tags,
        mask,
        null
      )
    }
  }

  /**
   * A null value throws instead of producing JSON null; any non-null value gets every property
   * written, in options order, whether or not it is null.
   */
  override fun toJson(writer: JsonWriter, value_: LiveInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clientType")
    integerAdapter.toJson(writer, value_.clientType)
    writer.name("coverImg")
    ugcMediaInfoAdapter.toJson(writer, value_.coverImg)
    writer.name("liveBackgrounds")
    ugcMediaInfoListAdapter.toJson(writer, value_.liveBackgrounds)
    writer.name("playUrl")
    stringAdapter.toJson(writer, value_.playUrl)
    writer.name("roomName")
    stringAdapter.toJson(writer, value_.roomName)
    writer.name("roomNumber")
    integerAdapter.toJson(writer, value_.roomNumber)
    writer.name("roomPk")
    booleanAdapter.toJson(writer, value_.roomPk)
    writer.name("roomTitle")
    stringAdapter.toJson(writer, value_.roomTitle)
    writer.name("roomType")
    integerAdapter.toJson(writer, value_.roomType)
    writer.name("lineStatus")
    integerAdapter.toJson(writer, value_.lineStatus)
    writer.name("tags")
    stringListAdapter.toJson(writer, value_.tags)
    writer.endObject()
  }
}
