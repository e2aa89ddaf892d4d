/*
 * Runs a sign-in screen offering phone-number and Google login, and reports the outcome to the
 * caller as RESULT_OK or RESULT_CANCELED. Phone login results arrive through the activity-scoped
 * LoginViewModel's resultLiveData. Google accounts travel over the "googleLogin" LiveEventBus
 * channel, whether they come from the cached account or from the sign-in intent's result. Both
 * paths end in onLoginResult. On success it either opens ProfileEditActivity for qualifying new
 * users or finishes at once; on failure it logs the session out and shows a toast.
 */
package com.dalsato.soda.biz.login

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.account.LoginHelper
import app.account.UserSession
import app.constants.WebNavigator
import app.live.LiveActionListener
import app.moshi.LoginMethod
import app.result.Result
import app.widget.ClickableColorSpan
import app.toast.showToastIfNotBlank
import app.util.ResourceUtils
import log.logE
import log.logI
import log.logW
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalsato.account.model.UserInfo
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.BarConfig
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.soda.R
import com.dalsato.soda.databinding.LayoutLoginActivityBinding
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch

/**
 * 登录页面 Activity
 *
 * 提供手机号登录与 Google 登录；新用户可跳转资料编辑页。
 */
@Route(path = "/main/login")
class LoginActivity: AbsBaseActivity(), LiveActionListener {

    // region ==================== View Binding ====================

    private val binding by lazy {
        // Lazy, so the first access inflates the layout; onCreate must reach setContentView before
        // any view in it is used.
        LayoutLoginActivityBinding.inflate(layoutInflater)
    }

    // endregion

    // region ==================== ActivityResultLauncher ====================

