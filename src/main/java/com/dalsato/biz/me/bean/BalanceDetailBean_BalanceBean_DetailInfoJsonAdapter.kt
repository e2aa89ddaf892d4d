/*
 * Converts a JSON object to and from BalanceDetailBean.BalanceBean.DetailInfo, the type the
 * BalanceBean adapter requests for detailInfo. Reading matches each name against six options,
 * delegates to a shared Int or String adapter, and clears one mask bit per property seen. The mask
 * then chooses the plain or the default-argument constructor. Writing emits all six names in a
 * fixed order, and the reflective constructor is cached once it has been found.
 */
package com.dalsato.biz.me.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BalanceDetailBean_BalanceBean_DetailInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BalanceDetailBean.BalanceBean.DetailInfo>() {
  /**
   * Order sets the index selectName returns, from giftId as 0 to targetNumber as 5, matching the
   * bits cleared below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("giftId", "giftName", "giftNum",
      "orderNumber", "targetName", "targetNumber")

  /**
   * Serves giftId and giftNum.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "giftId")

  /**
   * Serves giftName, orderNumber, targetName and targetNumber.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "giftName")

  @Volatile
  private var constructorRef: Constructor<BalanceDetailBean.BalanceBean.DetailInfo>? = null

  /**
   * 62 is 21 for the prefix, plus 40 for the class name, plus 1 for the parenthesis.
   */
  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("BalanceDetailBean.BalanceBean.DetailInfo").append(')')
      }

  override
      fun fromJson(reader: JsonReader): BalanceDetailBean.BalanceBean.DetailInfo {
    var result: BalanceDetailBean.BalanceBean.DetailInfo? = null
    // Bit n is cleared when the n-th option is read, so the bits still set mark parameters absent
    // from the JSON.
    var mask0 = -1
    var giftId: Int? = null
    var giftName: String? = null
    var giftNum: Int? = null
    var orderNumber: String? = null
    var targetName: String? = null
    var targetNumber: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          giftId = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          giftName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          giftNum = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          orderNumber = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          targetName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          targetNumber = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // The six low bits are cleared only when every name appeared, possibly as explicit null, so
    // defaults are not needed.
    if (mask0 == 0xffffffc0.toInt()) {
      result = BalanceDetailBean.BalanceBean.DetailInfo(
          giftId = giftId,
          giftName = giftName,
          giftNum = giftNum,
          orderNumber = orderNumber,
          targetName = targetName,
          targetNumber = targetNumber
      )
    } else {
      // For example, reading only giftId and giftName clears bits 0 and 1, giving mask0
      // 0xfffffffc, and the other four take their declared defaults. An empty object leaves every
      // bit set and builds the object from defaults alone.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef
          ?: BalanceDetailBean.BalanceBean.DetailInfo::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also {
            this@BalanceDetailBean_BalanceBean_DetailInfoJsonAdapter.constructorRef = it
          }
      result = localConstructor.newInstance(
        /* giftId = */ giftId,
        /* giftName = */ giftName,
        /* giftNum = */ giftNum,
        /* orderNumber = */ orderNumber,
        /* targetName = */ targetName,
        /* targetNumber = */ targetNumber,
        /* mask0 = */ mask0,
        /* DefaultConstructorMarker = */ null
      )
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: BalanceDetailBean.BalanceBean.DetailInfo?) {
    // As with BalanceBean, null must be handled by wrapping in nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("giftId")
    intAdapter.toJson(writer, value_.giftId)
    writer.name("giftName")
    stringAdapter.toJson(writer, value_.giftName)
    writer.name("giftNum")
    intAdapter.toJson(writer, value_.giftNum)
    writer.name("orderNumber")
    stringAdapter.toJson(writer, value_.orderNumber)
    writer.name("targetName")
    stringAdapter.toJson(writer, value_.targetName)
    writer.name("targetNumber")
    stringAdapter.toJson(writer, value_.targetNumber)
    writer.endObject()
  }
}
