/*
 * Runs the launch screen and decides how the app starts. If a logged-in session is brought to the
 * front, it only forwards the launch URI and closes. Otherwise it shows the system splash with a
 * fade-out and a fixed timeout, records the first open, starts login and fetches remote config.
 * Login and splash exit finish in either order: handleAfterLogin parks the post-login step in
 * pendingAction until splashExited is set, and runPendingAction then runs it. The post-login step
 * opens profile editing for new users, whose result then opens home, or goes straight home with
 * the launch URI and extras.
 */
package com.dalsato.soda.biz.splash

import app.account.LoginHelper
import app.account.UserSession
import app.analytics.Analytics
import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import app.animation.AnimatorListenerAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.ActivityMode
import com.dalsato.base.ui.BarConfig
import com.dalsato.soda.biz.login.ProfileEditActivity
import com.dalsato.soda.biz.push.PushManager
import com.dalsato.soda.databinding.LayoutSplashActivityBinding
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import app.common.Persistent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.live.LiveActionListener
import log.Logger
import app.result.Result
import app.startup.IntentHandler
import app.toast.ToastUtils2

@Route(path = "/main/splash")
@SuppressLint("CustomSplashScreen")
class SplashActivity : AbsBaseActivity(), LiveActionListener {
    companion object {
        /**
         * Upper bound on waiting for the exit animation. For example, if login finishes at 300 ms
         * and the animation never ends, the timeout still marks the splash exited at 1500 ms and
         * the parked action runs.
         */
        private const val SPLASH_TIMEOUT_MS = 1500L
    }

