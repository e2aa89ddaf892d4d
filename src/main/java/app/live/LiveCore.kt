/*
 * Holds the process-wide live-streaming parts: an Agora RtcEngine built on first use and wired to
 * a shared event forwarder and a daily log file, a beauty controller and a repository. initialize
 * stores the link callback that dispatchLink uses. It also starts beauty SDK setup on a background
 * executor, registers the live and host helpers and installs the user-info callback. Until
 * initialize runs, dispatchLink drops every link because no callback is stored. The user-info
 * callback shows a loading dialog, fetches the user through the repository, then shows either an
 * error toast or a profile dialog. Reconnect limits come from system config in seconds and are
 * returned in milliseconds.
 */
package app.live

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.account.AppViewModel
import app.beauty.BeautyController
import app.chat.PrivateChatHelper
import config.AgoraConfig
import app.constants.CallbackHolder
import app.effect.EffectRenderer
import app.effect.FrameObservers
import app.effect.RendererCallbacks
import app.ext.parseUriOrNull
import app.foundation.getApplication
import app.live2.LiveModel
import log.Logger
import app.rtc.RtcEventForwarder
import app.thread.executeOrFallback
import app.toast.ToastUtils2
import app.operate.OperateItem
import app.util.DateFormatUtils
import com.dalsato.base.dialog.LoadingDialogFragment
import com.dalsato.biz.live.dialog.LiveUserInfoDialogFragment
import com.dalsato.biz.live.rtc.LeadLiveHelper
import com.dalsato.biz.live.utils.RoomNoticeHelper
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import app.base.BaseRepository
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import java.io.File
import java.util.Date
import kotlinx.coroutines.launch

/**
 * 直播核心管理类
 * 
 * 管理直播相关的核心组件,包括:
 * - RTC引擎
 * - RTC事件处理
 * - 美颜会话管理
 * - 直播Repository
 */
internal object LiveCore {
    private const val TAG = "tag_live_core"

    /**
     * Repository实例
     */
    private val repository = LiveModel()

    /**
     * 最后一公里网络探测结果LiveData
     */
    val lastmileProbeLiveData: UnPeekLiveData<IRtcEngineEventHandler.LastmileProbeResult> =
        UnPeekLiveData.Builder<IRtcEngineEventHandler.LastmileProbeResult>().create()


    /**
     * RTC引擎
     */
    val rtcEngine by lazy {
        // Runs only on first access. Kotlin's default synchronized lazy creates exactly one engine
        // even if several threads read rtcEngine at once.
        Logger.info(TAG, "init rtcEngine start")
        createRtcEngine().apply {
            Logger.info(TAG, "init rtcEngine success")
        }
    }


    /**
     * RTC事件转发器
     */
    val eventHandler = RtcEventForwarder(null)

    /**
     * 美颜会话管理器
     */
    val sessionHelper = BeautyController()

    // ==================== 平台链接回调 ====================
    
    private var onLinkCallback: ((Uri) -> Unit)? = null

    /**
     * 创建RTC引擎
     * 
     * @return 配置好的RTC引擎实例
     */
    private fun createRtcEngine(): RtcEngine {
        // The application context is used, so the engine never holds an activity. eventHandler is
        // already set here because object initializers finish before rtcEngine can first be read.
        return RtcEngineConfig().apply {
            mContext = getApplication().applicationContext
            mAppId = AgoraConfig.appId
            mEventHandler = eventHandler // 绑定事件转发器
            mLogConfig = RtcEngineConfig.LogConfig().apply {
                level = 15
                filePath = getLogFile().absolutePath // 设置日志文件路径
            }
        }.run {
            RtcEngine.create(this)
        }.apply {
            // Volume reports arrive every 1000 ms.
            enableAudioVolumeIndication(1000, 3, true) // 启用音量指示
            adjustPlaybackSignalVolume(100) // 设置播放信号音量
            registerVideoFrameObserver(FrameObservers.getVideoFrameObserver()) // 注册视频帧观察者
        }
    }

    /**
     * 获取重连最大时间
     * 
     * @return 毫秒
     */
    @JvmSynthetic
    fun getReconnectMaxTime(): Long {
        // The config value is in seconds, so 180 gives 180000 ms. A missing config, a null field,
        // zero or a negative value all fall back to the default below.
        val sysConfig = AppViewModel.sysConfig
        sysConfig?.reconnectMaxTime?.let {
            if (it > 0) {
                return it * 1000
            }
        }
        return 180000L // 默认3分钟
    }

