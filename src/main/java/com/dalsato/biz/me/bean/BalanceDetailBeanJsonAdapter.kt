/*
 * Converts between JSON objects and BalanceDetailBean, a paging envelope of twenty fields around a
 * list of BalanceBean entries. Four delegate adapters taken from the supplied Moshi do the
 * per-value work: one shared Int adapter for the fourteen numeric fields, a Boolean adapter for
 * the four flags, and two List adapters. fromJson reads keys in any order into nullable locals,
 * then requires every field to be present before it builds the bean. toJson writes all twenty
 * fields back in one fixed order, and the Options indices must stay in step with the when branches
 * in fromJson.
 */
package com.dalsato.biz.me.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BalanceDetailBeanJsonAdapter(moshi: Moshi) : JsonAdapter<BalanceDetailBean>() {
  /**
   * The position of each name here is what selectName returns and what the when in fromJson
   * switches on; for example, "list" is 7 and "total" is 19. Reordering this list without
   * renumbering the branches would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("endRow",
      "firstPage", "hasNextPage", "hasPreviousPage", "isFirstPage", "isLastPage", "lastPage",
      "list", "navigateFirstPage", "navigateLastPage", "navigatePages", "navigatepageNums",
      "nextPage", "pageNum", "pageSize", "pages", "prePage", "size", "startRow", "total")

  /**
   * This one primitive Int adapter serves all fourteen Int fields, not only endRow, whose name is
   * passed with the lookup.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
      "endRow")

  /**
   * Shared by hasNextPage, hasPreviousPage, isFirstPage and isLastPage.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
      emptySet(), "hasNextPage")

  /**
   * Built from a parameterized List<BalanceBean> type, so Moshi supplies a collection adapter that
   * hands each element to the BalanceBean adapter.
   */
  private val listAdapter: JsonAdapter<List<BalanceDetailBean.BalanceBean>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BalanceDetailBean.BalanceBean::class.java),
      emptySet(), "list")

  /**
   * Elements use the boxed Integer type because the elements of a generic list cannot be primitive
   * ints.
   */
  private val intListAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Int::class.javaObjectType), emptySet(), "navigatepageNums")

  /**
   * Capacity 39 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 17
   * for "BalanceDetailBean" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("BalanceDetailBean").append(')')
  }

  /**
   * Reads one JSON object into a BalanceDetailBean. The result is never partial: any missing, null
   * or mistyped field ends in an exception.
   */
  override fun fromJson(reader: JsonReader): BalanceDetailBean {
    // Every field starts as null, so after the loop a null means the key never appeared.
    var endRow: Int? = null
    var firstPage: Int? = null
    var hasNextPage: Boolean? = null
    var hasPreviousPage: Boolean? = null
    var isFirstPage: Boolean? = null
    var isLastPage: Boolean? = null
    var lastPage: Int? = null
    var list: List<BalanceDetailBean.BalanceBean>? = null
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
    // beginObject fails if the next token is not an object, which includes a JSON null at this
    // level.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName matches the next key against options and returns its index, or -1 for a key not
      // in the list. If a key appears twice in the object, it is read again and the later value
      // overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> {
          // Every branch follows the same pattern: decode with the shared adapter, reject a null
          // result with a JsonDataException that names the property, then store the value in its
          // local.
          val originalValue = intAdapter.fromJson(reader)
          if (originalValue == null) {
            throw Util.unexpectedNull("endRow", "endRow", reader)
          }
          endRow = originalValue
        }
        1 -> {
          val originalValue = intAdapter.fromJson(reader)
          if (originalValue == null) {
            throw Util.unexpectedNull("firstPage", "firstPage", reader)
          }
          firstPage = originalValue
        }
        2 -> {
          val originalValue = booleanAdapter.fromJson(reader)
          if (originalValue == null) {
            throw Util.unexpectedNull("hasNextPage", "hasNextPage", reader)
          }
          hasNextPage = originalValue
        }
        3 -> {
          val originalValue = booleanAdapter.fromJson(reader)
          if (originalValue == null) {
            throw Util.unexpectedNull("hasPreviousPage", "hasPreviousPage", reader)
          }
          hasPreviousPage = originalValue
        }
        4 -> {
          val originalValue = booleanAdapter.fromJson(reader)
          if (originalValue == null) {
            throw Util.unexpectedNull("isFirstPage", "isFirstPage", reader)
          }
          isFirstPage = originalValue
        }
        5 -> {
          val originalValue = booleanAdapter.fromJson(reader)
          if (originalValue == null) {
            throw Util.unexpectedNull("isLastPage", "isLastPage", reader)
          }
          isLastPage = originalValue
        }
        6 -> {
          val originalValue = intAdapter.fromJson(reader)
          if (originalValue == null) {
            throw Util.unexpectedNull("lastPage", "lastPage", reader)
          }
          lastPage = originalValue
        }
        7 -> {
          // The whole array is decoded by listAdapter; an empty array is accepted and stored as an
          // empty list, and only a null value is rejected.
          val originalValue = listAdapter.fromJson(reader)
          if (originalValue == null) {
            throw Util.unexpectedNull("list", "list", reader)
          }
          list = originalValue
        }
        8 -> {
          val originalValue = intAdapter.fromJson(reader)
          if (originalValue == null) {
            throw Util.unexpectedNull("navigateFirstPage", "navigateFirstPage", reader)
          }
          navigateFirstPage = originalValue
        }
        9 -> {
          val originalValue = intAdapter.fromJson(reader)
          if (originalValue == null) {
            throw Util.unexpectedNull("navigateLastPage", "navigateLastPage", reader)
          }
          navigateLastPage = originalValue
        }
        10 -> {
          val originalValue = intAdapter.fromJson(reader)
          if (originalValue == null) {
            throw Util.unexpectedNull("navigatePages", "navigatePages", reader)
          }
          navigatePages = originalValue
        }
        11 -> {
          val originalValue = intListAdapter.fromJson(reader)
          if (originalValue == null) {
            throw Util.unexpectedNull("navigatepageNums", "navigatepageNums", reader)
          }
          navigatepageNums = originalValue
        }
        12 -> {
          val originalValue = intAdapter.fromJson(reader)
          if (originalValue == null) {
            throw Util.unexpectedNull("nextPage", "nextPage", reader)
          }
          nextPage = originalValue
        }
        13 -> {
          val originalValue = intAdapter.fromJson(reader)
          if (originalValue == null) {
            throw Util.unexpectedNull("pageNum", "pageNum", reader)
          }
          pageNum = originalValue
        }
        14 -> {
          val originalValue = intAdapter.fromJson(reader)
          if (originalValue == null) {
            throw Util.unexpectedNull("pageSize", "pageSize", reader)
          }
          pageSize = originalValue
        }
        15 -> {
          val originalValue = intAdapter.fromJson(reader)
          if (originalValue == null) {
            throw Util.unexpectedNull("pages", "pages", reader)
          }
          pages = originalValue
        }
        16 -> {
          val originalValue = intAdapter.fromJson(reader)
          if (originalValue == null) {
            throw Util.unexpectedNull("prePage", "prePage", reader)
          }
          prePage = originalValue
        }
        17 -> {
          val originalValue = intAdapter.fromJson(reader)
          if (originalValue == null) {
            throw Util.unexpectedNull("size", "size", reader)
          }
          size = originalValue
        }
        18 -> {
          val originalValue = intAdapter.fromJson(reader)
          if (originalValue == null) {
            throw Util.unexpectedNull("startRow", "startRow", reader)
          }
          startRow = originalValue
        }
        19 -> {
          val originalValue = intAdapter.fromJson(reader)
          if (originalValue == null) {
            throw Util.unexpectedNull("total", "total", reader)
          }
          total = originalValue
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so skipName must run first. skipValue then
          // discards the whole value, including any nested object or array, which leaves the
          // reader at the next key.
          reader.skipValue()
        }
      }
    }
    // endObject runs before the required-field checks, so the reader is already past the closing
    // brace when a missing-property error is raised.
    reader.endObject()
    // All twenty fields are required. The checks run in declaration order, so if both endRow and
    // total are absent, the error names endRow. Util.missingProperty builds a JsonDataException
    // carrying the property name, its JSON name and the reader path.
    if (endRow == null) {
      throw Util.missingProperty("endRow", "endRow", reader)
    }
    if (firstPage == null) {
      throw Util.missingProperty("firstPage", "firstPage", reader)
    }
    if (hasNextPage == null) {
      throw Util.missingProperty("hasNextPage", "hasNextPage", reader)
    }
    if (hasPreviousPage == null) {
      throw Util.missingProperty("hasPreviousPage", "hasPreviousPage", reader)
    }
    if (isFirstPage == null) {
      throw Util.missingProperty("isFirstPage", "isFirstPage", reader)
    }
    if (isLastPage == null) {
      throw Util.missingProperty("isLastPage", "isLastPage", reader)
    }
    if (lastPage == null) {
      throw Util.missingProperty("lastPage", "lastPage", reader)
    }
    if (list == null) {
      throw Util.missingProperty("list", "list", reader)
    }
    if (navigateFirstPage == null) {
      throw Util.missingProperty("navigateFirstPage", "navigateFirstPage", reader)
    }
    if (navigateLastPage == null) {
      throw Util.missingProperty("navigateLastPage", "navigateLastPage", reader)
    }
    if (navigatePages == null) {
      throw Util.missingProperty("navigatePages", "navigatePages", reader)
    }
    if (navigatepageNums == null) {
      throw Util.missingProperty("navigatepageNums", "navigatepageNums", reader)
    }
    if (nextPage == null) {
      throw Util.missingProperty("nextPage", "nextPage", reader)
    }
    if (pageNum == null) {
      throw Util.missingProperty("pageNum", "pageNum", reader)
    }
    if (pageSize == null) {
      throw Util.missingProperty("pageSize", "pageSize", reader)
    }
    if (pages == null) {
      throw Util.missingProperty("pages", "pages", reader)
    }
    if (prePage == null) {
      throw Util.missingProperty("prePage", "prePage", reader)
    }
    if (size == null) {
      throw Util.missingProperty("size", "size", reader)
    }
    if (startRow == null) {
      throw Util.missingProperty("startRow", "startRow", reader)
    }
    if (total == null) {
      throw Util.missingProperty("total", "total", reader)
    }
    // Each local has been smart-cast to non-null by the checks above, so each one is passed as a
    // non-null value.
    return BalanceDetailBean(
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
  }

  /**
   * Writes the bean as one JSON object with all twenty fields, in the same order as the options
   * list; a null bean is not written as JSON null but throws instead.
   */
  override fun toJson(writer: JsonWriter, value_: BalanceDetailBean?): Unit {
    if (value_ == null) {
      // Callers that need null output can wrap this adapter with nullSafe(), which handles null
      // before this method is reached.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("endRow")
    intAdapter.toJson(writer, value_.endRow)
    writer.name("firstPage")
    intAdapter.toJson(writer, value_.firstPage)
    writer.name("hasNextPage")
    booleanAdapter.toJson(writer, value_.hasNextPage)
    writer.name("hasPreviousPage")
    booleanAdapter.toJson(writer, value_.hasPreviousPage)
    writer.name("isFirstPage")
    booleanAdapter.toJson(writer, value_.isFirstPage)
    writer.name("isLastPage")
    booleanAdapter.toJson(writer, value_.isLastPage)
    writer.name("lastPage")
    intAdapter.toJson(writer, value_.lastPage)
    writer.name("list")
    // The list goes through the collection adapter, which writes a JSON array and hands each
    // BalanceBean to its own adapter.
    listAdapter.toJson(writer, value_.list)
    writer.name("navigateFirstPage")
    intAdapter.toJson(writer, value_.navigateFirstPage)
    writer.name("navigateLastPage")
    intAdapter.toJson(writer, value_.navigateLastPage)
    writer.name("navigatePages")
    intAdapter.toJson(writer, value_.navigatePages)
    writer.name("navigatepageNums")
    intListAdapter.toJson(writer, value_.navigatepageNums)
    writer.name("nextPage")
    intAdapter.toJson(writer, value_.nextPage)
    writer.name("pageNum")
    intAdapter.toJson(writer, value_.pageNum)
    writer.name("pageSize")
    intAdapter.toJson(writer, value_.pageSize)
    writer.name("pages")
    intAdapter.toJson(writer, value_.pages)
    writer.name("prePage")
    intAdapter.toJson(writer, value_.prePage)
    writer.name("size")
    intAdapter.toJson(writer, value_.size)
    writer.name("startRow")
    intAdapter.toJson(writer, value_.startRow)
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    // Closes the object opened by beginObject above; the writer needs these two calls to be
    // paired.
    writer.endObject()
  }
}
