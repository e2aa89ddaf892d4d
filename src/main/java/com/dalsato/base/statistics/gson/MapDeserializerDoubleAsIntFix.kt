/*
 * Converts a JsonElement tree into plain values: objects become LinkedTreeMaps, arrays become
 * lists, and numbers become Int, Long or Double by their text, as DataTypeAdapter does for a
 * stream.
 */
package com.dalsato.base.statistics.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.internal.LinkedTreeMap
import java.lang.reflect.Type

/**
 * Deserializes a map whose whole numbers stay Int or Long instead of Gson's Double.
 */
class MapDeserializerDoubleAsIntFix : JsonDeserializer<Map<String, Any?>> {

    /**
     * Anything but a JSON object at the top, such as an array, yields null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Map<String, Any?>? =
        read(json) as? Map<String, Any?>

    private fun read(element: JsonElement): Any? = when {
        element.isJsonArray -> element.asJsonArray.map { read(it) }
        element.isJsonObject -> element.asJsonObject.entrySet()
            .associateTo(LinkedTreeMap<String, Any?>()) { it.key to read(it.value) }
        // A number's text decides its type: "7" becomes Int, "7.0" stays Double.
        element.isJsonPrimitive -> element.asJsonPrimitive.let { value ->
            when {
                value.isBoolean -> value.asBoolean
                value.isString -> value.asString
                else -> value.asString.let { it.toIntOrNull() ?: it.toLongOrNull() ?: value.asDouble }
            }
        }
        else -> null
    }
}
