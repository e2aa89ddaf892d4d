/*
 * Moshi adapter that maps a JSON object to WishGiftInfo and back. While reading, each recognised
 * key is decoded with a shared nullable adapter, and a bit for it is cleared in an int mask.
 * Unknown keys are skipped. When all six keys were seen, the primary constructor is called.
 * Otherwise a cached reflective handle to the synthetic defaults constructor receives the mask, so
 * absent fields take their declared defaults.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WishGiftInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WishGiftInfo>() {
  /**
   * Position in this list is the index returned by selectName and the bit number cleared in
   * fromJson: giftId is bit 0 and totalPrice is bit 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("giftId", "giftName", "iconUrl",
      "diamondsPrice", "giveGiftCount", "totalPrice")

  /**
   * Boxed type so that a JSON null decodes to a null giftId instead of failing.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "giftId")

  /**
   * One string adapter serves both giftName and iconUrl.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "giftName")

  /**
   * Shared by diamondsPrice, giveGiftCount and totalPrice. All three are nullable, so JSON nulls
   * are kept as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "diamondsPrice")

  @Volatile
  private var constructorRef: Constructor<WishGiftInfo>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("WishGiftInfo").append(')') }

  override fun fromJson(reader: JsonReader): WishGiftInfo {
    var giftId: Long? = null
    var giftName: String? = null
    var iconUrl: String? = null
    var diamondsPrice: Int? = null
    var giveGiftCount: Int? = null
    var totalPrice: Int? = null
    // A set bit means the field was not seen and its default is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          giftId = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000000000000001.inv().toInt()
        }
        1 -> {
          giftName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000000000000002.inv().toInt()
        }
        2 -> {
          iconUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000000000000004.inv().toInt()
        }
        3 -> {
          diamondsPrice = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000000000000008.inv().toInt()
        }
        4 -> {
          giveGiftCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000000000000010.inv().toInt()
        }
        5 -> {
          totalPrice = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000000000000020.inv().toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructorRef = constructorRef
    // With all six bits (0x3F) cleared, -1 becomes -64. For example, a JSON object with just
    // giftId and giftName gives -1 & ~1 & ~2 = -4, so it takes the reflective branch with bits 2
    // to 5 marking defaults.
    return when (mask0) {
      -64 -> {
        WishGiftInfo(
          giftId = giftId,
          giftName = giftName,
          iconUrl = iconUrl,
          diamondsPrice = diamondsPrice,
          giveGiftCount = giveGiftCount,
          totalPrice = totalPrice
        )
      }
      else -> {
        // The six field types are boxed to match the nullable parameters. They are followed by the
        // primitive int mask and the marker type that identify the defaults constructor.
        val constructorRef =
            localConstructorRef ?: WishGiftInfo::class.java.getDeclaredConstructor(
                Long::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
              ).also { this.constructorRef = it }
        // The trailing null fills the marker slot, and the mask tells the constructor which
        // arguments to replace with defaults.
        constructorRef.newInstance(
          giftId,
          giftName,
          iconUrl,
          diamondsPrice,
          giveGiftCount,
          totalPrice,
          mask0,
          null
        )
      }
    }
  }

  /**
   * Fields are written in declaration order. Null values are handled by the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: WishGiftInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("giftId")
    nullableLongAdapter.toJson(writer, value_.giftId)
    writer.name("giftName")
    nullableStringAdapter.toJson(writer, value_.giftName)
    writer.name("iconUrl")
    nullableStringAdapter.toJson(writer, value_.iconUrl)
    writer.name("diamondsPrice")
    nullableIntAdapter.toJson(writer, value_.diamondsPrice)
    writer.name("giveGiftCount")
    nullableIntAdapter.toJson(writer, value_.giveGiftCount)
    writer.name("totalPrice")
    nullableIntAdapter.toJson(writer, value_.totalPrice)
    writer.endObject()
  }
}
