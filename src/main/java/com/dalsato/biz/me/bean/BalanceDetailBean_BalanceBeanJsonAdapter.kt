/*
 * Converts a JSON object to and from BalanceDetailBean.BalanceBean with Moshi. fromJson matches
 * each name against the options table, hands the value to the adapter for its type, and records in
 * a bitmask which of the seven properties appeared. That mask then picks between the plain
 * constructor and the Kotlin default-argument constructor. toJson writes all seven names in a
 * fixed order through the same delegate adapters. The only mutable state is the cached reflective
 * constructor.
 */
package com.dalsato.biz.me.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BalanceDetailBean_BalanceBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BalanceDetailBean.BalanceBean>() {
  /**
   * selectName returns an index into this list, so the when branches 0 to 6 and the bit each one
   * clears depend on this order. Reordering names needs matching changes below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("changeParentType", "createTime",
      "detailInfo", "id", "logId", "operationName", "value")

  /**
   * This one Int adapter serves changeParentType, id and logId.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "changeParentType")

  /**
   * Serves both createTime and operationName.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "createTime")

  private val detailInfoAdapter: JsonAdapter<BalanceDetailBean.BalanceBean.DetailInfo?> =
      moshi.adapter(BalanceDetailBean.BalanceBean.DetailInfo::class.java, emptySet(), "detailInfo")

  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "value")

  @Volatile
  private var constructorRef: Constructor<BalanceDetailBean.BalanceBean>? = null

  /**
   * 51 is the exact length: 21 for the prefix, 29 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("BalanceDetailBean.BalanceBean").append(')') }

  override fun fromJson(reader: JsonReader): BalanceDetailBean.BalanceBean {
    var result: BalanceDetailBean.BalanceBean? = null
    // Starts with every bit set, and bit n is cleared when the n-th name in options is read. Any
    // bit still set therefore marks a property absent from the JSON.
    var mask0 = -1
    var changeParentType: Int? = null
    var createTime: String? = null
    var detailInfo: BalanceDetailBean.BalanceBean.DetailInfo? = null
    var id: Int? = null
    var logId: Int? = null
    var operationName: String? = null
    var value: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          changeParentType = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          createTime = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          detailInfo = detailInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          id = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          logId = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          operationName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          value = doubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // All seven low bits are cleared only when every property was present, even as an explicit
    // null, so no defaults are needed and the ordinary constructor is called.
    if (mask0 == 0xffffff80.toInt()) {
      result = BalanceDetailBean.BalanceBean(
          changeParentType = changeParentType,
          createTime = createTime,
          detailInfo = detailInfo,
          id = id,
          logId = logId,
          operationName = operationName,
          value = value
      )
    } else {
      // Otherwise the synthetic constructor fills each parameter whose mask bit is still set with
      // its declared default. For example, JSON holding only id and value clears bits 3 and 6,
      // giving mask0 0xffffffb7, so the other five properties take their defaults.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef
          ?: BalanceDetailBean.BalanceBean::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, BalanceDetailBean.BalanceBean.DetailInfo::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
          Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also {
            this@BalanceDetailBean_BalanceBeanJsonAdapter
                .constructorRef = it
          }
      // The mask follows the seven values, and the trailing null fills the
      // DefaultConstructorMarker slot.
      result = localConstructor.newInstance(
        /* changeParentType = */ changeParentType,
        /* createTime = */ createTime,
        /* detailInfo = */ detailInfo,
        /* id = */ id,
        /* logId = */ logId,
        /* operationName = */ operationName,
        /* value = */ value,
        /* mask0 = */ mask0,
        /* DefaultConstructorMarker = */ null
      )
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: BalanceDetailBean.BalanceBean?) {
    // A null object is rejected rather than written as JSON null; nullSafe() wraps this adapter to
    // allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("changeParentType")
    intAdapter.toJson(writer, value_.changeParentType)
    writer.name("createTime")
    stringAdapter.toJson(writer, value_.createTime)
    writer.name("detailInfo")
    detailInfoAdapter.toJson(writer, value_.detailInfo)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("logId")
    intAdapter.toJson(writer, value_.logId)
    writer.name("operationName")
    stringAdapter.toJson(writer, value_.operationName)
    writer.name("value")
    doubleAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