    val binding by lazy {
        LayoutSplashActivityBinding.inflate(layoutInflater)
    }
    /**
     * Registered in a field initializer, so registration happens before the activity starts, as
     * the Activity Result API requires.
     */
    private val profileEditLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onCompletionProfileResult)

    /**
     * Post-login step waiting for the splash to exit. It is set only by handleAfterLogin while
     * splashExited is false and is cleared once it has run.
     */
    private var pendingAction: (() -> Unit)? = null
    /**
     * Set by whichever finishes first, the exit animation or the timeout. Both check it first, so
     * runPendingAction is reached from only one of them.
     */
    private var splashExited = false
    private var launchUri: Uri? = null
    /**
     * Starts as Bundle.EMPTY, so openHome always passes a non-null bundle even when the intent has
     * no extras.
     */
    private var launchExtras = Bundle.EMPTY
    override fun getAnimationMode(): ActivityMode =
        ActivityMode.Temp
    /**
     * Reading binding here inflates the layout through the lazy delegate if nothing has used it
     * yet.
     */
    override fun getBarConfig(): BarConfig =
        BarConfig(
            statusBarColor = Color.TRANSPARENT,
            navigationBarColor = Color.TRANSPARENT,
            statusBarDarkMode = BarConfig.DarkModeType.Light,
            navigationBarDarkMode = BarConfig.DarkModeType.Light,
            keyboardEnable = true,
            false,
            statusBarPaddingView = binding.statusBar,
            navigationBarPaddingView = binding.navigationBar,
        )

    override val isSwipeBackEnabled: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Swallows back presses, so the user cannot leave while login or the splash exit is still
        // pending.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = Unit
        })
        // Captured before the branch, so both the brought-to-front forward and a later openHome
        // use the same URI.
        launchUri = PushManager.getIntentUri(intent)
        launchExtras = intent?.extras ?: Bundle.EMPTY
        IntentHandler.setPendingData(null)
        Logger.info("tag_push", "splash onCreate")
        val toast = intent?.getStringExtra("toast")
        if (!toast.isNullOrBlank()) ToastUtils2.showToastIfNotBlank(toast)
        // Only a logged-in session takes this shortcut. A brought-to-front launch without a
        // session still goes through the full login flow.
        if (isBroughtToFrontLaunch(intent) && UserSession.isLoggedInSession) {
            Logger.info(className, "splash onCreate broughtToFront")
            launchUri?.let { PushManager.handleIntentUri(it) }
            finish()
        } else {
            Logger.info(className, "splash onCreate normalLaunchApp")
            installSplashScreen().apply {
                setOnExitAnimationListener { splashScreen ->
                    val animator = ObjectAnimator.ofFloat(
                        splashScreen.view, "alpha", 0f
                    )
                    // Fades the splash view from its current alpha to 0 over 150 ms.
                    animator.duration = 150L
                    animator.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // The splash view is removed before the pending action runs, so a
                            // navigation it triggers is not covered by the splash.
                            splashScreen.remove()
                            if (splashExited) {
                                Logger.info(className, "onSplashScreenExit: splash screen already exit")
                            } else {
                                Logger.info(className, "onSplashScreenExit: splash screen start exit")
                                splashExited = true
                                runPendingAction()
                            }
                        }
                    })
                    animator.start()
                }
            }
            setContentView(binding.root)
            // Fallback in case the exit animation does not end. lifecycleScope cancels this delay
            // if the activity is destroyed first.
            lifecycleScope.launch(Dispatchers.Main) {
                delay(SPLASH_TIMEOUT_MS)
                if (splashExited) {
                    Logger.info(className, "onSplashScreenTimeout: splash screen already exit")
                } else {
                    Logger.info(className, "onSplashScreenTimeout: splash screen start exit")
                    splashExited = true
                    runPendingAction()
                }
            }
            recordFirstOpen()
            // 启动自动登录流程（成功后再决定打开资料编辑页还是首页）
            tryAutoLogin()
            fetchRemoteConfig()
        }
    }

    private fun fetchRemoteConfig() {
        Firebase.remoteConfig.apply {
            setConfigSettingsAsync(
                remoteConfigSettings {
                    minimumFetchIntervalInSeconds = 3600
                },
            )
            fetchAndActivate().addOnCompleteListener(this@SplashActivity) { task ->
                Logger.debug("remoteConfig", "fetch completed result:${task.isSuccessful}")
            }
        }
    }

    /**
     * A launch counts as brought to front when this activity is not the task root or the intent
     * carries BROUGHT_TO_FRONT. CLEAR_TASK overrides both. For example, BROUGHT_TO_FRONT on a task
     * root gives true, and adding CLEAR_TASK gives false.
     */
    private fun isBroughtToFrontLaunch(intent: Intent): Boolean {
        // 1. 不是 Task 的根 Activity
        val notTaskRoot = !isTaskRoot

        // 2. 是否带有 FLAG_ACTIVITY_CLEAR_TASK
        val isNewTaskFromStart = intent.hasFlag(Intent.FLAG_ACTIVITY_CLEAR_TASK)

        // 3. 是否从后台切回前台
        val isReturningFromBackground = intent.hasFlag(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)

        Logger.info(className, "isTaskRoot=${isTaskRoot}, clearTask=$isNewTaskFromStart, broughtToFront=$isReturningFromBackground")

        if (isNewTaskFromStart) return false

        return notTaskRoot || isReturningFromBackground
    }

    /** 检查 Intent 是否包含指定 flag */
    private fun Intent.hasFlag(flags: Int): Boolean {
        // True only when every bit of the mask is set. For example, mask 0x3 against flags 0x1
        // gives false.
        return (this.flags and flags) == flags
    }

    private fun recordFirstOpen() {
        // Fires only when no login method is stored and the flag is unset. Setting the flag first
        // means the event is recorded at most once.
        if (Persistent.loginMethod == null && !Persistent.firstOpenFlag) {
            Persistent.setFirstOpenFlag(true)
            Analytics.logEvent("my_first_open")
            StatisticsCenter.addEvent("my_first_open", immediately = true)
        }
    }

    private fun tryAutoLogin() {
        lifecycleScope.launch {
            Logger.info(className, "tryLogin start")
            val cachedUser = UserSession.userInfo
            val cachedToken = Persistent.token
            // Auto-login needs a cached user, a non-empty token and a platformRole other than 2.
            // Anything else goes to interactive login.
            if (cachedUser != null && !cachedToken.isNullOrEmpty() && cachedUser.platformRole != 2) {
                // 有缓存信息，进行自动登录
                Logger.info(className, "autoLogin start")
                when (val autoLoginResult = UserSession.autoLogin(cachedUser.userId, cachedToken)) {
                    is Result.Success -> {
                        Logger.info(className, "autoLogin success")
                        handleAfterLogin()
                    }

                    is Result.Error -> {
                        Logger.info(className, "autoLogin fail")
                        // On failure the login page is opened and the session cleared before the
                        // error toast. Cancelling the login sheet finishes all activities.
                        UserSession.openLoginPage()
                        UserSession.clearSession()
                        ToastUtils2.showToastIfNotBlank(autoLoginResult.errorMessage)
                        LoginHelper.checkAndLogin(
                            supportFragmentManager,
                            onLoginSuccess = {
                                Logger.info(className, "login success")
                                handleAfterLogin()
                            },
                            onLoginCancel = { ActivityUtils.finishAllActivities() }
                        )
                    }
                }
            } else {
                Logger.info(className, "to login page")
                UserSession.openLoginPage()
                UserSession.clearSession()
                LoginHelper.checkAndLogin(
                    supportFragmentManager,
                    onLoginSuccess = {
                        Logger.info(className, "login success")
                        handleAfterLogin()
                    },
                    onLoginCancel = { ActivityUtils.finishAllActivities() }
                )
            }
        }
    }

    /**
     * The result code is ignored: finishing or backing out of profile editing both lead home.
     */
    private fun onCompletionProfileResult(result: ActivityResult) {
        Logger.info(className, "onCompletionProfileResult result=$result")
        openHome()
    }

    private fun handleAfterLogin() {
        // 定义登录后的动作，并在合适时机调用
        val doPostLogin = {
            val user = UserSession.userInfo
            if (user?.newUser == true && UserSession.canShowProfileEdit()) {
                Logger.info(className, "toProfileEditActivity")
                // 新用户先引导完善资料，完成后再进入首页
                profileEditLauncher.launch(
                    Intent(this@SplashActivity, ProfileEditActivity::class.java)
                )
            } else {
                openHome()
            }
        }

        // If the splash has already gone, the step runs now and any earlier parked step is
        // dropped. Otherwise it replaces whatever was parked.
        if (splashExited) {
            Logger.info(className, "afterLogin: splash screen already exit")
            pendingAction = null
            doPostLogin()
        } else {
            Logger.info(className, "afterLogin: splash screen not yet exit")
            pendingAction = doPostLogin
        }
    }

    /**
     * The action is cleared only after invoke returns, so it is never run twice from here.
     */
    private fun runPendingAction() {
        pendingAction?.let {
            it.invoke()
            pendingAction = null
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK replaces the current task, so this splash is removed along
     * with it.
     */
    private fun openHome() {
        ARouter.getInstance().build("/main/home")
            .setUri(launchUri)
            .with(launchExtras)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .navigation()
    }
}
