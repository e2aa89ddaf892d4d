/*
 * Application subclass that sets up the app's process-wide services at startup. attachBaseContext
 * runs first: it wraps the context with the managed locale only in the main process, then sets
 * AppConfig, Foundation and the SDK initializer so they are ready before onCreate. onCreate
 * installs a crash handler, initializes modules and starts a network ping in every process. Only
 * in the main process does it then configure locale, UI defaults, networking, login, statistics,
 * RTM messaging and live features. The shared configHolder is passed both to the API error handler
 * and to RtmCore.
 */
package com.dalsato.soda

import app.account.AppViewModel
import app.account.UserSession
import app.analytics.Analytics
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.webkit.WebView
import account.api.CommonApiErrorHandler
import app.audio.AudioNotificationManager
import app.audio.AudioPlayerController
import build.BuildFlags
import app.audio.cache.AudioCacheManager
import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.Utils
import com.dalsato.base.permission.PermissionLite
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.base.test.TestConfigCenter
import com.dalsato.biz.live.utils.LineStatusUploader
import com.dalsato.soda.app.page.PageLifecycleHelper
import com.dalsato.soda.biz.login.LoginActivity
import com.dalsato.soda.biz.push.PushManager
import com.dalsato.soda.helper.MyRequestPermissionRationaleCallback
import com.dalsato.soda.utils.AppActiveHelper
import com.dalsato.soda.widgets.SimpleRefreshFooter
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.common.AppConfig
import app.common.DeviceInfo
import country.CountryManager
import crash.CrashReporter
import app.ext.AppScope
import feedback.FeedbackHelper
import file.FileManager
import app.foundation.Foundation
import app.helper.DeviceInfoProvider
import app.helper.HttpMetricReporter
import app.helper.PushHandler
import app.helper.ServiceRegistry
import identity.IdUtils
import java.util.Locale
import kotlinx.coroutines.launch
import app.live.LiveCore
import locale.LocaleChangeObserver
import locale.LocaleManager
import log.Logger
import login.LoginIntentProvider
import app.metrics.MetricsListenerFactory
import app.net.retrofit.ApiInterceptor
import app.net.retrofit.ApiServiceFactory
import app.net.retrofit.RetrofitBootstrap
import app.result.LogoutReason
import app.live.rtm.GlobalMessageHub
import app.live.rtm.RtmAuthProvider
import app.live.rtm.RtmCore
import app.startup.ARouterInitializer
import app.startup.RemoteLoginHandlerImpl
import app.startup.SdkInitializer
import startup.StartupInitializer
import app.thread.runOnThread as runInBackground
import blkv.core.open
import toast.ToastStyle
import app.analytics2.AnalyticsTracker
import app.util.PingUtils
import app.util.ProcessNotificationHelper
import app.util.ProcessRestarter
import app.util.ResourceUtils

class SodaApplication : Application() {
    @JvmField
    val configHolder = RemoteLoginHandlerImpl()
    override fun attachBaseContext(newBase: Context) {
        // Only the main process attaches the locale-wrapped context; other processes attach the
        // raw one.
        if (ProcessNotificationHelper.isMainProcess(newBase)) {
            super.attachBaseContext(LocaleManager.wrapContext(newBase))
        } else {
            super.attachBaseContext(newBase)
        }
        // These run before onCreate, so AppConfig and Foundation are set before any onCreate step
        // reads them; initFacebookSdk, for one, later reads AppConfig.isDebug stored here.
        initSdkConfig()
        initFoundation()
        SdkInitializer.init(this)
    }

    /**
     * 初始化基础配置数据
     */
    fun initSdkConfig() {
        // Version code 210031 and name "2.10.3" are literals here and are repeated in
        // initFoundation and logAppInfo, so a version change has to touch each place; channel and
        // app key come from manifest meta-data.
        AppConfig.init(
            this, BuildFlags.IS_DEBUG, 210031, "2.10.3",
            AppConfig.getMetaData(this, "CHANNEL_ID_VALUE"),
            AppConfig.getMetaData(this, "APP_KEY"), "release", "2024-11-16 14:49:58"
        )
    }

    /**
     * 初始化基础组件
     */

    fun initFoundation() {
        // Opens the "foundation" store through blkv open with the arguments true and 8192 and
        // passes it along with the same version code used in initSdkConfig.
        Foundation.initialize(
            this@SodaApplication,
            open("foundation", true, 8192),
            Foundation.Configuration(210031),
        )
    }

    /**
     * 注册listener
     */
    fun registerListeners() {
        // AudioPlayAction becomes the player's entity callback and AudioDetailClassProvider
        // supplies the activity class for the audio notification.
        AudioPlayerController.setEntityCallback(AudioPlayAction)
        AudioNotificationManager.activityClassProvider = AudioDetailClassProvider
    }

    /**
     * 初始化模块
     */
    fun initModules() {
        // 注册国家信息
        CountryManager.init()

        // 系统
        StartupInitializer.init(this)

        // Analytics 统计
        Analytics.enableCollection()

        // facebook init
        initFacebookSdk()

        // push
        PushManager.initPush(this)

        // WebView multi process used
        setWebViewDataSuffix()
    }

