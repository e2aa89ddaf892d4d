package com.dalsato.soda.api.main.find

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// Code is generated from kotlin. Do not edit.
internal class HomeTabDataResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<HomeTabDataResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tabs", "index")

  private val tabsAdapter: JsonAdapter<List<HomeTabData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HomeTabData::class.java), setOf(),
      "tabs")

  private val indexAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, setOf(), "index")

  @Volatile
  private var constructorRef: Constructor<HomeTabDataResult>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("HomeTabDataResult").append(')') }

  override fun fromJson(reader: JsonReader): HomeTabDataResult {
    var tabs: List<HomeTabData>? = null
    var index: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          tabs = tabsAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          index = indexAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == -4) {
      HomeTabDataResult(
        tabs = tabs,
        index = index
      )
    } else {
      val localConstructorRef = this.constructorRef
          ?: HomeTabDataResult::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      localConstructorRef.newInstance(tabs, index, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: HomeTabDataResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tabs")
    tabsAdapter.toJson(writer, value.tabs)
    writer.name("index")
    indexAdapter.toJson(writer, value.index)
    writer.endObject()
  }
}
