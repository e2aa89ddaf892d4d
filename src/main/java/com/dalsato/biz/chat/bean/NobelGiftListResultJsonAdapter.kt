/*
 * Maps NobelGiftListResult to and from JSON, where both constructor parameters have default
 * values. fromJson records in a bitmask which keys it read. When both keys are present it calls
 * the ordinary constructor. Otherwise it reflectively calls Kotlin's default-arguments
 * constructor, so that missing fields take their declared defaults. toJson writes vos and then
 * count every time.
 */
package com.dalsato.biz.chat.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.dalsato.biz.live.api.model.Gift
import java.lang.reflect.Constructor

class NobelGiftListResultJsonAdapter(moshi: Moshi) : JsonAdapter<NobelGiftListResult>() {
  private val options = JsonReader.Options.of("vos",
      "count")

  private val giftListAdapter: JsonAdapter<List<Gift>?> =
      moshi.adapter<List<Gift>?>(Types.newParameterizedType(List::class.java, Gift::class.java),
      emptySet(), "vos")

  private val intAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
      "count")

  @Volatile
  private var constructorCache: Constructor<NobelGiftListResult>? = null

  override fun fromJson(reader: JsonReader): NobelGiftListResult {
    var vos: List<Gift>? = null
    var count: Int? = null
    reader.beginObject()
    // The value -1 sets every bit, and a bit that is still set marks a parameter that should take
    // its default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          vos = giftListAdapter.fromJson(reader)
          // Bit 0 is cleared even when the value is JSON null, so an explicit null counts as
          // supplied.
          mask0 = mask0 and 0b11111111111111111111111111111110.toInt()
        }
        1 -> {
          count = intAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111111111111111111101.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals -4 only when bits 0 and 1 are both cleared, which means both keys were read.
    return if (mask0 == 0b11111111111111111111111111111100.toInt()) {
      @Suppress("UNCHECKED_CAST")
      NobelGiftListResult(
          vos = vos,
          count = count
      )
    } else {
      // The parameter types are vos, count, the int mask and the marker type that selects the
      // defaults constructor.
      val localConstructor: Constructor<NobelGiftListResult> = this.constructorCache ?: NobelGiftListResult::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorCache = it
      }

      // For example, when only vos is present the mask is -2, so bit 1 tells the constructor to
      // use count's default of null. The trailing null fills the marker slot.
      localConstructor.newInstance(
          vos,
          count,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: NobelGiftListResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vos")
    giftListAdapter.toJson(writer, value.vos)
    writer.name("count")
    intAdapter.toJson(writer, value.count)
    writer.endObject()
  }

  /**
   * 41 equals 21 for the prefix, 19 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("NobelGiftListResult").append(')')
  }
}
