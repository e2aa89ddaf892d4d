/*
 * Gives Gson a reader for untyped JSON that builds ArrayLists and LinkedTreeMaps recursively and
 * parses each number from its text. Writing is left to a default Gson's object adapter.
 */
package com.dalsato.base.statistics.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads event params as maps and lists whose whole numbers stay Int or Long, where Gson's own
 * object adapter would make every number a Double.
 */
class DataTypeAdapter : TypeAdapter<Any>() {

    /**
     * Built on first write from a default Gson.
     */
    private val delegate: TypeAdapter<Any> by lazy { Gson().getAdapter(Any::class.java) }

    override fun write(out: JsonWriter, value: Any?) {
        delegate.write(out, value)
    }

    override fun read(reader: JsonReader): Any? = when (reader.peek()) {
        JsonToken.BEGIN_ARRAY -> {
            val list = ArrayList<Any?>()
            reader.beginArray()
            // Each element is read by a recursive call, so nesting follows the JSON.
            while (reader.hasNext()) list.add(read(reader))
            reader.endArray()
            list
        }
        JsonToken.BEGIN_OBJECT -> {
            val map = LinkedTreeMap<String, Any?>()
            reader.beginObject()
            while (reader.hasNext()) map[reader.nextName()] = read(reader)
            reader.endObject()
            map
        }
        JsonToken.STRING -> reader.nextString()
        // Tried narrowest first: "42" gives Int, "3000000000" gives Long, and "1.5" or "1.0" gives
        // Double.
        JsonToken.NUMBER -> reader.nextString().let { it.toIntOrNull() ?: it.toLongOrNull() ?: it.toDouble() }
        JsonToken.BOOLEAN -> reader.nextBoolean()
        JsonToken.NULL -> {
            reader.nextNull()
            null
        }
        else -> throw IllegalStateException("unexpected token ${reader.peek()}")
    }
}
