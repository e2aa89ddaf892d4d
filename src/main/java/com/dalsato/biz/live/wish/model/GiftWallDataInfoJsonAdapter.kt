/*
 * Converts GiftWallDataInfo to and from a JSON object with six named fields, handing each nested
 * value to an adapter obtained from the Moshi instance at construction. Reading matches names by
 * index against a fixed options table and records in a bitmask which of the first three fields
 * were present. It then calls the constructor directly, or, when some of those three were absent,
 * calls a defaults constructor that it finds by reflection and caches for later calls. Writing
 * emits all six fields in one fixed order.
 */
package com.dalsato.biz.live.wish.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class GiftWallDataInfoJsonAdapter(moshi: Moshi) : JsonAdapter<GiftWallDataInfo>() {
   /**
    * Index order here must match the when branches in fromJson: selectName returns 0 for giftInfo
    * up to 5 for isInGiftWall, and -1 for any name not listed.
    */
   private val options = JsonReader.Options.of("giftInfo", "list", "currentUser", "count",
       "finishCount", "isInGiftWall")
  private val giftWallGiftInfoDataAdapter =
      moshi.adapter<GiftWallGiftInfoData>(GiftWallGiftInfoData::class.java, emptySet(), "giftInfo")
  private val listOfGiftWallUserDataAdapter =
      moshi.adapter<List<GiftWallUserData>>(Types.newParameterizedType(List::class.java,
      GiftWallUserData::class.java), emptySet(), "list")
  private val giftWallUserDataAdapter =
      moshi.adapter<GiftWallUserData>(GiftWallUserData::class.java, emptySet(), "currentUser")
  /**
   * Shared by count and finishCount, which are both read and written through this one adapter.
   */
  private val intAdapter = moshi.adapter<Int>(Int::class.javaObjectType, emptySet(), "count")
  private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaObjectType, emptySet(),
      "isInGiftWall")

  /**
   * The defaults constructor is found on first need and then reused; volatile so a reference
   * stored by one thread is seen by others, and two threads racing on the first lookup only repeat
   * the same reflection.
   */
  @Volatile
  private var constructorRef: Constructor<GiftWallDataInfo>? = null

  /**
   * Capacity 38 is exactly the length of the result: 21 characters for the prefix, 16 for the
   * class name and 1 for the closing bracket.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("GiftWallDataInfo").append(')') }

  override fun fromJson(reader: JsonReader): GiftWallDataInfo {
      var giftInfo: GiftWallGiftInfoData? = null
      var list: List<GiftWallUserData>? = null
      var currentUser: GiftWallUserData? = null
      var count: Int? = null
      var finishCount: Int? = null
      var isInGiftWall: Boolean? = null
      // Bits stay set for parameters with defaults that were absent in the JSON
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                  giftInfo = giftWallGiftInfoDataAdapter.fromJson(reader)
                  // Clearing the bit means the value read here, even an explicit JSON null, is
                  // passed in place of the default.
                  mask0 = mask0 and 0x1.inv()
              }
              1 -> {
                  list = listOfGiftWallUserDataAdapter.fromJson(reader)
                  mask0 = mask0 and 0x2.inv()
              }
              2 -> {
                  currentUser = giftWallUserDataAdapter.fromJson(reader)
                  mask0 = mask0 and 0x4.inv()
              }
              // The count, finishCount and isInGiftWall branches clear no bit, so only giftInfo,
              // list and currentUser decide which constructor runs; an absent value here simply
              // stays null.
              3 -> count = intAdapter.fromJson(reader)
              4 -> finishCount = intAdapter.fromJson(reader)
              5 -> isInGiftWall = booleanAdapter.fromJson(reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // -8 is -1 with bits 0x1, 0x2 and 0x4 cleared, so the test holds only when giftInfo, list
      // and currentUser all appeared. Example: JSON with only giftInfo leaves mask0 at -2, so the
      // defaults constructor supplies list and currentUser.
      if (mask0 == -8) {
          // All parameters with defaults are set, call the constructor directly
          return GiftWallDataInfo(
              giftInfo = giftInfo,
              list = list,
              currentUser = currentUser,
              count = count,
              finishCount = finishCount,
              isInGiftWall = isInGiftWall
          )
      } else {
          // Let the synthetic defaults constructor fill in the missing values
          val localConstructor: Constructor<GiftWallDataInfo> = this.constructorRef
              ?: GiftWallDataInfo::class.java.getDeclaredConstructor(
                  GiftWallGiftInfoData::class.java, List::class.java, GiftWallUserData::class.java,
                  Int::class.javaObjectType, Int::class.javaObjectType,
                  Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                  Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
          // Arguments follow the signature looked up above: the six values, then mask0, where each
          // set bit selects that parameter's default, then null for the marker slot.
          return localConstructor.newInstance(giftInfo, list, currentUser, count, finishCount,
              isInGiftWall, mask0, null)
      }
  }

  override fun toJson(writer: JsonWriter, value_: GiftWallDataInfo?) {
      // A null value is rejected rather than written as JSON null; a caller that needs null output
      // must use the nullSafe wrapper the message names.
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      // All six names are written on every call, in options order, whatever their values; null
      // fields are handed to the field adapters as they are.
      writer.name("giftInfo")
      giftWallGiftInfoDataAdapter.toJson(writer, value_.giftInfo)
      writer.name("list")
      listOfGiftWallUserDataAdapter.toJson(writer, value_.list)
      writer.name("currentUser")
      giftWallUserDataAdapter.toJson(writer, value_.currentUser)
      writer.name("count")
      intAdapter.toJson(writer, value_.count)
      writer.name("finishCount")
      intAdapter.toJson(writer, value_.finishCount)
      writer.name("isInGiftWall")
      booleanAdapter.toJson(writer, value_.isInGiftWall)
      writer.endObject()
  }
}
