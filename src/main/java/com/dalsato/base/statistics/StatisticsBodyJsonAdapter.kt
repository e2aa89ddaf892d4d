/*
 * Moshi adapter that turns StatisticsBody to and from a JSON object with "source" and "events"
 * keys. While reading, a bit mask records whether "source" appeared. If it did, the primary
 * constructor is called directly. Otherwise the Kotlin default-argument constructor is found by
 * reflection, cached, and fills in "app". Writing emits both keys every time.
 */
package com.dalsato.base.statistics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class StatisticsBodyJsonAdapter(moshi: Moshi) : JsonAdapter<StatisticsBody>() {
    /**
     * Key order here fixes the indices that selectName returns, so "source" maps to branch 0 and
     * "events" to branch 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("source", "events")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "source")

    private val eventsAdapter: JsonAdapter<List<StatisticsItem>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, StatisticsItem::class.java),
            emptySet(),
            "events",
        )

    /**
     * Caches the reflected defaults constructor. If two threads race, both only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<StatisticsBody>? = null

    override fun fromJson(reader: JsonReader): StatisticsBody {
        // Each set bit marks a parameter left to its default value
        var mask = -1
        var source: String? = null
        var events: List<StatisticsItem>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    source = stringAdapter.fromJson(reader)
                    if (source == null) {
                        throw Util.unexpectedNull(
                            "source",
                            "source",
                            reader
                        )
                    }
                    // Clears bit 0, the bit for source, so a mask of -1 (all bits set) becomes -2.
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    events = eventsAdapter.fromJson(reader)
                    if (events == null) {
                        throw Util.unexpectedNull(
                            "events",
                            "events",
                            reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // -2 means source was read. Events has no default, so it has no bit and is checked
        // separately.
        if (mask == -2) {
            if (events == null) {
                throw Util.missingProperty("events", "events", reader)
            }
            // source cannot be null here, because branch 0 throws on a JSON null.
            return StatisticsBody(source as String, events)
        } else {
            // The mask is still -1 when source was absent. Bit 0 stays set, so the defaults
            // constructor substitutes "app" and ignores the null passed for source.
            val constructor = constructorRef ?: StatisticsBody::class.java.getDeclaredConstructor(
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            if (events == null) {
                throw Util.missingProperty("events", "events", reader)
            }
            return constructor.newInstance(source, events, mask, null)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: StatisticsBody?) {
        // Null bodies are rejected here; nullable writes need nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("events")
        eventsAdapter.toJson(writer, value_.events)
        writer.endObject()
    }

    override fun toString() = buildString(36) {
        append("GeneratedJsonAdapter(").append("StatisticsBody").append(')')
    }
}
