/*
 * Sets up push delivery and turns incoming deep-link URIs into in-app navigation. initPush
 * registers lifecycle callbacks, creates the notification channel and starts the cloud push,
 * Xiaomi and Firebase clients. The callbacks keep a stack of normal-mode base activities and a
 * weak reference to MainActivity. handleIntentUri gets an action from the URI: the host for the
 * app's own scheme, otherwise the path without its leading slash. It records ad-link statistics
 * and navigates with ARouter. Pages other than the home tabs need a live MainActivity; without
 * one, the request goes to the splash screen with the URI and params attached as extras.
 */
package com.dalsato.soda.biz.push

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import app.account.UserSession
import app.chat.PrivateChatHelper
import app.common.AppConfig
import log.Logger
import app.moshi.HomePage
import scheme.PushHandler
import app.startup.SdkInitializer
import app.util.ActivityLifecycleAdapter
import app.util.ResourceUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.sdk.android.push.CloudPushService
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushInitConfig
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.alibaba.sdk.android.push.register.MiPushRegister
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.base.test.TestConfigCenter
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.ActivityMode
import com.dalsato.base.utils.ext.isActivityAtLeastCreated
import com.dalsato.base.utils.ext.queryParamsToBundle
import com.dalsato.soda.R
import com.dalsato.soda.biz.main.MainActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.xiaomi.channel.commonutils.android.Region
import com.xiaomi.mipush.sdk.MiPushClient
import java.lang.ref.WeakReference
import java.util.LinkedList

object PushManager {

    /**
     * The newest activity is at the head, so getTopActivity returns the most recently created
     * tracked activity. Only AbsBaseActivity instances in ActivityMode.Normal are added, and each
     * stays strongly referenced until onActivityDestroyed removes it.
     */
    private val activityStack = LinkedList<AbsBaseActivity>()

    /**
     * A weak reference, so this object does not keep a destroyed MainActivity in memory. It is
     * replaced whenever a MainActivity is created and is never cleared here.
     */
    private var mainActivityRef: WeakReference<MainActivity>? = null

    /**
     * The setter logs every assignment under the deep-link tag.
     */
    var pushHandler: PushHandler? = null
        set(value) {
            field = value
            Logger.i("tag_deeplink", "pushHandler set $value")
        }

    private fun getTopActivity(): FragmentActivity? {
        return activityStack.firstOrNull()
    }

    /**
     * Returns null both when the reference was collected and when the activity is not at least
     * created. Callers therefore treat such a main screen as absent and route through splash.
     */
    private fun getMainActivity(): MainActivity? {
        val main = mainActivityRef?.get()
        return if (main == null || !main.isActivityAtLeastCreated()) {
            null
        } else {
            main
        }
    }

    /**
     * Prefers the intent's data and falls back to the "intent_uri" extra that toHomePage attaches.
     * This recovers the URI whether it arrived directly or through a home or splash redirect.
     */
    fun getIntentUri(intent: Intent?): Uri? {
        return intent?.data ?: intent?.getParcelableExtra<Uri>("intent_uri")
    }

