/*
 * Reads and writes ActiveBannerInfo as a JSON object with Moshi. fromJson collects fields into
 * locals and records in a bit mask which defaulted fields were present. It then builds the object
 * through the plain constructor or through Kotlin's defaults constructor, so missing fields get
 * their declared defaults.
 */
package com.dalsato.biz.live.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActiveBannerInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ActiveBannerInfo>() {

    /**
     * Each name's index here is the selectName result handled in fromJson, so this order must
     * match the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("bannerImage", "bannerSort", "bannerType", "contentType", "id", "linkUrl", "positionType", "title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "bannerImage")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(), "bannerSort")

    /**
     * Caches the reflective constructor lookup; concurrent first calls may each look it up, and
     * the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<ActiveBannerInfo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ActiveBannerInfo)"

    override fun fromJson(reader: JsonReader): ActiveBannerInfo {
        var bannerImage: String? = null
        var bannerSort: Int? = null
        var bannerType: Int? = null
        var contentType: Int? = null
        var id: Int? = null
        var linkUrl: String? = null
        var positionType: Int? = null
        var title: String? = null
        // 已读取的带默认值字段对应位被清零
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> reader.skipName().also { reader.skipValue() }
                0 -> bannerImage = stringAdapter.fromJson(reader)
                // A present key clears the bit even when its value is null, so an explicit null is
                // kept instead of the default 0.
                1 -> { bannerSort = intAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { bannerType = intAdapter.fromJson(reader); mask = mask and 4.inv() }
                3 -> { contentType = intAdapter.fromJson(reader); mask = mask and 8.inv() }
                4 -> { id = intAdapter.fromJson(reader); mask = mask and 16.inv() }
                5 -> linkUrl = stringAdapter.fromJson(reader)
                6 -> { positionType = intAdapter.fromJson(reader); mask = mask and 64.inv() }
                7 -> title = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // 所有带默认值的字段都已读取，直接调用主构造函数
        if (mask == -95) {
            return ActiveBannerInfo(bannerImage, bannerSort, bannerType, contentType, id, linkUrl, positionType, title)
        }

        val ctor = constructorRef ?: ActiveBannerInfo::class.java.getDeclaredConstructor(
            String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
            String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // Still-set bits tell the constructor which parameters take their defaults. For example,
        // with only bannerSort present, mask is -3, so bannerType, contentType, id and
        // positionType become 0. The trailing null fills the marker parameter.
        return ctor.newInstance(bannerImage, bannerSort, bannerType, contentType, id, linkUrl, positionType, title, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ActiveBannerInfo?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("bannerImage")
        stringAdapter.toJson(writer, value.bannerImage)
        writer.name("bannerSort")
        intAdapter.toJson(writer, value.bannerSort)
        writer.name("bannerType")
        intAdapter.toJson(writer, value.bannerType)
        writer.name("contentType")
        intAdapter.toJson(writer, value.contentType)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("linkUrl")
        stringAdapter.toJson(writer, value.linkUrl)
        writer.name("positionType")
        intAdapter.toJson(writer, value.positionType)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