    private val profileEditLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Whatever the profile editor returns, this path ends the login as successful.
        onCompletionProfileResult(it)
    }

    // endregion

    // region ==================== Properties ====================

    private val loginSource: String? by lazy {
        // Read once on first use; a missing extra stays null and is sent to analytics as an empty
        // string through orEmpty().
        intent?.getStringExtra("source")
    }

    /**
     * Scoped to this activity, so its resultLiveData is the single channel observed for
     * phone-login outcomes.
     */
    private val viewModel by viewModels<LoginViewModel>()

    /**
     * A getter, so className is evaluated again on each log call.
     */
    private val tag: String get() = className

    // endregion

    // region ==================== Lifecycle ====================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before initViews and initLogin touch binding views or
        // register observers.
        setContentView(binding.root)

        initViews()
        initLogin()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code used by startGoogleSignIn is handled; other results are ignored
        // here.
        if (requestCode == 3000) {
            handleGoogleSignInResult(data)
        }
    }

    // endregion

    // region ==================== Overrides ====================
    fun isLoginRequired() = false

    /**
     * Passes binding.navigationBar as the padding view, which forces the lazy binding to inflate
     * if it has not been yet.
     */
    override fun getBarConfig(): BarConfig = BarConfig(
        0,
        0,
        BarConfig.DarkModeType.Light,
        BarConfig.DarkModeType.Light,
        true,
        false,
        navigationBarPaddingView = binding.navigationBar,
    )

    // endregion

    // region ==================== Private Methods ====================

    private fun cancelLogin() {
        // Back presses end here, so a caller sees RESULT_CANCELED unless a login already finished
        // the activity.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun initViews() {
        // Replaces the default back behaviour with cancelLogin for as long as this activity is
        // alive.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                cancelLogin()
            }
        })

        setupProtocolText()
        // 手机号登录
        binding.mobileButton.setOnClickListener(DebouncedClickListener {
            openMobileLogin()
        })
        // Google 登录
        binding.googleButton.setOnClickListener(DebouncedClickListener {
            startGoogleSignIn()
        })
    }

    private fun setupProtocolText() {
        val prefix = ResourceUtils.getString2(R.string.text_login_protocol_prefix)
        val infix = ResourceUtils.getString2(R.string.text_login_protocol_infix)
        val policy = "《${ResourceUtils.getString2(com.dalsato.res.R.string.text_privacy_policy)}》"
        val terms = "《${ResourceUtils.getString2(com.dalsato.res.R.string.text_terms_of_service)}》"

        // Span ranges are cumulative lengths. For example, with prefix 6, policy 6, infix 1 and
        // terms 6 characters, the spans are [0,6) grey, [6,12) clickable policy, [12,13) grey and
        // [13,19) clickable terms.
        val spannable = SpannableStringBuilder(prefix + policy + infix + terms).apply {
            setSpan(ClickableColorSpan(ResourceUtils.getColor(com.dalsato.res.R.color.color_80807A)), 0, prefix.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(ClickableColorSpan(ResourceUtils.getColor(com.dalsato.res.R.color.color_84A800)) { WebNavigator.openPrivacyPolicy() }, prefix.length, prefix.length + policy.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(ClickableColorSpan(ResourceUtils.getColor(com.dalsato.res.R.color.color_80807A)), prefix.length + policy.length, prefix.length + policy.length + infix.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(ClickableColorSpan(ResourceUtils.getColor(com.dalsato.res.R.color.color_84A800)) { WebNavigator.openUserAgreement() }, prefix.length + policy.length + infix.length, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        binding.protocolText.apply {
            // Without LinkMovementMethod the clickable spans would not receive taps; the
            // transparent highlight hides the tap background.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
            text = spannable
        }
    }

    private fun initLogin() {
        // Success and Error both go through onLoginResult, with Mobile as the method; for errors
        // the message becomes the toast text.
        viewModel.resultLiveData.observe(this) {
            when (it) {
                is Result.Success -> onLoginResult(LoginMethod.Mobile, it.payload, "")
                is Result.Error -> onLoginResult(LoginMethod.Mobile, null, it.errorMessage)
            }
        }

        // 监听 Google 登录事件
        LiveEventBus
            .get<GoogleSignInAccount>("googleLogin")
            .observe(this, ::onGoogleAccountResult)
    }

    /**
     * 打开手机号登录
     */
    private fun openMobileLogin() {
        // Tracked before navigation, tagged with the method value and the launch source.
        StatisticsCenter.addEvent(
            "login_button_click",
            mapOf(
                "login_method" to LoginMethod.Mobile.value,
                "source" to loginSource.orEmpty()
            ),
            true
        )
        
        // 跳转到手机号登录 Fragment
        startFragment(
            R.id.fl_container,
            MobileLoginFragment()
        )
    }

    /**
     * Google 登录
     */
    private fun startGoogleSignIn() {
        StatisticsCenter.addEvent(
            "login_button_click",
            mapOf(
                "login_method" to LoginMethod.Google.value,
                "source" to loginSource.orEmpty()
            ),
            true
        )
        
        // Any exception while building the client or reading the cached account is logged and
        // treated as a failed Google login.
        try {
            // 创建 Google Sign-In 客户端
            val googleSignInClient = GoogleSignIn.getClient(this, LoginHelper.googleSignInOptions)

            // 检查是否已经登录
            val account = GoogleSignIn.getLastSignedInAccount(this)
            // A cached account skips the sign-in UI and is posted straight to the same bus channel
            // that the intent result uses.
            if (account != null) {
                // 已经登录，直接传递账户信息
                LiveEventBus.get<GoogleSignInAccount>("googleLogin").post(account)
            } else {
                // 未登录，启动登录流程
                val signInIntent = googleSignInClient.signInIntent
                // The result returns through onActivityResult under the same request code, 3000.
                startActivityForResult(signInIntent, 3000)
            }
        } catch (e: Exception) {
            tag.logE("googleLogin fail", e)
            onLoginResult(LoginMethod.Google, null, ResourceUtils.getString2(R.string.toast_login_fail))
        }
    }

    /**
     * 处理 Google 登录结果
     */
    private fun handleGoogleSignInResult(data: Intent?) {
        try {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            // getResult throws ApiException on a failed task, which sends control to the catch
            // below.
            val account = task.getResult(ApiException::class.java)
            // 通过 EventBus 传递结果
            LiveEventBus.get<GoogleSignInAccount>("googleLogin").post(account)
        } catch (e: ApiException) {
            tag.logE("handleGoogleSignInResult fail", e)
            // The status code treated as cancellation only logs; it shows no toast and does not
            // log out.
            if (e.statusCode == 12501) {
                // 用户取消登录
                onLoginCancel(LoginMethod.Google)
            } else {
                // 其他错误
                onLoginResult(LoginMethod.Google, null, ResourceUtils.getString2(R.string.toast_login_fail))
            }
        }
    }

    /**
     * Google Sign-In 结果处理
     */
    private fun onGoogleAccountResult(account: GoogleSignInAccount?) {
        if (account != null) {
            // The loading dialog is not cancelable; onLoginResult hides it once the server login
            // has been handled.
            lifecycleScope.launch {
                // 显示加载界面
                showCommonLoading(isCancelable = false)
                // Google 登录成功，调用服务端登录
                when (val task = UserSession.loginWithGoogle(
                    account.id ?: "",
                    account.displayName ?: "",
                    account.photoUrl?.toString() ?: "",
                    account.email ?: ""
                )) {
                    is Result.Success -> {
                        // Missing account fields were sent as empty strings; the server result
                        // decides success.
                        onLoginResult(LoginMethod.Google, task.payload, "")
                    }
                    is Result.Error -> {
                        onLoginResult(LoginMethod.Google, null, task.errorMessage)
                    }
                }
            }
        } else {
            // A null account posted on the bus counts as failure, with the generic login-failure
            // text.
            onLoginResult(LoginMethod.Google, null, ResourceUtils.getString2(R.string.toast_login_fail))
        }
    }

    /**
     * 登录完善资料结果
     */
    private fun onCompletionProfileResult(result: ActivityResult) {
        // The result code is only logged; any return from the profile editor completes the login.
        tag.logI("onCompletionProfileResult result=$result")

        // 登录成功
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * 登录取消处理
     */
    private fun onLoginCancel(method: LoginMethod) {
        // Only logs; the activity stays open so the user can pick a method again.
        tag.logW("onLoginCancel method=$method")
    }

    /**
     * 登录失败处理
     */
    private suspend fun onLoginFail(method: LoginMethod, message: String) {
        // Runs inside onLoginResult's coroutine, before hideLoading.
        tag.logW("onLoginFail method=$method")

        // 退出登录
        UserSession.logout()

        // 显示错误提示
        showToastIfNotBlank(message)
    }

    /**
     * 登录结果处理
     */
    private fun onLoginResult(method: LoginMethod, user: UserInfo?, message: String) {
        // Each result starts a new coroutine; hideLoading runs after both the success and the
        // failure branch.
        lifecycleScope.launch {
            tag.logI("onLoginResult loginMethod=$method, user=$user")
            if (user != null) {
                onLoginSuccess(method, user)
            } else {
                onLoginFail(method, message)
            }
            hideLoading()
        }
    }

    /**
     * 登录成功处理
     */
    private fun onLoginSuccess(method: LoginMethod, user: UserInfo) {
        // Runs on the main thread inside onLoginResult's coroutine.
        tag.logI("onLoginSuccess method=$method")

        // 添加登录成功埋点
        StatisticsCenter.addEvent(
            "login_success",
            mapOf(
                "is_new_user" to if (user.newUser == true) 1 else 0,
                "login_method" to method.value,
                "source" to loginSource.orEmpty()
            ),
            true
        )
        
        // 登录成功
        if (user.newUser == true && user.platformRole != 2 && UserSession.isProfileCompletionEnabled()) {
            // Requires newUser to be exactly true, so null counts as existing; platformRole 2 and
            // a disabled completion flag both skip the editor.
            tag.logI("toProfileEditActivity")
            // 如果是新用户，则跳转到资料编辑页面
            profileEditLauncher.launch(Intent(this, ProfileEditActivity::class.java))
        } else {
            // Existing users, and new users who do not qualify for the editor, finish here with
            // RESULT_OK.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    // endregion

}
