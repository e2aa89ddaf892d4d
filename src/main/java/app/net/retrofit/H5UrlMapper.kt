package app.net.retrofit

import okhttp3.HttpUrl

/**
 * Maps the URL of an H5 page to the one to load: in the China region the host becomes the CN H5
 * domain (DomainRouter). Call it after every query parameter is appended.
 */
class H5UrlMapper private constructor() {

    fun toUrl(url: HttpUrl): String = DomainRouter.routeH5(url).toString()

    companion object {
        val instance: H5UrlMapper by lazy { H5UrlMapper() }

        fun processUrl(url: String): String = DomainRouter.routeH5(url)

        fun resolveUrl(url: String): String = DomainRouter.routeH5(url)
    }
}
