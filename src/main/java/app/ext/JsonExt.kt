/*
 * Reads optional JSON fields as nullable values, and parses strings into JSONObject without
 * throwing.
 */
package app.ext

import org.json.JSONObject
import log.Logger

fun JSONObject.getBooleanOrNull(name: String): Boolean? {
    // Only a missing key gives null; a present value that cannot be converted gives the opt
    // fallback, such as false here.
    return if (this.has(name)) this.optBoolean(name) else null
}

fun JSONObject.getDoubleOrNull(name: String): Double? {
    return if (this.has(name)) this.optDouble(name) else null
}

fun JSONObject.getIntOrNull(name: String): Int? {
    return if (this.has(name)) this.optInt(name) else null
}

fun JSONObject.getLongOrNull(name: String): Long? {
    return if (this.has(name)) this.optLong(name) else null
}

fun JSONObject.getStringOrNull(name: String): String? {
    return if (this.has(name)) this.optString(name) else null
}

fun String?.toJsonObject(): JSONObject {
    // Any parse failure is logged and replaced by an empty JSONObject, so callers never see an
    // exception.
    return try {
        JSONObject(this ?: "")
    } catch (e: Exception) {
        Logger.error("tag", "string to json fail", e)
        JSONObject()
    }
}
