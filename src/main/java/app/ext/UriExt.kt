/*
 * Helpers for editing URI queries, converting strings and files, and checking intent flags. The
 * IfAbsent functions only append keys the URI lacks. setQueryParameter(s) rebuild the whole query,
 * so the given keys overwrite existing values.
 */
package app.ext

import android.content.Intent
import android.net.Uri
import androidx.core.net.toFile
import androidx.core.net.toUri
import java.io.File

/**
 * 为Uri添加单个查询参数.如果参数已存在，则不做任何操作.
 */
fun Uri.addQueryParamIfAbsent(key: String, value: String?): Uri {
    val uriBuilder = this.buildUpon()
    // A key present with an empty value returns empty, not null, so it counts as present and is
    // left alone.
    if (this.getQueryParameter(key) == null) {
        uriBuilder.appendQueryParameter(key, value)
    }
    return uriBuilder.build()
}

/**
 * 为Uri添加多个查询参数，只为尚不存在的参数服务.
 */
fun Uri.addQueryParamsIfAbsent(params: Map<String, String>): Uri {
    val uriBuilder = this.buildUpon()
    params.forEach { (key, value) ->
        if (this.getQueryParameter(key) == null) {
            uriBuilder.appendQueryParameter(key, value)
        }
    }
    return uriBuilder.build()
}

fun Uri.setQueryParameter(key: String, value: String?): Uri {
    // Keeps only the first value of each existing name, so repeated keys collapse to one. Existing
    // names keep their order and a new key goes last.
    val map = queryParameterNames.associateWith { name -> getQueryParameter(name) }.toMutableMap()
    map[key] = value
    return this.buildUpon().clearQuery().apply {
        map.forEach {
            appendQueryParameter(it.key, it.value)
        }
    }.build()
}

fun Uri.setQueryParameters(params: Map<String, String>): Uri {
    val map = queryParameterNames.associateWith { name -> getQueryParameter(name) }.toMutableMap()
    params.forEach {
        map[it.key] = it.value
    }
    return this.buildUpon().clearQuery().apply {
        map.forEach {
            appendQueryParameter(it.key, it.value)
        }
    }.build()
}

/**
 * toFile throws for non-file schemes. That and other exceptions become null after the stack trace
 * is printed.
 */
fun Uri.toFileSafe(): File? {
    return try {
        this.toFile()
    } catch (throwable: Exception) {
        throwable.printStackTrace()
        null
    }
}

/**
 * True only when every bit of flag is set.
 */
fun Intent.hasFlag(flag: Int) = flags and flag == flag

fun String.isHttpUrl() = startsWith("http:", true) || startsWith("https:", true)

fun String?.parseUriOrNull(): Uri? = if (isNullOrBlank()) null else try {
    this.toUri()
} catch (throwable: Exception) {
    null
}

fun Uri?.isEmptyUri() = this?.toString().isNullOrEmpty()
