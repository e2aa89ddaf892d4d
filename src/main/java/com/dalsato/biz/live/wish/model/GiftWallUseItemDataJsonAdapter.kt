/*
 * Converts GiftWallUseItemData to and from a JSON object with fourteen named keys, sharing one
 * Moshi sub-adapter per value type. fromJson reads keys in any order into locals and clears one
 * mask bit for each key it sees. If all fourteen keys appeared, it calls the constructor directly.
 * Otherwise it calls a cached reflective constructor that fills the absent keys from defaults.
 * toJson writes every property back under the same names in a fixed order.
 */
package com.dalsato.biz.live.wish.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GiftWallUseItemDataJsonAdapter(moshi: Moshi) : JsonAdapter<GiftWallUseItemData>() {
  /**
   * The position of each name here is the index selectName returns, so each when branch and mask
   * bit in fromJson must match this list; inserting a name shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("giftImgUrl", "giftName",
      "userIcon", "userDesc", "useGiftsDesc", "giftNum", "giftTotalNum", "giftInfo",
      "topAvatarUrl", "itemType", "count", "finishCount", "isAdd", "position")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "giftImgUrl")

  private val giftInfoAdapter: JsonAdapter<GiftWallGiftInfoData> =
      moshi.adapter<GiftWallGiftInfoData>(GiftWallGiftInfoData::class.java, emptySet(),
      "giftInfo")

  /**
   * Shared by the four Int keys; the branches below treat its result as nullable and turn a JSON
   * null into an unexpectedNull error instead of 0.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "itemType")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "isAdd")

  /**
   * Filled on the first decode that needs defaults and reused afterwards; volatile so other
   * threads see the stored constructor, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<GiftWallUseItemData>? = null

  override fun fromJson(reader: JsonReader): GiftWallUseItemData {
    var giftImgUrl: String? = null
    var giftName: String? = null
    var userIcon: String? = null
    var userDesc: String? = null
    var useGiftsDesc: String? = null
    var giftNum: String? = null
    var giftTotalNum: String? = null
    var giftInfo: GiftWallGiftInfoData? = null
    var topAvatarUrl: String? = null
    var itemType: Int = 0
    var count: Int = 0
    var finishCount: Int = 0
    var isAdd: Boolean = false
    var position: Int = 0
    // All bits start set, and the branch for key i clears bit i, so a set bit afterwards marks an
    // absent key. Example: JSON holding only giftName and itemType clears bits 1 and 9, leaving
    // 0xfffffdfd.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          giftImgUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          giftName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          userIcon = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          userDesc = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          useGiftsDesc = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          giftNum = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          giftTotalNum = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          giftInfo = giftInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          topAvatarUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          itemType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemType",
              "itemType", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
              reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          finishCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("finishCount",
              "finishCount", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          isAdd = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAdd", "isAdd",
              reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
              "position", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        -1 -> {
          // selectName gave -1 for a name outside options, so the name and its whole value are
          // skipped and unknown keys never fail the decode.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffc000 is the mask with bits 0 through 13 cleared, meaning all fourteen keys were read,
    // so no defaults are needed.
    if (mask0 == 0xffffc000.toInt()) {
      return GiftWallUseItemData(
          giftImgUrl = giftImgUrl,
          giftName = giftName,
          userIcon = userIcon,
          userDesc = userDesc,
          useGiftsDesc = useGiftsDesc,
          giftNum = giftNum,
          giftTotalNum = giftTotalNum,
          giftInfo = giftInfo,
          topAvatarUrl = topAvatarUrl,
          itemType = itemType,
          count = count,
          finishCount = finishCount,
          isAdd = isAdd,
          position = position
      )
    } else {
      // Kotlin's synthetic defaults constructor takes the fourteen values, then an int mask in
      // which each set bit makes that parameter use its default, then the marker. With the example
      // mask 0xfffffdfd, every parameter except giftName and itemType takes its default.
      @Suppress("UNCHECKED_CAST")
      val constructor = this.constructorRef ?:
          GiftWallUseItemData::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, GiftWallGiftInfoData::class.java,
              String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
        this@GiftWallUseItemDataJsonAdapter.constructorRef = this
      }
      // Values of absent keys are ignored because their mask bits are set; the trailing null fills
      // the marker parameter.
      return constructor.newInstance(giftImgUrl, giftName, userIcon, userDesc, useGiftsDesc,
          giftNum, giftTotalNum, giftInfo, topAvatarUrl, itemType, count, finishCount, isAdd,
          position, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: GiftWallUseItemData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each property goes to the writer in this fixed order, including nulls and defaults; Moshi's
    // JsonWriter drops a null value and its name unless serializeNulls is on.
    writer.beginObject()
    writer.name("giftImgUrl")
    stringAdapter.toJson(writer, value_.giftImgUrl)
    writer.name("giftName")
    stringAdapter.toJson(writer, value_.giftName)
    writer.name("userIcon")
    stringAdapter.toJson(writer, value_.userIcon)
    writer.name("userDesc")
    stringAdapter.toJson(writer, value_.userDesc)
    writer.name("useGiftsDesc")
    stringAdapter.toJson(writer, value_.useGiftsDesc)
    writer.name("giftNum")
    stringAdapter.toJson(writer, value_.giftNum)
    writer.name("giftTotalNum")
    stringAdapter.toJson(writer, value_.giftTotalNum)
    writer.name("giftInfo")
    giftInfoAdapter.toJson(writer, value_.giftInfo)
    writer.name("topAvatarUrl")
    stringAdapter.toJson(writer, value_.topAvatarUrl)
    writer.name("itemType")
    intAdapter.toJson(writer, value_.itemType)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("finishCount")
    intAdapter.toJson(writer, value_.finishCount)
    writer.name("isAdd")
    booleanAdapter.toJson(writer, value_.isAdd)
    writer.name("position")
    intAdapter.toJson(writer, value_.position)
    writer.endObject()
  }

  /**
   * Capacity 41 is the exact length of "GeneratedJsonAdapter(GiftWallUseItemData)".
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("GiftWallUseItemData").append(')') }
}
