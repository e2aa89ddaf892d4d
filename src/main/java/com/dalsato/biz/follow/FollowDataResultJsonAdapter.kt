/*
 * Converts between JSON objects and FollowDataResult values for Moshi, covering twenty fields:
 * fourteen nullable Ints, four nullable Booleans, a FollowData list and an Int list. fromJson
 * matches each key against options and hands its value to one of four child adapters taken from
 * the Moshi instance. It also clears one bit of mask0 for each key it sees. If every key appeared,
 * it calls the primary constructor. Otherwise it finds the synthetic defaults constructor by
 * reflection, caches it in constructorCache and passes it the mask so that unseen properties get
 * their declared defaults. toJson writes all twenty keys in one fixed order.
 */
package com.dalsato.biz.follow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class FollowDataResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FollowDataResult>() {
  /**
   * The position of each name is the index selectName returns, so both the when branches in
   * fromJson and the mask bit each branch clears depend on this order; inserting a name shifts
   * every later index and bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("endRow",
      "firstPage", "hasNextPage", "hasPreviousPage", "isFirstPage", "isLastPage", "lastPage",
      "list", "navigateFirstPage", "navigateLastPage", "navigatePages", "navigatepageNums",
      "nextPage", "pageNum", "pageSize", "pages", "prePage", "size", "startRow", "total")

  /**
   * One adapter serves all fourteen Int fields, from endRow to total, even though it is requested
   * under the name endRow.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "endRow")

  /**
   * Shared by the four Boolean fields: hasNextPage, hasPreviousPage, isFirstPage and isLastPage.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "hasNextPage")

  /**
   * Parses the list key; each element is handed to whatever adapter Moshi supplies for FollowData.
   */
  private val listFollowDataAdapter: JsonAdapter<List<FollowData>?> = moshi.adapter(Types.newParameterizedType(
      List::class.java, FollowData::class.java), emptySet(), "list")

  /**
   * Used only for navigatepageNums, whose elements are boxed Integers.
   */
  private val listIntegerAdapter: JsonAdapter<List<Int>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Int::class.javaObjectType), emptySet(), "navigatepageNums")

  @Volatile
  private var constructorCache: Constructor<FollowDataResult>? = null

  override fun fromJson(reader: JsonReader): FollowDataResult {
    var result: FollowDataResult?
    var mask0 = -1
    reader.beginObject()
    // Each local stays null until its key is read; a JSON null also leaves null here but still
    // clears the bit, so an explicit null is kept rather than replaced by the property's default.
    var endRow: Int? = null
    var firstPage: Int? = null
    var hasNextPage: Boolean? = null
    var hasPreviousPage: Boolean? = null
    var isFirstPage: Boolean? = null
    var isLastPage: Boolean? = null
    var lastPage: Int? = null
    var list: List<FollowData>? = null
    var navigateFirstPage: Int? = null
    var navigateLastPage: Int? = null
    var navigatePages: Int? = null
    var navigatepageNums: List<Int>? = null
    var nextPage: Int? = null
    var pageNum: Int? = null
    var pageSize: Int? = null
    var pages: Int? = null
    var prePage: Int? = null
    var size: Int? = null
    var startRow: Int? = null
    var total: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key is skipped together with its value, so extra fields in the payload do
          // not make parsing fail.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          endRow = nullableIntAdapter.fromJson(reader)
          // Bit n belongs to options index n: endRow clears bit 0 (0x00000001), and total, at
          // index 19, clears 0x00080000.
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          firstPage = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          hasNextPage = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          hasPreviousPage = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          isFirstPage = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          isLastPage = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          lastPage = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          list = listFollowDataAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          navigateFirstPage = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          navigateLastPage = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          navigatePages = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          navigatepageNums = listIntegerAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
          nextPage = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00001000.inv()
        }
        13 -> {
          pageNum = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00002000.inv()
        }
        14 -> {
          pageSize = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00004000.inv()
        }
        15 -> {
          pages = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00008000.inv()
        }
        16 -> {
          prePage = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00010000.inv()
        }
        17 -> {
          size = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00020000.inv()
        }
        18 -> {
          startRow = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00040000.inv()
        }
        19 -> {
          total = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00080000.inv()
        }
      }
    }
    reader.endObject()
    // Every property was read, so the primary constructor can be used directly.
    if (mask0 == 0xfff00000.toInt()) {
      // Here the low 20 bits are all zero, so no default is needed and no reflection happens.
      result = FollowDataResult(
          endRow = endRow,
          firstPage = firstPage,
          hasNextPage = hasNextPage,
          hasPreviousPage = hasPreviousPage,
          isFirstPage = isFirstPage,
          isLastPage = isLastPage,
          lastPage = lastPage,
          list = list,
          navigateFirstPage = navigateFirstPage,
          navigateLastPage = navigateLastPage,
          navigatePages = navigatePages,
          navigatepageNums = navigatepageNums,
          nextPage = nextPage,
          pageNum = pageNum,
          pageSize = pageSize,
          pages = pages,
          prePage = prePage,
          size = size,
          startRow = startRow,
          total = total
      )
    } else {
      // Missing properties take their defaults through the synthetic constructor and the mask.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorCache ?:
          FollowDataResult::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaObjectType,
          List::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, List::class.java, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorCache = it }
      // Arguments follow the property order, then mask0 as the defaults bitmask and null for the
      // marker parameter; if only total was absent, mask0 is 0xfff80000, so only total takes its
      // default.
      result = localConstructor.newInstance(endRow, firstPage, hasNextPage, hasPreviousPage,
          isFirstPage, isLastPage, lastPage, list, navigateFirstPage, navigateLastPage, navigatePages,
          navigatepageNums, nextPage, pageNum, pageSize, pages, prePage, size, startRow, total, mask0,
          null)
    }
    // Both branches assign result, so it is non-null here.
    return result
  }

  override fun toJson(writer: JsonWriter, value_: FollowDataResult?) {
    // A null value is rejected here; a caller that must write null has to wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Names are written in the same order as options, and null properties are passed to the
    // nullable child adapters rather than skipped here.
    writer.name("endRow")
    nullableIntAdapter.toJson(writer, value_.endRow)
    writer.name("firstPage")
    nullableIntAdapter.toJson(writer, value_.firstPage)
    writer.name("hasNextPage")
    nullableBooleanAdapter.toJson(writer, value_.hasNextPage)
    writer.name("hasPreviousPage")
    nullableBooleanAdapter.toJson(writer, value_.hasPreviousPage)
    writer.name("isFirstPage")
    nullableBooleanAdapter.toJson(writer, value_.isFirstPage)
    writer.name("isLastPage")
    nullableBooleanAdapter.toJson(writer, value_.isLastPage)
    writer.name("lastPage")
    nullableIntAdapter.toJson(writer, value_.lastPage)
    writer.name("list")
    listFollowDataAdapter.toJson(writer, value_.list)
    writer.name("navigateFirstPage")
    nullableIntAdapter.toJson(writer, value_.navigateFirstPage)
    writer.name("navigateLastPage")
    nullableIntAdapter.toJson(writer, value_.navigateLastPage)
    writer.name("navigatePages")
    nullableIntAdapter.toJson(writer, value_.navigatePages)
    writer.name("navigatepageNums")
    listIntegerAdapter.toJson(writer, value_.navigatepageNums)
    writer.name("nextPage")
    nullableIntAdapter.toJson(writer, value_.nextPage)
    writer.name("pageNum")
    nullableIntAdapter.toJson(writer, value_.pageNum)
    writer.name("pageSize")
    nullableIntAdapter.toJson(writer, value_.pageSize)
    writer.name("pages")
    nullableIntAdapter.toJson(writer, value_.pages)
    writer.name("prePage")
    nullableIntAdapter.toJson(writer, value_.prePage)
    writer.name("size")
    nullableIntAdapter.toJson(writer, value_.size)
    writer.name("startRow")
    nullableIntAdapter.toJson(writer, value_.startRow)
    writer.name("total")
    nullableIntAdapter.toJson(writer, value_.total)
    writer.endObject()
  }

  /**
   * The capacity of 38 is the exact length of the text produced,
   * GeneratedJsonAdapter(FollowDataResult).
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FollowDataResult").append(')') }
}