    /**
     * Enables auto-init and forces full initialization before sdkInitialize; its callback turns on
     * advertiser-ID collection and automatic app-event logging, and adds app-event debug logging
     * only when AppConfig.isDebug is set.
     */
    fun initFacebookSdk() {
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()
        FacebookSdk.sdkInitialize(this) {
            FacebookSdk.setAdvertiserIDCollectionEnabled(true) //允许定向广告
            FacebookSdk.setAutoLogAppEventsEnabled(true) //自动收集事件器
            if (AppConfig.isDebug) {
                FacebookSdk.setIsDebugEnabled(true)
                FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
            }
        }
    }

    /**
     * 注册 id 提供者：首选 id 为空时使用备用 id
     */
    fun setupChannelProvider() {
        // The getter queries IdUtils on every read and returns the fallback ID when the primary
        // one is null or blank; the setter discards what it is given, so assigning storedId has no
        // effect.
        DeviceInfo.idCache = object : DeviceInfo.DeviceIdCache() {
            override var storedId: String?
                get() {
                    val id = IdUtils.getPrimaryId(this@SodaApplication)
                    return if (id.isNullOrBlank()) IdUtils.getFallbackId(this@SodaApplication) else id
                }
                set(value) {}
        }
    }

    /**
     * 注册登录跳转页
     */
    fun registerLoginIntent() {
        // The registered lambda builds a new LoginActivity intent from the application context
        // each time it is invoked.
        LoginIntentProvider.setProvider { Intent(this, LoginActivity::class.java) }
    }


    /**
     * 初始化接口
     */
    fun initTasks() {
        // Adds the error handler sharing configHolder, the registry's client and excluded paths,
        // and an ApiInterceptor to the factory builder, then sets a metrics listener reporting
        // through HttpMetricReporter; onCreate calls this after RetrofitBootstrap.initialize.
        ApiServiceFactory.builder().apply {
            add(CommonApiErrorHandler(configHolder))
            add(ServiceRegistry.client)
            add(ServiceRegistry.excludedPaths)
            add(ApiInterceptor())
            setMetricsListener(MetricsListenerFactory.create(HttpMetricReporter()))
        }
    }

    override fun onCreate() {
        super.onCreate()
        // BlankJUtils init.
        Utils.init(this)

        // Installed first so exceptions thrown on this thread by the later startup steps reach the
        // crash handler.
        installCrashHandler()
        // initModules and startPing run in every process, not just the main one; all steps below
        // the check are main-process only.
        initModules()
        startPing()
        // 是否为主进程
        if (ProcessNotificationHelper.isMainProcess(this)) {
            // 注册语言监听
            initLocaleListener()

            logAppInfo()

            setupRefreshLayouts()

            requestPermissions()

            // RetrofitBootstrap and FileManager are started before initTasks configures the API
            // factory.
            RetrofitBootstrap.initialize()
            FileManager.start()

            // Init Api
            initTasks()

            registerLoginIntent()

            // Test Config
            initTestConfigCenter()

            registerListeners()

            initStatistics()

            initTypography()

            LineStatusUploader.registerObserver()
            // AppViewModel.init runs before the coroutine below, which refreshes the system config
            // on the main dispatcher without holding up onCreate.
            AppViewModel.init()
            // The server's copy replaces the cached one once the start is done.
            AppScope.launch(kotlinx.coroutines.Dispatchers.Main) { AppViewModel.getOrUpdateSysConfig() }

            // UserSession is initialized before RtmCore receives configHolder and before
            // GlobalMessageHub and FeedbackHelper are added as login listeners.
            UserSession.initialize(
                RtmAuthProvider(),
                PushHandler(),
            )
            RtmCore.init(configHolder)
            UserSession.addLoginListener(GlobalMessageHub)
            UserSession.addLoginListener(FeedbackHelper)

            ARouterInitializer.init(this)

            // LiveCore receives DeepLinkHandler, which routes each URI it is given to PushManager.
            LiveCore.initialize(DeepLinkHandler)
            // app 活跃监听
            AppActiveHelper.init()
            // Replaces DeviceInfo.idCache only after all earlier main-process steps have run.
            setupChannelProvider()
        }
    }

    /**
     * 注册 locale 变更监听.
     */
    fun initLocaleListener() {
        // Initializes LocaleManager and calls setLocale with null before any change listener is
        // attached.
        LocaleManager.init()

        LocaleManager.setLocale(null)

        // Both callbacks apply the new locale, so it is set once while the change is in progress
        // and again after it completes.
        LocaleManager.setChangeListener(
            object : LocaleChangeObserver {
                override fun onLocaleChanging(oldLocale: Locale, newLocale: Locale) {
                    LocaleManager.setLocale(newLocale)
                }

                override fun onLocaleChanged(oldLocale: Locale, newLocale: Locale) {
                    LocaleManager.setLocale(newLocale)
                }
            },
        )
    }

    /**
     * 权限申请解释回调
     */
    fun requestPermissions() {
        // 全局权限申请为用户提供解释弹窗
        PermissionLite.updateDelegate(MyRequestPermissionRationaleCallback())
    }

