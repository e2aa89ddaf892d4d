/*
 * Converts LiveTabItemInfo to and from JSON through Moshi, handing each field to a child adapter
 * resolved once from the Moshi instance. fromJson accepts fields in any order, skips unknown names
 * and records in a bitmask which defaulted fields appeared, so absent ones get their declared
 * defaults. itemType is required and rejected when null. toJson writes all three names every time,
 * with null values included.
 */
package com.dalsato.soda.biz.main.live.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.dalsato.biz.live.api.model.FeedListResult
import java.lang.reflect.Constructor
import livetab.LiveTabItemType
import app.live2.BannerItem

class LiveTabItemInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LiveTabItemInfo>() {
  /**
   * The order of these names fixes the indexes 0, 1 and 2 that selectName returns below; an
   * unrecognised name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("itemType", "banners", "feedDetail")

  private val itemTypeAdapter: JsonAdapter<LiveTabItemType> = moshi.adapter(LiveTabItemType::class.java,
      emptySet(), "itemType")

  private val bannersAdapter: JsonAdapter<List<BannerItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BannerItem::class.java), emptySet(),
      "banners")

  private val feedDetailAdapter: JsonAdapter<FeedListResult.FeedDetail?> =
      moshi.adapter(FeedListResult.FeedDetail::class.java, emptySet(), "feedDetail")

  @Volatile
  private var constructorRef: Constructor<LiveTabItemInfo>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("LiveTabItemInfo").append(')')
          .toString()
  }

  override fun fromJson(reader: JsonReader): LiveTabItemInfo {
    var itemType: LiveTabItemType? = null
    var banners: List<BannerItem>? = null
    var feedDetail: FeedListResult.FeedDetail? = null
    // Starts with every bit set; bit 1 stands for banners and bit 2 for feedDetail, and each bit
    // is cleared once its field is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null for itemType fails here, while an absent itemType fails later
            // with missingProperty.
            itemType = itemTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemType",
                "itemType", reader)
        }
        1 -> {
          banners = bannersAdapter.fromJson(reader)
          // $mask: Clear bit for banners
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          feedDetail = feedDetailAdapter.fromJson(reader)
          // $mask: Clear bit for feedDetail
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown fields are consumed so the reader stays positioned on the next name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: when both defaulted fields are read, -1 and ~2 and ~4 gives 0xfffffff9, so the
    // plain constructor is used. If only banners arrives, the mask stays 0xfffffffd and the
    // reflective path runs.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return LiveTabItemInfo(
          itemType = itemType ?: throw Util.missingProperty("itemType", "itemType", reader),
          banners = banners,
          feedDetail = feedDetail)
    }
    // Reflectively invoke the synthetic defaults constructor.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<LiveTabItemInfo> = this.constructorRef ?:
        LiveTabItemInfo::class.java.getDeclaredConstructor(LiveTabItemType::class.java,
            List::class.java, FeedListResult.FeedDetail::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Each bit still set in mask0 tells the constructor to use that parameter's default (null
    // here); the final null fills the marker slot.
    return localConstructor.newInstance(
        itemType ?: throw Util.missingProperty("itemType", "itemType", reader),
        banners,
        feedDetail,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: LiveTabItemInfo?) {
    if (value == null) {
      // Nullable values must be written through a nullSafe() wrapper, which handles null before
      // this method is called.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("itemType")
    itemTypeAdapter.toJson(writer, value.itemType)
    writer.name("banners")
    bannersAdapter.toJson(writer, value.banners)
    writer.name("feedDetail")
    feedDetailAdapter.toJson(writer, value.feedDetail)
    writer.endObject()
  }
}
