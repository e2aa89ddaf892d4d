/*
 * Opens web addresses in an external browser and turns matching site links in text into clickable,
 * styled spans. linkify replaces each URLSpan with a ClickableLinkSpan, which starts without a
 * listener. setLinkClickListener must then be called on that same Spanned. The open methods add
 * https when the scheme is missing, and all of them go through openInBrowser, which shows a toast
 * instead of throwing when the launch fails.
 */
package app.live.utils

import android.content.Intent
import android.net.Uri
import android.provider.Browser
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import androidx.annotation.ColorInt
import app.account.UserSession
import app.foundation.application
import app.span.ClickableSpanStyle
import app.toast.ToastUtils2
import com.dalsato.res.R
import log.Logger
import java.util.regex.Pattern

/**
 * 超链接工具类
 */
object HyperlinkUtils {

    // 打开浏览器
    fun openInBrowser(url: String) {
        // FLAG_ACTIVITY_NEW_TASK is added because the activity is started from the application
        // context rather than from an activity.
        val intent = Intent()
        // 设置浏览器动作
        intent.action = Intent.ACTION_VIEW
        // 设置链接地址
        intent.data = Uri.parse(url)
        // 添加 FLAG
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // 把自己的包名传入到 extra 里面
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, application.packageName)

        try { // 启动浏览器
            application.startActivity(intent)
        } catch (e: Exception) {
            // Reached when, for example, no installed app handles the VIEW intent. The user sees a
            // generic error toast and the intent is logged.
            ToastUtils2.showToastRes(R.string.toast_operate_error)
            Logger.warn("tag", "openBrowser fail: intent=$intent", e)
        }
    }

    /**
     * 打开房间公告指定 URL 地址
     */
    fun openRoomNoticeUrl(url: String?) {
        val userInfo = UserSession.userInfo
        // Needs both a non-blank url and a signed-in user. Otherwise nothing opens and both values
        // are logged.
        if (!url.isNullOrBlank() && userInfo != null) {
            val realUrl =
                if (url.startsWith("http")) url else "https://$url"
            Logger.debug(
                "tag",
                "openRoomNoticeUrl: url=$realUrl"
            )
            if (isSiteUrl(realUrl)) {
                // Links on the site host get accountId and email appended as query parameters.
                // Links to other hosts open without them.
                openInBrowser(
                    url = Uri.parse(realUrl).buildUpon()
                        .appendQueryParameter("accountId", userInfo.accountId.toString())
                        .appendQueryParameter("email", userInfo.email.toString())
                        .build().toString()
                )
            } else {
                openInBrowser(url = realUrl)
            }
        } else {
            Logger.warn("tag", "openRoomNoticeUrl fail: user=$userInfo, url=$url")
        }
    }

    // 是否为站内域名的链接
    private fun isSiteUrl(url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        // Matches the host itself or any of its subdomains, ignoring case. The leading dot in the
        // suffix stops 'xlivechat.example' from matching. A url with no parseable host returns
        // false.
        return host.equals("livechat.example", ignoreCase = true) ||
            host.endsWith(".livechat.example", ignoreCase = true)
    }

    /**
     * 打开 URL 地址
     */
    fun openUrl(url: String?) {
        if (!url.isNullOrBlank()) {
            val realUrl =
                if (url.startsWith("http")) url else "https://$url"
            Logger.debug("tag", "openUrl: url=$url")
            openInBrowser(url = realUrl)
        } else {
            Logger.warn("tag", "openUrl fail: url is empty")
        }
    }

    // 设置点击监听
    fun setLinkClickListener(spanned: Spanned, listener: ClickableLinkSpan.OnLinkClickListener) {
        // Affects only ClickableLinkSpan instances already on the text, so call it after linkify.
        val spans = spanned.getSpans(
            0, spanned.length, ClickableLinkSpan::class.java
        )
        for (span in spans) {
            span.setOnLinkClickListener(listener)
        }
    }

    /**
     * 设置文本超链接样式以及 URL 地址设置
     */
    fun linkify(text: CharSequence, @ColorInt color: Int): Spannable {
        val spannable = SpannableString.valueOf(text)

        // 创建一个 "模板"，后续通过 Matcher 类 find 方法会在要解析的字符串里面去查找匹配的字符串
        // 匹配站内域名的所有链接
        val pattern = Pattern.compile(
            "(https?://)?([\\da-z.-]+\\.)?(livechat\\.example)((\\?|/\\?|/)[A-Za-z0-9_\\-—#\$¥&=]*)*"
        )
        // The scheme prefix is empty, so each span's url is the matched text as it stands. A match
        // without http stays without a scheme until the open methods add https.
        Linkify.addLinks(spannable, pattern, "")

        val length = spannable.length
        // Collects every URLSpan, including any the text carried before linkify, so those are
        // converted too.
        val spans = spannable.getSpans(0, length, URLSpan::class.java)

        if (spans.isNullOrEmpty()) {
            return spannable
        }

        for (span in spans) {
            // Start and end are read before removeSpan, because a span no longer reports its
            // position once it is removed.
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            // 先移除自带的 URLSpan
            spannable.removeSpan(span)
            // 替换成可监听超链接单击的 Span
            spannable.setSpan(
                ClickableLinkSpan(url = span.url, color = color), start, end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    /**
     * @description 可监听超链接单击的超链接
     */
    class ClickableLinkSpan(
        val url: String,
        @ColorInt color: Int
    ) : ClickableSpanStyle(color) {

        /**
         * Set only through setOnLinkClickListener. Passing null detaches it.
         */
        var clickListener: OnLinkClickListener? = null
            private set

        override fun onClick(widget: View) {
            super.onClick(widget)
            clickListener?.onLinkClick(
                view = widget,
                url = url
            )
        }

        override fun updateDrawState(ds: TextPaint) {
            // super is not called, so the paint gets only the color and underline set here.
            ds.color = color // 设置超链接文本颜色
            ds.isUnderlineText = true // 显示下划线
        }

        interface OnLinkClickListener {
            fun onLinkClick(view: View, url: String)
        }

        fun setOnLinkClickListener(listener: OnLinkClickListener?) {
            this.clickListener = listener
        }
    }
}