    /**
     * 刷新Layout 样式.
     */
    fun setupRefreshLayouts() {
        // Defaults for every SmartRefreshLayout created afterwards: a MaterialHeader with a white
        // progress background and the splash colour scheme, and a SimpleRefreshFooter.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
            MaterialHeader(context).apply {
                setProgressBackgroundColorSchemeColor(ResourceUtils.getColor(com.dalsato.res.R.color.white))
                setColorSchemeColors(ResourceUtils.getColor(com.dalsato.res.R.color.color_splash))
            }
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> SimpleRefreshFooter(context) }
    }

    /**
     * 统计
     */
    fun initStatistics() {
        // AnalyticsTracker receives its device info provider first; lifecycle observers for
        // statistics and for pages are then registered on this application.
        AnalyticsTracker.init(DeviceInfoProvider())
        // 注册生命周期
        StatisticsCenter.registerLifecycleObserver()
        PageLifecycleHelper.register(this)
    }

    /**
     * 初始化测试配置
     */
    fun initTestConfigCenter() {
        // Three lambdas go to TestConfigCenter: one logs the user out with LogoutReason.LogOut,
        // one stops playback with true and clears the audio cache, and one returns
        // DeviceInfo.randomId when invoked.
        TestConfigCenter.initialize({ UserSession.logout(LogoutReason.LogOut) }, {
            AudioPlayerController.stop(true)
            AudioCacheManager.clearCache()
        }, { DeviceInfo.randomId })
    }

    /**
     * 初始化 Toast 样式
     */
    fun initTypography() {
        // Builds a toast style with the bold default typeface, text size 14, no shadow and no
        // italics; the built result is not kept here.
        ToastStyle.Builder.create()
            .typeface(Typeface.DEFAULT_BOLD)
            .textSize(14)
            .shadow(false)
            .italic(false)
            .build()
    }


    /**
     * Google 方案支持多进程使用同一个WebView时对WebView的资源进行隔离
     */
    fun setWebViewDataSuffix() {
        // setDataDirectorySuffix exists only from API 28; a secondary process, whose name differs
        // from the package name (for example "pkg:remote"), gets that name as its WebView data
        // suffix, while the main process keeps the default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = ProcessUtils.getCurrentProcessName()
            if (packageName != processName) WebView.setDataDirectorySuffix(processName)
        }
    }

    /**
     * 应用崩溃捕获
     */
    fun installCrashHandler() {
        // The current thread's existing handler is captured before being replaced so the new one
        // can pass crashes on to it.
        val defaultHandler = Thread.currentThread().uncaughtExceptionHandler

        // Logs the throwable, flushes the log so it is written before the process ends, asks
        // ProcessRestarter to restart the app, then hands the throwable to the previous handler if
        // one existed; only the calling thread, the main thread when run from onCreate, gets this
        // handler.
        Thread.currentThread().setUncaughtExceptionHandler { thread, throwable ->
            Logger.logError(
                "tag_crash", "发现未捕获异常 ==>", throwable
            )

            Logger.flush()

            ProcessRestarter.restartApp(true)

            // Chain to the original handler
            defaultHandler?.uncaughtException(thread, throwable)
        }
    }

    /**
     * 启动 ping
     */
    fun startPing() {
        // Runs the ping on the IO dispatcher inside AppScope so onCreate does not wait for it.
        AppScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            PingUtils.pingNetwork()
        }
    }

    /**
     * 输出包信息
     */
    fun logAppInfo() {
        // On a background thread, attaches CrashReporter to the application and then builds a
        // multi-line summary of version, channel, device, screen and ABI; an exception while
        // building it is logged rather than thrown.
        runInBackground {
            CrashReporter.getInstance().attach(this)

            try {
                val baseInfo = StringBuilder().apply {
                    appendLine()
                    append("versionCode:").appendLine(210031)
                    append("versionName:").appendLine("2.10.3")
                    append("Channel:").appendLine(
                        AppConfig.getMetaData(
                            this@SodaApplication, "CHANNEL_ID_VALUE"
                        )
                    )

                    append("brand:").appendLine(Build.BRAND)
                    append("model:").appendLine(Build.MODEL)
                    append("AndroidVersion:").appendLine(Build.VERSION.SDK_INT)

                    // Metrics come from the system resources rather than this app's, and print as,
                    // for example, "Resolution:1080 x 2400".
                    val metrics = Resources.getSystem().displayMetrics
                    append("Resolution:").append(metrics.widthPixels).append(" x ")
                        .appendLine(metrics.heightPixels)
                    append("Hardware:").appendLine(Build.HARDWARE)
                    append("Board:").appendLine(Build.BOARD)
                    // Only the first ABI in the supported list is logged; an empty list appends
                    // the text "null".
                    append("ABIs:").appendLine(Build.SUPPORTED_ABIS.firstOrNull())

                    append("                    ")
                }
                Logger.logInfo("appBaseInfo", baseInfo.toString())
            } catch (e: Exception) {
                Logger.logException("appBaseInfo", e)
            }
        }
    }
}
