/*
 * Rewrites H5 URLs and opens web content. The append functions add a lang or source query
 * parameter through OkHttp's HttpUrl and return the input unchanged when it cannot be parsed.
 * rewriteH5Url swaps in a China host taken from the system config. The open functions start the
 * system browser or route agreement pages to the in-app /web/h5 page.
 */
package app.constants

import android.content.Intent
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsato.base.auge.bean.CNDomains
import com.dalsato.res.R
import app.toast.ToastUtils2
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import app.foundation.getApplication
import app.util.ResourceUtils
import app.common.LocaleInfo
import app.account.AppViewModel

object WebNavigator {

    /** 追加 lang 参数 */
    fun appendLangParam(url: String?): String {
        // Null or blank input gives an empty string, while input that cannot be parsed is returned
        // as it was.
        if (url.isNullOrBlank()) return ""
        val httpUrl = url.toHttpUrlOrNull() ?: return url
        if (httpUrl.queryParameterNames.contains("lang")) return url
        return httpUrl.newBuilder()
            .setQueryParameter("lang", LocaleInfo.localeTag)
            .toString()
    }

    /** 追加 source 参数 */
    fun appendSourceParam(url: String, source: String?): String {
        val httpUrl = url.toHttpUrlOrNull() ?: return url
        val param = source
        // A null or blank source leaves the URL untouched, and setQueryParameter replaces any
        // source value already present.
        if (param.isNullOrBlank()) return url
        return httpUrl.newBuilder()
            .setQueryParameter("source", param)
            .toString()
    }

    val cnDomains: CNDomains?
        get() = AppViewModel.sysConfigMap?.cnDomains

    /** 替换 CN 域名 */
    fun rewriteH5Url(url: String?): String? {
        // A null URL, or one that cannot be parsed, is returned unchanged.
        val httpUrl = url?.toHttpUrlOrNull() ?: return url
        if (url.isBlank()) return url
        val host = cnDomains?.h5app.orEmpty()
        // Only the host changes, so scheme, path and query are kept. Outside the China region, or
        // with no h5app host configured, the URL is returned as given.
        return if (LocaleInfo.isChinaRegion && host.isNotBlank())
            httpUrl.newBuilder().host(host).build().toString()
        else
            url
    }

    /** 在系统浏览器中打开 */
    fun openInBrowser(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // This extra lets the browser reuse one tab for this app's links.
            intent.putExtra("com.android.browser.application_id", getApplication().packageName)
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            getApplication().startActivity(intent)
        } catch (e: Exception) {
            // Any failure, such as no app being able to handle the URL, shows a toast instead of
            // crashing.
            ToastUtils2.showToastRes(R.string.toast_data_error)
        }
    }

    /** 打开隐私政策 */
    fun openPrivacyPolicy() {
        // Both agreement functions pass a URL and a localized title to the /web/h5 route.
        ARouter.getInstance().build("/web/h5")
            .withString("url", AgreementUrls.INSTANCE.privacyUrl)
            .withString("title", ResourceUtils.getString2(R.string.string_user_privacy_policy))
            .navigation()
    }

    /** 打开用户协议 */
    fun openUserAgreement() {
        ARouter.getInstance().build("/web/h5")
            .withString("url", AgreementUrls.INSTANCE.userAgreementUrl)
            .withString("title", ResourceUtils.getString2(R.string.string_user_user_agreement))
            .navigation()
    }

}