    /**
     * The lifecycle callbacks are registered first, so activities created from then on are
     * tracked. PushServiceFactory.init must run before getCloudPushService is fetched and
     * registered below.
     */
    fun initPush(application: Application) {
        InviteUrlHelper.register()
        application.registerActivityLifecycleCallbacks(activityCallbacks)
        application.createNotificationChannel()
        val initConfig = PushInitConfig.Builder().apply {
            application(application)
            appKey(ResourceUtils.getString(R.string.cloud_push_service_app_key))
            appSecret(ResourceUtils.getString(R.string.cloud_push_service_app_secret))
        }.build()
        PushServiceFactory.init(initConfig)
        MiPushClient.setRegion(Region.Global)
        MiPushRegister.register(
            application,
            ResourceUtils.getString(R.string.cloud_push_service_xiaomi_app_id),
            ResourceUtils.getString(R.string.cloud_push_service_xiaomi_app_key)
        )
        SdkInitializer.init(application)
        val pushService = PushServiceFactory.getCloudPushService()
        // Log level 2 applies to debug builds or when a test config file is present; all other
        // builds use 1.
        if (AppConfig.isDebug || TestConfigCenter.hasTestConfigFile()) {
            pushService.setLogLevel(2)
        } else {
            pushService.setLogLevel(1)
        }
        // The Firebase token is requested only so that success or failure is logged.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Logger.d("tag_push", "FirebaseMessaging token success: ${task.result}")
            } else {
                Logger.e("tag_push", "FirebaseMessaging token fail", task.exception)
            }
        }
        // The callback is given the service so it can log the service's own deviceId on success.
        pushService.register(application, PushInitCallback(pushService))
        // Lets PrivateChatHelper take the chat notification ids that PushMessageReceiver recorded.
        PrivateChatHelper.notificationIdProvider = NotificationIdProvider()
    }

    fun handleIntentUri(intentUri: Uri?) {
        // Opens home with no URI and no params, so no tab or page is preselected.
        val handleFallback = {
            Logger.d("tag_push", "handleSchemeUri fallback")
            toHomePage(null, null)
        }
        // A null URI is only logged; unlike unknown actions, it triggers no fallback navigation.
        if (intentUri == null) {
            Logger.w("tag_push", "handleIntentUri fail: intentUri is empty")
            return
        }
        val action = intentUri.getAction()
        val params = intentUri.queryParamsToBundle()
        Logger.d("tag_push", "handleIntentUri: intentUri=$intentUri, action=$action, params=$params")
        // 记录广告链接事件，上报 ad_params、ad_platform、auto_play 参数
        intentUri.trackAdLink()

        // Tab actions only store a HomePage value under key_home_page_index and pass no URI.
        // Detail actions pass the URI itself so the home or splash screen can open the target.
        when (action) {
            "live_tab_page" -> {
                params.putSerializable(
                    "key_home_page_index",
                    HomePage.Live
                )
                toHomePage(null, params)
            }
            "message_page" -> {
                //消息tab
                params.putSerializable(
                    "key_home_page_index",
                    HomePage.Message
                )
                toHomePage(null, params)
            }
            "episodes_page" -> {
                // 追更
                params.putSerializable(
                    "key_home_page_index",
                    HomePage.Episodes
                )
                toHomePage(null, params)
            }
            "find_page" -> {
                //发现
                params.putSerializable(
                    "key_home_page_index",
                    HomePage.Find
                )
                toHomePage(null, params)
            }
            "mine_page" -> {
                params.putSerializable(
                    "key_home_page_index",
                    HomePage.Me
                )
                toHomePage(null, params)
            }
            "live_page" -> {
                // 直播
                toHomePage(intentUri, params)
            }
            "chapter_detail_page" -> {
                // 章节详情
                toHomePage(intentUri, params)
            }
            "album_detail_page" -> {
                // 小说详情
                toHomePage(intentUri, params)
            }
            "search_page" -> {
                // When main is not alive, checkMainStarted has already redirected with the URI and
                // returns false, so the page is not opened here.
                if (checkMainStarted(intentUri, params)) {
                    openSearchPage()
                }
            }
            "h5_page" -> {
                if (checkMainStarted(intentUri, params)) {
                    val url = params.getString("url").orEmpty()
                    val title = params.getString("title")
                    // A missing or blank url falls back to plain home instead of opening an empty
                    // web page.
                    if (url.isNotBlank()) {
                        openH5Page(url, title)
                    } else {
                        handleFallback()
                    }
                }
            }
            "user_profile" -> {
                if (checkMainStarted(intentUri, params)) {
                    val userId = params.getString("userId").orEmpty()
                    if (userId.isNotBlank()) {
                        openUserProfile(userId)
                    } else {
                        handleFallback()
                    }
                }
            }
            "chat_page" -> {
                // 私聊
                if (checkMainStarted(intentUri, params)) {
                    val targetUserId = params.getString("targetUserId").orEmpty()
                    // Chat opens only with a logged-in session and a non-blank target id;
                    // otherwise home is shown.
                    if (UserSession.isLoggedIn && targetUserId.isNotBlank()) {
                        PrivateChatHelper.openChat(targetUserId)
                    } else {
                        handleFallback()
                    }
                }
            }
            else -> handleFallback()
        }
    }

    /**
     * The event fires whenever the ad_params key is present, even with an empty value. A missing
     * ad_platform is sent as "", and a missing auto_play as "0".
     */
    private fun Uri.trackAdLink() {
        if (queryParameterNames.contains("ad_params")) {
            val adParams = getQueryParameter("ad_params") ?: ""
            val adPlatform = getQueryParameter("ad_platform") ?: ""
            val autoPlay = getQueryParameter("auto_play") ?: "0"
            StatisticsCenter.addEvent(
                "ad_link_received",
                mapOf(
                    "ad_params" to adParams,
                    "ad_platform" to adPlatform,
                    "auto_play" to autoPlay
                ),
                true
            )
        }
    }

    private fun openSearchPage() {
        ARouter.getInstance()
            .build("/main/search")
            .navigation()
    }

    private fun openUserProfile(userId: String) {
        ARouter.getInstance()
            .build("/biz/userProfile")
            .withString("userId", userId)
            .navigation()
    }

    private fun openH5Page(url: String, title: String?) {
        ARouter.getInstance()
            .build("/web/h5")
            .withString("url", url)
            .withString("title", title)
            .navigation()
    }

    /**
     * True when the data host contains "sng.link" or the query holds the Firebase dynamic-link
     * key.
     */
    fun isDeepLinkIntent(intent: Intent?): Boolean {
        val intentUri = intent?.data
        val params = intentUri.queryParamsToBundle()
        return intentUri.isSngLink() ||
            params.containsKey(Constants.FIREBASE_DYNAMIC_LINK_DATA)
    }

    private fun Uri?.isSngLink(): Boolean {
        // This is a substring match, so both "a.sng.link" and "sng.links.com" count.
        return this?.host?.contains("sng.link") == true
    }

    /**
     * With main alive, SINGLE_TOP plus CLEAR_TOP reuses the existing home and drops the activities
     * above it. Otherwise NEW_TASK plus CLEAR_TASK starts splash as the root of a fresh task. Both
     * routes carry the params bundle and the URI under "intent_uri".
     */
    private fun toHomePage(intentUri: Uri?, params: Bundle?) {
        val mainActivity = getMainActivity()
        if (mainActivity != null) {
            Logger.d("tag_push", "toHomePage: uri=$intentUri, params=$params")
            ARouter.getInstance().build("/main/home")
                .with(params)
                .withParcelable("intent_uri", intentUri)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation()
        } else {
            Logger.d("tag_push", "toSplashPage: uri=$intentUri, params=$params")
            ARouter.getInstance().build("/main/splash")
                .with(params)
                .withParcelable("intent_uri", intentUri)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation()
        }
    }

    /**
     * Public so callers can compute the action the same way routing does; a null receiver gives
     * null.
     */
    fun Uri?.getAction(): String? {
        if (this == null) {
            return null
        }
        return if (scheme == Constants.SCHEME_SODA_APP) {
            host
        } else {
            getUriPath()
        }
    }

    // Called both as PushManager.getAction(uri) and, inside with(PushManager), as uri.getAction().
    @JvmName("getActionOf")
    fun getAction(uri: Uri?): String? = uri.getAction()

    /**
     * "/live_page" becomes "live_page". Only one leading slash is removed, so "//a" becomes "/a",
     * and a null path becomes "".
     */
    private fun Uri.getUriPath(): String {
        var path = path.orEmpty()
        // 移除开头的无用斜杠
        if (path.startsWith("/")) {
            path = path.substring(1, path.length)
        }
        return path
    }

    /**
     * Not a pure check: when main is absent it also navigates to splash with the URI and params
     * before returning false.
     */
    private fun checkMainStarted(intentUri: Uri?, params: Bundle?): Boolean {
        val main = getMainActivity()
        if (main != null) {
            Logger.d("tag_push", "checkMainStarted: started")
            return true
        } else {
            Logger.w("tag_push", "checkMainStarted: not started")
            toHomePage(intentUri, params)
        }
        return false
    }

    /**
     * Returns early if the channel already exists, so the importance, lights and vibration are set
     * only when the channel is first created.
     */
    private fun Context.createNotificationChannel() {
        val notifyManager = NotificationManagerCompat.from(this)
        val existsChannel = notifyManager.getNotificationChannelCompat(Constants.CHANNEL_ID)
        if (existsChannel != null) {
            return
        }
        val channel = NotificationChannelCompat.Builder(
            Constants.CHANNEL_ID,
            NotificationManagerCompat.IMPORTANCE_HIGH
        ).apply {
            setName("push notification channel")
            setLightsEnabled(true)
            setVibrationEnabled(true)
        }.build()
        notifyManager.createNotificationChannel(channel)
    }

    private object Constants {

        const val SCHEME_SODA_APP = "sodaapp"

        const val FIREBASE_DYNAMIC_LINK_DATA = "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA"

        const val CHANNEL_ID = "push_notification_channel_id"
    }

    /**
     * Logs service.deviceId rather than the deviceId parameter.
     */
    private class PushInitCallback(
        private val service: CloudPushService
    ) : CommonCallback {

        override fun onSuccess(deviceId: String?) {
            Logger.d("tag_push", "cloud push service init success, deviceId=${service.deviceId}")
        }

        override fun onFailed(errorCode: String?, errorMessage: String?) {
            Logger.w("tag_push", "cloud push service init fail: errorCode=$errorCode, errorMessage=$errorMessage")
        }
    }

    /**
     * Destroy events remove only stack entries; mainActivityRef relies on its weak reference and
     * on getMainActivity's state check.
     */
    private val activityCallbacks = object : ActivityLifecycleAdapter() {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activity.apply {
                if (this is AbsBaseActivity && getAnimationMode() == ActivityMode.Normal) {
                    activityStack.addFirst(this)
                }
                if (this is MainActivity) {
                    mainActivityRef = WeakReference(this)
                }
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            activity.apply {
                if (this is AbsBaseActivity && getAnimationMode() == ActivityMode.Normal) {
                    activityStack.remove(this)
                }
            }
        }
    }

    /**
     * Serves ids from PushMessageReceiver's shared chat notification map, keyed by user id.
     */
    private class NotificationIdProvider : PrivateChatHelper.NotificationIdProvider {
        /**
         * 取出并移除指定用户已记录的本地通知 id。
         */
        override fun get(userId: String): Set<Int>? {
            // Null when nothing was recorded for the user. Removing the entry right after reading
            // hands each set of ids out only once.
            val notificationIds = PushMessageReceiver.getChatNotificationMap()[userId]
            PushMessageReceiver.getChatNotificationMap().remove(userId)
            Logger.d("tag_push", "userId=$userId, notificationIds=$notificationIds")
            return notificationIds
        }
    }

}
