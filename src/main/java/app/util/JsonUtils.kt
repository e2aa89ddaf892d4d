/*
 * Moshi-based JSON helpers that share the instance from MoshiHolder. Each returns null for null or
 * blank input, and logs rather than throws on any exception. The reified variants build the
 * adapter from the call site's type argument.
 */
package app.util

import log.Logger
import app.moshi.MoshiHolder
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

inline fun <reified T> fromJsonAny(json: String?): T? {
    try {
        return if (json.isNullOrBlank()) null
        else MoshiHolder.getMoshi().adapter(T::class.java).fromJson(json)
    } catch (e: Exception) {
        Logger.e("JsonUtil", "fromJson parse failed!!!", e)
    }
    return null
}

inline fun <reified T> fromJsonList(json: String?): List<T>? {
    try {
        return if (json.isNullOrBlank()) null
        else {
            // Builds List<T> as a parameterized type, so Moshi picks a list adapter whose element
            // adapter is for T.
            val type = Types.newParameterizedType(List::class.java, T::class.java)
            val adapter: JsonAdapter<List<T>> = MoshiHolder.getMoshi().adapter(type)
            adapter.fromJson(json)
        }
    } catch (e: Exception) {
        Logger.e("JsonUtil", "fromJsonWithListType parse failed!!!", e)
    }
    return null
}

/**
 * Takes the class explicitly, for callers that cannot use the reified versions.
 */
fun <T> toJsonWithType(obj: T?, type: Class<T>): String? {
    try {
        return if (obj == null) null
        else MoshiHolder.getMoshi().adapter(type).toJson(obj)
    } catch (e: Exception) {
        Logger.e("JsonUtil", "toJson parse failed!!!", e)
    }
    return null
}

inline fun <reified T> toJsonAny(obj: T?): String? {
    try {
        return if (obj == null) null
        else MoshiHolder.getMoshi().adapter(T::class.java).toJson(obj)
    } catch (e: Exception) {
        Logger.e("JsonUtil", "toJson parse failed!!!", e)
    }
    return null
}
