/*
 * Installs an app-wide Glide module so that images loaded by URL are fetched through an OkHttp
 * client configured here instead of Glide's default network stack.
 */
package com.dalsato.base.image

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.module.AppGlideModule
import app.net.retrofit.CommonInterceptor
import app.net.retrofit.ClientDns
import com.bumptech.glide.load.model.GlideUrl
import okhttp3.OkHttpClient
import java.io.InputStream
import java.util.concurrent.TimeUnit

/**
 * The annotation lets Glide's annotation processor find and apply this module; Glide supports at
 * most one AppGlideModule per app.
 */
@GlideModule
class MyAppGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Glide loads GlideUrl values as InputStreams over an OkHttp client built here with
        // ClientDns, CommonInterceptor and three 60-second limits.
        registry.replace(
            GlideUrl::class.java, InputStream::class.java,
            OkHttpUrlLoader.Factory(OkHttpClient.Builder()
                .dns(ClientDns())
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(CommonInterceptor()).build()
            )
        )
    }
}
