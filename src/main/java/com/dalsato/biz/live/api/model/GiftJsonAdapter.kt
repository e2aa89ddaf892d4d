/*
 * Converts a JSON object to a Gift and back, passing each value to a Moshi adapter for its type.
 * fromJson reads names in any order, stores each value in a local and clears one bit of mask for
 * each name it reads. After the object ends, mask picks the plain constructor when every name was
 * read. Otherwise it picks a reflective call to the defaults-aware constructor, which is looked up
 * once and cached in constructorRef.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GiftJsonAdapter(moshi: Moshi) : JsonAdapter<Gift>() {
  /**
   * The position of each name here is the number selectName returns and the when branch that
   * handles it, so reordering or inserting names shifts every branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "giftType", "iconUrl",
      "giftName", "giftI18N", "effects", "diamondsPrice", "cornerIcon", "limitedTime", "sort",
      "validDay", "validSecond", "giftCount", "mp4Url", "validType")

  /**
   * Requested for the primitive long class, so id is treated as non-null, and fromJson throws when
   * it reads a JSON null for it.
   */
  private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * One nullable adapter serves all six Int fields, despite the giftType name, so a JSON null
   * comes back as null.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "giftType")

  /**
   * Shared by all seven String fields.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "iconUrl")

  /**
   * Built as a parameterized type so the delegate knows both keys and values are String, which the
   * raw Map class alone would not carry.
   */
  private val mapAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "giftI18N")

  /**
   * Holds the defaults-aware constructor after its first lookup. Two threads may both look it up
   * at once and each store it, and either result works.
   */
  @Volatile
  private var constructorRef: Constructor<Gift>? = null

  /**
   * The capacity 26 is the exact length of GeneratedJsonAdapter(Gift): 21 for the prefix with its
   * bracket, 4 for the name and 1 for the closing bracket.
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Gift").append(')') }

  override fun fromJson(reader: JsonReader): Gift {
    // A name that is never read leaves its mask bit set, so the constructor default replaces this
    // 0L and the other placeholders.
    var id: Long? = 0L
    var giftType: Int? = null
    var iconUrl: String? = null
    var giftName: String? = null
    var giftI18N: Map<String, String>? = null
    var effects: String? = null
    var diamondsPrice: Int? = null
    var cornerIcon: String? = null
    var limitedTime: String? = null
    var sort: Int? = null
    var validDay: String? = null
    var validSecond: Int? = null
    var giftCount: Int? = null
    var mp4Url: String? = null
    var validType: Int? = null
    // Starts with every bit set. Bit i stands for constructor parameter i, and a cleared bit means
    // the JSON supplied that value, even when the value was null.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a name appears twice, the later value wins, and the mask stays the same because the bit
      // is already cleared.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also drops any nested object or array under the unknown name.
          reader.skipValue()
        }
        0 -> {
          id = idAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
          // 0xfffffffe has only bit 0 clear, so this clears the id bit alone. Each branch below
          // clears its own bit the same way.
          mask = mask and (0xfffffffe).toInt()
        }
        1 -> {
          giftType = integerAdapter.fromJson(reader)
          mask = mask and (0xfffffffd).toInt()
        }
        2 -> {
          iconUrl = stringAdapter.fromJson(reader)
          mask = mask and (0xfffffffb).toInt()
        }
        3 -> {
          giftName = stringAdapter.fromJson(reader)
          mask = mask and (0xfffffff7).toInt()
        }
        4 -> {
          giftI18N = mapAdapter.fromJson(reader)
          mask = mask and (0xffffffef).toInt()
        }
        5 -> {
          effects = stringAdapter.fromJson(reader)
          mask = mask and (0xffffffdf).toInt()
        }
        6 -> {
          diamondsPrice = integerAdapter.fromJson(reader)
          mask = mask and (0xffffffbf).toInt()
        }
        7 -> {
          cornerIcon = stringAdapter.fromJson(reader)
          mask = mask and (0xffffff7f).toInt()
        }
        8 -> {
          limitedTime = stringAdapter.fromJson(reader)
          mask = mask and (0xfffffeff).toInt()
        }
        9 -> {
          sort = integerAdapter.fromJson(reader)
          mask = mask and (0xfffffdff).toInt()
        }
        10 -> {
          validDay = stringAdapter.fromJson(reader)
          mask = mask and (0xfffffbff).toInt()
        }
        11 -> {
          validSecond = integerAdapter.fromJson(reader)
          mask = mask and (0xfffff7ff).toInt()
        }
        12 -> {
          giftCount = integerAdapter.fromJson(reader)
          mask = mask and (0xffffefff).toInt()
        }
        13 -> {
          mp4Url = stringAdapter.fromJson(reader)
          // Clears bit 14, not 13. Bit 13 belongs to an Int parameter that sits between giftCount
          // and mp4Url in the synthetic constructor and has no JSON name, so it is never cleared.
          mask = mask and (0xffffbfff).toInt()
        }
        14 -> {
          validType = integerAdapter.fromJson(reader)
          mask = mask and (0xffff7fff).toInt()
        }
      }
    }
    reader.endObject()
    // Starting from -1, clearing all fifteen field bits leaves bit 13 and bits 16 to 31 set, which
    // is 0xFFFF2000, or -57344. So a single missing name sends the call down the reflective path.
    if (mask == (-57344).toInt()) {
      // All parameters are present in the constructor.
      return Gift(
          id = id!!,
          giftType = giftType,
          iconUrl = iconUrl,
          giftName = giftName,
          giftI18N = giftI18N,
          effects = effects,
          diamondsPrice = diamondsPrice,
          cornerIcon = cornerIcon,
          limitedTime = limitedTime,
          sort = sort,
          validDay = validDay,
          validSecond = validSecond,
          giftCount = giftCount,
          mp4Url = mp4Url,
          validType = validType
      )
    } else {
      val localConstructor: Constructor<Gift>? = this.constructorRef
      val constructor: Constructor<Gift> = if (localConstructor == null) {
        // The parameter list must match the synthetic constructor exactly: the fifteen fields, an
        // int in slot 13, three booleans, the int mask and the marker. The 0 and three false
        // values passed below fill the unnamed slots, and because their bits stay set, the
        // constructor's defaults replace them.
        val constructor = Gift::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
            Int::class.javaObjectType, String::class.java, String::class.java, Map::class.java,
            String::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
            Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
            Int::class.javaObjectType, Int::class.javaPrimitiveType, String::class.java,
            Int::class.javaObjectType, Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        // Stored only after a successful lookup, so a failed lookup is tried again on the next
        // call.
        this.constructorRef = constructor
        constructor
      } else {
        localConstructor
      }
      // Call the synthetic constructor with default arguments.
      return constructor.newInstance(
          id,
          /* giftType = */ giftType,
          /* iconUrl = */ iconUrl,
          /* giftName = */ giftName,
          /* giftI18N = */ giftI18N,
          /* effects = */ effects,
          /* diamondsPrice = */ diamondsPrice,
          /* cornerIcon = */ cornerIcon,
          /* limitedTime = */ limitedTime,
          /* sort = */ sort,
          /* validDay = */ validDay,
          /* validSecond = */ validSecond,
          /* giftCount = */ giftCount,
          0,
          /* mp4Url = */ mp4Url,
          /* validType = */ validType,
          false,
          false,
          false,
          mask,
          /* constructorMarker = */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: Gift?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All fifteen names are written in a fixed order, null fields included. Whether a null pair
    // appears in the output depends on the writer's null setting.
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, `value`.id)
    writer.name("giftType")
    integerAdapter.toJson(writer, `value`.giftType)
    writer.name("iconUrl")
    stringAdapter.toJson(writer, `value`.iconUrl)
    writer.name("giftName")
    stringAdapter.toJson(writer, `value`.giftName)
    writer.name("giftI18N")
    mapAdapter.toJson(writer, `value`.giftI18N)
    writer.name("effects")
    stringAdapter.toJson(writer, `value`.effects)
    writer.name("diamondsPrice")
    integerAdapter.toJson(writer, `value`.diamondsPrice)
    writer.name("cornerIcon")
    stringAdapter.toJson(writer, `value`.cornerIcon)
    writer.name("limitedTime")
    stringAdapter.toJson(writer, `value`.limitedTime)
    writer.name("sort")
    integerAdapter.toJson(writer, `value`.sort)
    writer.name("validDay")
    stringAdapter.toJson(writer, `value`.validDay)
    writer.name("validSecond")
    integerAdapter.toJson(writer, `value`.validSecond)
    writer.name("giftCount")
    integerAdapter.toJson(writer, `value`.giftCount)
    writer.name("mp4Url")
    stringAdapter.toJson(writer, `value`.mp4Url)
    writer.name("validType")
    integerAdapter.toJson(writer, `value`.validType)
    writer.endObject()
  }
}