    /**
     * 获取重连最小时间
     * 
     * @return 毫秒
     */
    @JvmSynthetic
    fun getReconnectMinTime(): Long {
        // Works the same way as the max time, for example 60 becomes 60000 ms. Anything not
        // positive gives the 120000 ms default.
        val sysConfig = AppViewModel.sysConfig
        sysConfig?.reconnectMinTime?.let {
            if (it > 0) {
                return (it * 1000).toLong()
            }
        }
        return 120000L // 默认2分钟
    }

    /**
     * 获取日志文件
     * 
     * @return 日志文件
     */
    private fun getLogFile(): File {
        // The file name is today's date in yyyyMMdd form, so each day gets a new file and engines
        // created on the same day share one. Missing folders and the file are created first so the
        // path handed to the engine exists.
        val root = File(Logger.logDir, "agora")
        val name = DateFormatUtils.formatDate(Date(), "yyyyMMdd")
        val logFile = File(root, "$name.log")
        if (!logFile.exists()) {
            logFile.parentFile?.mkdirs()
            logFile.createNewFile()
        }
        return logFile
    }

    // ==================== 美颜初始化 ====================

    /**
     * 在IO线程池中初始化美颜SDK
     */
    @JvmSynthetic
    fun initMainDispatch() {
        // Queued on the IO executor by default. No fallback is given, so if the executor rejects
        // the task, initialization is skipped without any log.
        executeOrFallback {
            Logger.info(TAG, "init FURenderer start")
            // Success and failure are only logged, and callers get no signal either way.
            EffectRenderer.getInstance().initialize(getApplication(), object : RendererCallbacks.InitCallback {
                override fun onFail(code: Int, errMsg: String) {
                    Logger.warn(TAG, "init FURenderer fail: $code, $errMsg")
                }

                override fun onSuccess(code: Int, msg: String) {
                    Logger.info(TAG, "init FURenderer success: code=$code, msg=$msg")
                }
            })
        }
    }

    // ==================== 平台链接处理 ====================
    
    /**
     * 分发平台链接
     * 
     * @param link 链接地址
     */
    fun dispatchLink(link: String?) {
        // If parsing yields null, or no callback has been stored yet, the link is dropped
        // silently.
        link.parseUriOrNull()?.let {
            onLinkCallback?.invoke(it)
        }
    }

    /**
     * 初始化直播核心
     * 
     * @param onLink 链接回调
     */
    fun initialize(onLink: (Uri) -> Unit) {
        // Calling again replaces the stored callback and repeats every registration below.
        this.onLinkCallback = onLink
        
        // 初始化美颜
        initMainDispatch()
        
        // 注册直播回调
        LiveController.registerCallbacks()
        
        // 注册主播辅助
        LeadLiveHelper.register()
        RoomNoticeHelper.start()
        
        // 注册用户信息回调
        CallbackHolder.callback = { userId, activity ->
            showUserInfoDialog(userId, activity)
        }
    }

    // ==================== 用户信息显示 ====================

    /**
     * 显示用户信息
     * 
     * @param userId 用户ID
     * @param activity Activity实例
     */
    private fun showUserInfoDialog(userId: String, activity: FragmentActivity) {
        // Tied to the activity's lifecycle scope, so the fetch and dialogs are cancelled when the
        // activity is destroyed.
        activity.lifecycleScope.launch {
            val fragmentManager = activity.supportFragmentManager
            // The loading dialog cannot be cancelled, so it stays up while the fetch is suspended.
            LoadingDialogFragment.show(fragmentManager, cancelable = false)
            
            val userInfoResp = LiveCore.repository.getLiveUserInfo(userId)
            val userInfo = userInfoResp?.data
            
            // Dismissed before the branch, so it closes on both success and failure.
            LoadingDialogFragment.dismiss(fragmentManager)
            
            if (userInfo == null) {
                // Both a null response and null data land here. The toast appears only if the
                // error message is not blank.
                ToastUtils2.showToastIfNotBlank(BaseRepository.getErrorMessage(userInfoResp))
            } else {
                LiveUserInfoDialogFragment.show(
                    activity.supportFragmentManager,
                    userInfo,
                    operateList = listOf(OperateItem.Message)
                ).onChatListener = {
                    PrivateChatHelper.openChat(userInfo.userId)
                }
            }
        }
    }
}
