package app.net.retrofit

import app.common.LocaleInfo
import com.dalsato.base.auge.bean.CNDomains
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Routes requests to the mainland-China domains from the server config (SysConfigMap.cnDomains).
 * Only in the China region, and only for a domain the config sets; otherwise a URL is unchanged.
 */
object DomainRouter {

    @Volatile
    private var cnDomainsProvider: (() -> CNDomains?)? = null

    fun setCnDomains(provider: () -> CNDomains?) {
        cnDomainsProvider = provider
    }

    val cnDomains: CNDomains?
        get() = cnDomainsProvider?.invoke()

    /** The CN API host, or null outside the China region or when none is configured. */
    fun cnApiHost(): String? = cnHost { it.api }

    /** The CN H5 host, or null outside the China region or when none is configured. */
    fun cnH5Host(): String? = cnHost { it.h5app }

    private fun cnHost(select: (CNDomains) -> String?): String? {
        val host = cnDomains?.let(select)?.takeIf { it.isNotBlank() } ?: return null
        return if (LocaleInfo.isChinaRegion) host else null
    }

    /** The H5 URL with its host replaced by the CN H5 host, when there is one. */
    fun routeH5(url: HttpUrl): HttpUrl {
        val host = cnH5Host() ?: return url
        return url.newBuilder().host(host).build()
    }

    /** String form of routeH5; a URL that does not parse is returned as it is. */
    fun routeH5(url: String): String {
        val httpUrl = url.toHttpUrlOrNull() ?: return url
        return routeH5(httpUrl).toString()
    }
}
