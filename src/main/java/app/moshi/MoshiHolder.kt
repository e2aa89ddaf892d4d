/*
 * Builds one Moshi instance with the app's custom type adapters and exposes it as a top-level
 * value and through MoshiHolder, whose accessors all return that same instance.
 */
package app.moshi

import com.dalsato.base.moshi.CardTypeAdapter
import com.dalsato.base.moshi.GenderAdapter
import com.dalsato.base.moshi.LiveMessageTypeAdapter
import com.dalsato.base.moshi.LoginMethodAdapter
import com.dalsato.base.moshi.SkuTypeAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

val moshi: Moshi = Moshi.Builder()
    .add(SkuTypeAdapter())
    .add(LoginMethodAdapter())
    .add(GenderAdapter())
    .add(LiveMessageTypeAdapter())
    .add(CardTypeAdapter())
    .build()

/**
 * The shared instance above, reached as an object by the callers that name MoshiHolder.
 */
object MoshiHolder {
    // Renames the JVM getter so it does not clash with getMoshi() declared below.
    @get:JvmName("moshi")
    val moshi: Moshi
        get() = app.moshi.moshi

    fun getMoshi(): Moshi = moshi

    fun get(): Moshi = moshi

    inline fun <reified T> adapter(): JsonAdapter<T> = moshi.adapter(T::class.java)
}

/**
 * A null or unmatched value falls back to HomePage.Find.
 */
fun findByValue(value: String?): HomePage {
    return HomePage.entries.firstOrNull { value == it.value } ?: HomePage.Find
}
