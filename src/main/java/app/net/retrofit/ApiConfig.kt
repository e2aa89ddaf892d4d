package app.net.retrofit

import com.dalsato.base.test.TestConfigCenter
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Where the API is: the configured API URL (TestConfigCenter, which honours the Custom host
 * setting), and its host as requests reach it.
 */
class ApiConfig private constructor() {

    val baseUrl: String
        get() = TestConfigCenter.getApiHostUrl()

    /** The API host: the CN API domain in the China region when configured, else the URL's host. */
    val api: String
        get() = DomainRouter.cnApiHost() ?: baseUrl.toHttpUrlOrNull()?.host.orEmpty()

    companion object {
        private val sharedInstance by lazy { ApiConfig() }

        @JvmStatic
        fun getInstance(): ApiConfig = sharedInstance
    }
}
