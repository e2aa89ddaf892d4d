/*
 * Converts GiftWallData to and from a JSON object with eight fields: three strings, three lists of
 * GiftWallUseItemData, a countdown Long and a Boolean. Three shared adapters cover the strings and
 * the lists, and two more cover the scalars; all are fetched from Moshi once at construction.
 * fromJson tracks in a bitmask which fields were present and uses the plain constructor only when
 * all eight appeared. Otherwise it goes through a defaults constructor that it finds by reflection
 * and caches. toJson writes all eight fields in options order.
 */
package com.dalsato.biz.live.wish.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class GiftWallDataJsonAdapter(moshi: Moshi) : JsonAdapter<GiftWallData>() {
   /**
    * selectName returns a field's position in this list, 0 for giftsTitleDesc through 7 for
    * canSet, and the when branches in fromJson depend on that order.
    */
   private val options =
      JsonReader.Options.of("giftsTitleDesc", "useGiftsDesc", "litList", "unLitList",
          "unUseGiftsDesc", "totalList", "countdownSeconds", "canSet")
  /**
   * Reused for giftsTitleDesc, useGiftsDesc and unUseGiftsDesc.
   */
  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(),
      "giftsTitleDesc")
  /**
   * One list adapter reads and writes litList, unLitList and totalList.
   */
  private val listOfGiftWallUseItemDataAdapter =
      moshi.adapter<List<GiftWallUseItemData>>(Types.newParameterizedType(List::class.java,
      GiftWallUseItemData::class.java), emptySet(), "litList")
  private val longAdapter = moshi.adapter<Long>(Long::class.javaObjectType, emptySet(),
      "countdownSeconds")
  private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaObjectType, emptySet(),
      "canSet")

  /**
   * The cached defaults constructor; volatile so a reference stored by one thread is visible to
   * others, and a concurrent first lookup only repeats the same reflection.
   */
  @Volatile
  private var constructorRef: Constructor<GiftWallData>? = null

  /**
   * 34 is the exact length of the result: a 21-character prefix, 12 characters for GiftWallData
   * and 1 for the closing bracket.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("GiftWallData").append(')') }

  override fun fromJson(reader: JsonReader): GiftWallData {
      var giftsTitleDesc: String? = null
      var useGiftsDesc: String? = null
      var litList: List<GiftWallUseItemData>? = null
      var unLitList: List<GiftWallUseItemData>? = null
      var unUseGiftsDesc: String? = null
      var totalList: List<GiftWallUseItemData>? = null
      var countdownSeconds: Long? = null
      var canSet: Boolean? = null
      // Bits stay set for parameters with defaults that were absent in the JSON
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                  giftsTitleDesc = stringAdapter.fromJson(reader)
                  // Each branch clears the bit at its option index, so bit n still set after the
                  // loop means field n was absent; a JSON null that is present still clears its
                  // bit.
                  mask0 = mask0 and 0x1.inv()
              }
              1 -> {
                  useGiftsDesc = stringAdapter.fromJson(reader)
                  mask0 = mask0 and 0x2.inv()
              }
              2 -> {
                  litList = listOfGiftWallUseItemDataAdapter.fromJson(reader)
                  mask0 = mask0 and 0x4.inv()
              }
              3 -> {
                  unLitList = listOfGiftWallUseItemDataAdapter.fromJson(reader)
                  mask0 = mask0 and 0x8.inv()
              }
              4 -> {
                  unUseGiftsDesc = stringAdapter.fromJson(reader)
                  mask0 = mask0 and 0x10.inv()
              }
              5 -> {
                  totalList = listOfGiftWallUseItemDataAdapter.fromJson(reader)
                  mask0 = mask0 and 0x20.inv()
              }
              6 -> {
                  countdownSeconds = longAdapter.fromJson(reader)
                  mask0 = mask0 and 0x40.inv()
              }
              7 -> {
                  canSet = booleanAdapter.fromJson(reader)
                  mask0 = mask0 and 0x80.inv()
              }
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // -256 is -1 with the low eight bits cleared, meaning all eight fields appeared. Example:
      // JSON holding only countdownSeconds and canSet clears 0x40 and 0x80, leaving -193, whose
      // six low set bits make the constructor default the three strings and three lists.
      if (mask0 == -256) {
          // All parameters with defaults are set, call the constructor directly
          return GiftWallData(
              giftsTitleDesc = giftsTitleDesc,
              useGiftsDesc = useGiftsDesc,
              litList = litList,
              unLitList = unLitList,
              unUseGiftsDesc = unUseGiftsDesc,
              totalList = totalList,
              countdownSeconds = countdownSeconds,
              canSet = canSet
          )
      } else {
          // Let the synthetic defaults constructor fill in the missing values
          val localConstructor: Constructor<GiftWallData> = this.constructorRef
              ?: GiftWallData::class.java.getDeclaredConstructor(String::class.java,
                  String::class.java, List::class.java, List::class.java, String::class.java,
                  List::class.java, Long::class.javaObjectType, Boolean::class.javaObjectType,
                  Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                  this.constructorRef = it }
          // The parameter types above end with the primitive int mask and the marker type; here
          // mask0 fills the int and null fills the marker slot. The first eight arguments are null
          // for absent fields, whose set bits make the constructor ignore them.
          return localConstructor.newInstance(giftsTitleDesc, useGiftsDesc, litList, unLitList,
              unUseGiftsDesc, totalList, countdownSeconds, canSet, mask0, null)
      }
  }

  override fun toJson(writer: JsonWriter, value_: GiftWallData?) {
      // Null input throws instead of writing JSON null; callers that need nullable output wrap
      // this adapter with nullSafe.
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      // Every field name is written on each call, in options order, regardless of value.
      writer.name("giftsTitleDesc")
      stringAdapter.toJson(writer, value_.giftsTitleDesc)
      writer.name("useGiftsDesc")
      stringAdapter.toJson(writer, value_.useGiftsDesc)
      writer.name("litList")
      listOfGiftWallUseItemDataAdapter.toJson(writer, value_.litList)
      writer.name("unLitList")
      listOfGiftWallUseItemDataAdapter.toJson(writer, value_.unLitList)
      writer.name("unUseGiftsDesc")
      stringAdapter.toJson(writer, value_.unUseGiftsDesc)
      writer.name("totalList")
      listOfGiftWallUseItemDataAdapter.toJson(writer, value_.totalList)
      writer.name("countdownSeconds")
      longAdapter.toJson(writer, value_.countdownSeconds)
      writer.name("canSet")
      booleanAdapter.toJson(writer, value_.canSet)
      writer.endObject()
  }
}
