/*
 * Maps the JSON object {"url": ...} to and from NobleDetailActivity.EffectsInfo using Moshi.
 * fromJson reads known keys into locals and tracks which were present in a bit mask. It then calls
 * the plain constructor when every field was read, or the default-argument constructor otherwise.
 * toJson always writes the single url key.
 */
package com.dalsato.biz.live.noble.activity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NobleDetailActivity_EffectsInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NobleDetailActivity.EffectsInfo>() {

    /**
     * Precomputed name list; selectName returns 0 for "url" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * Volatile so a constructor stored by one thread is visible to others reading the cache.
     */
    @Volatile
    private var constructorCache: Constructor<NobleDetailActivity.EffectsInfo>? = null

    override fun fromJson(reader: JsonReader): NobleDetailActivity.EffectsInfo {
        reader.beginObject()

        var url: String? = null
        // Starts with all bits set; clearing bit 0 marks url as read. For example, {"url":"a"}
        // gives -1 and 0xfffffffe = -2.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here leaves url null but still counts as present.
                    url = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // -2 means url appeared, so no defaults are needed. Otherwise the mask is passed on so the
        // constructor applies url's declared default.
        return if (mask == -2) {
            NobleDetailActivity.EffectsInfo(url = url)
        } else {
            val constructor = constructorCache ?: run {
                val c = NobleDetailActivity.EffectsInfo::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorCache = c
                c
            }
            // The trailing null fills the marker parameter that distinguishes this constructor's
            // signature.
            constructor.newInstance(url, mask, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: NobleDetailActivity.EffectsInfo?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(36 + 17) {
            append("GeneratedJsonAdapter(")
            append("NobleDetailActivity.EffectsInfo")
            append(')')
        }
}
