package rallevex

import androidx.annotation.WorkerThread
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.dalsato.base.dialog.SystemDialogFragment
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.utils.ext.isActivityAtLeastCreated
import com.dalsato.base.utils.ext.cancelIfActive
import com.dalsato.biz.R
import com.dalsato.biz.live.api.model.PrileTecContribution
import com.dalsato.biz.live.api.model.PrileTecInfo
import com.dalsato.biz.live.api.model.PkResult
import com.dalsato.biz.live.dialog.PkListDialogFragment
import com.dalsato.biz.live.dialog.ReceivePkDialogFragment
import com.dalsato.biz.live.rtm.PKReceiveMessage
import com.dalsato.biz.live.rtm.message.AbsLiveMessage
import com.dalsato.biz.live.rtm.message.PrileTecContributionMessage
import com.dalsato.biz.live.rtm.message.PrileTecEndMessage
import com.dalsato.biz.live.rtm.message.PrileTecStateChangeMessage
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import app.account.UserSession
import app.ext.toJsonObject
import app.live.LiveController
import app.live.PkController
import app.live.rtm.MessageListener
import app.live.rtm.MessageType
import app.live.rtm.RtmCore
import app.live.rtm.toPrileTecInfo
import log.Logger
import app.moshi.MoshiHolder
import app.rtc.LiveMessageListener
import app.rtc.RtcEventListener
import app.toast.ToastUtils2
import app.util.ResourceUtils
import io.agora.rtc2.Constants
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** 连麦 PK 功能实现 */
class RalleVex {

  /** 当前 PK 信息 */
  val pkLiveData =
    UnPeekLiveData.Builder<PrileTecInfo>().setAllowNullValue(true).create()

  /** 再来一次 PK 的邀约信息 */
  val invitePkLiveData =
    UnPeekLiveData.Builder<PrileTecInfo>().setAllowNullValue(true).create()

  val pkInfo: PrileTecInfo? get() = pkLiveData.value

  val invitePkInfo: PrileTecInfo? get() = invitePkLiveData.value

  /**
   * -1 means no current PK.
   */
  val pkStatus: Int get() = pkLiveData.value?.statusEx ?: -1

  val pkContributionLiveData = UnPeekLiveData.Builder<PrileTecContribution>().create()

  /** PK 结果变化通知 */
  val pkResultLiveData = UnPeekLiveData.Builder<PkResult>().create()

  private var inviteTimerJob: Job? = null

  private val pkMessageListener = object : MessageListener {

    @WorkerThread
    override fun onMessage(peerId: String, message: String) {
      // The payload's "message" field holds a serialized PKReceiveMessage. A blank or unparsable
      // value becomes null and is ignored.
      val data = message.toJsonObject().optString("message")
      val pkMessage: PKReceiveMessage? = if (!data.isNullOrBlank()) {
        try {
          MoshiHolder.get().adapter(PKReceiveMessage::class.java).fromJson(data)
        } catch (e: Exception) {
          Logger.error("JsonUtil", "fromJson parse failed!!!", e)
          null
        }
      } else {
        null
      }
      val act = ActivityUtils.getTopActivity() as? AbsBaseActivity
      Logger.info("pk_host", "onReceive: peerId=$peerId, message=$pkMessage")
      if (pkMessage != null && act != null && act.isActivityAtLeastCreated()) {
        // onReceive runs on a worker thread. Launching in lifecycleScope moves the LiveData writes
        // onto the main thread. Messages are dropped when parsing fails or no created
        // AbsBaseActivity is on top.
        act.lifecycleScope.launch {
          onPkMessageReceived(act, pkMessage)
        }
      }
    }
  }

  private val rtcEventListener = object : RtcEventListener {

    override fun onChannelMediaRelayStateChanged(state: Int, reason: Int) {
      Logger.info("pk_host", "onChannelMediaRelayStateChanged state=$state, reason=$reason")
      val pkInfo = this@RalleVex.pkInfo
      if (state == Constants.RELAY_STATE_FAILURE && pkInfo != null) {
        // PK 信道交换失败, 关闭 PK
        Logger.warn("pk_host", "pk channel media relay failed, reason=$reason")
        finishPk(pkInfo)
        // finishPk does not clear state, so it is cleared here.
        pkLiveData.value = null
        ToastUtils2.showToastIfNotBlank(ResourceUtils.getString(com.dalsato.res.R.string.toast_data_error))
      }
    }
  }

  private val liveMessageListener = object : LiveMessageListener {

    override fun onMessageReceived(message: AbsLiveMessage) {
      // PK 结束通知
      if (message is PrileTecEndMessage) {
        val pkInfo = pkInfo
        val vo = message.message.pkInfoVO
        // End notices are applied only when they match the current record id, so messages about
        // other PKs are ignored.
        if (pkInfo != null && vo != null && vo.pkRecordId == pkInfo.pkRecordId) {
          Logger.info("pk_host", "onMessageReceived: pk end, pkInfo=$vo")
          pkLiveData.value = null
          ToastUtils2.showToastIfNotBlank(ResourceUtils.getString(R.string.text_pk_notice7))
        }
      } else if (message is PrileTecStateChangeMessage) {
        val pkInfo = pkInfo
        val vo = message.message.pkInfoVO
        if (pkInfo != null && vo != null && vo.pkRecordId == pkInfo.pkRecordId) {
          // Only statusEx 3 and 5 change state; other values are ignored.
          when (vo.statusEx) {
            3 -> {
              // 惩罚推流通知
              Logger.info("pk_host", "onMessageReceived: pk punishment, pkInfo=$vo")
              // Only status and serverTime change; all other fields of the current PK are kept.
              pkLiveData.value = pkInfo.copy(
                status = 3,
                serverTime = vo.serverTime
              )
            }

            5 -> {
              val pid = vo.newPkRecordId
              if (pid == null) {
                // PK 结束通知
                Logger.info("pk_host", "onMessageReceived: pk completed, pkInfo=$vo")
                pkLiveData.value = null
              } else {
                // 再来一次 PK 结束通知
                Logger.info("pk_host", "onMessageReceived: pk completed with again, pkInfo=$vo")
                // The rematch becomes the current PK under the new record id, with its times reset.
                // The pending invite is then cleared because it has been taken over.
                pkLiveData.value = pkInfo.copy(
                  pkRecordId = pid,
                  status = 1,
                  serverTime = 0L,
                  startTime = 0L
                )
                invitePkLiveData.value = null
              }
            }
          }
        }
      } else if (message is PrileTecContributionMessage) {
        // PK 贡献值通知
        message.message?.also {
          // A null contribution payload is skipped, so observers only see non-null values.
          pkContributionLiveData.value = it
        }
      }
    }
  }

  fun init() {
    Logger.info("pk_host", "init")
    PkController.refreshPkConfig()
    // If no message handler exists at init time, PK invitations and replies are never received.
    RtmCore.messageHandler?.let { handler ->
      handler.register(listOf(MessageType.ReceivePK, MessageType.RefusePK), pkMessageListener)
    }
    LiveController.addRtcListener(rtcEventListener)
    LiveController.addMessageListener(liveMessageListener)
  }

  /**
   * The timer is cancelled first so a pending timeout cannot fire after the listeners are removed
   * and state is cleared.
   */
  fun release() {
    Logger.info("pk_host", "release")
    cancelInviteTimer()
    RtmCore.messageHandler?.unregister(pkMessageListener)
    LiveController.removeRtcListener(rtcEventListener)
    LiveController.removeMessageListener(liveMessageListener)
    pkLiveData.value = null
    invitePkLiveData.value = null
  }

  /** 关闭 PK */
  fun endPk() {
    val info = pkInfo
    if (info != null) {
      finishPk(info)
      pkLiveData.value = null
    }
  }

  /** 关闭 PK 并通知对方结束 PK */
  fun finishPk(pkInfo: PrileTecInfo) {
    Logger.info("pk_host", "finishPk pkInfo=$pkInfo")
    // A missing record id is sent as 0. The peer receives actionType 2 on the RefusePK type, which
    // its handler treats as a direct close. Callers clear pkLiveData themselves.
    PkController.updatePkStatusAsync(pkInfo.pkRecordId ?: 0, 6)
    sendPkMessage(
      pkInfo.pkRecordId ?: 0,
      pkInfo.userId ?: "",
      2,
      MessageType.RefusePK.code
    )
  }

  private fun sendPkMessage(
    pkRecordId: Int,
    targetUserId: String,
    actionType: Int,
    sendType: Int,
    viewerCount: Int? = null,
    overtime: Int? = null,
  ) {
    val message = PKReceiveMessage(
      pkRecordId = pkRecordId,
      roomName = LiveController.roomInfo?.roomName,
      liveType = LiveController.roomInfo?.roomType,
      userId = UserSession.userInfo?.userId,
      accountId = UserSession.userInfo?.accountId,
      nickName = UserSession.userInfo?.nickNameEx,
      avatar = UserSession.userInfo?.avatarUrl,
      viewerCount = viewerCount,
      actionType = actionType,
      isOvertime = overtime
    )
    RtmCore.session?.sendPkMessage(targetUserId, sendType, message, onSuccess = {
      Logger.info(
        "pk_host",
        "sendPkMessage success: targetUserId=$targetUserId, sendType=$sendType, message=$message"
      )
    }, onFailure = {
      Logger.warn(
        "pk_host",
        "sendPkMessage fail: targetUserId=$targetUserId, sendType=$sendType, message=$message"
      )
    })
  }

  /** 接收 PK 消息处理器 */
  private suspend fun onPkMessageReceived(activity: AbsBaseActivity, message: PKReceiveMessage) {
    when (message.actionType) {
      // 收到 PK 邀约
      -1 -> {
        // An invitation is only logged while a PK is active, and no reply is sent.
        if (pkInfo == null) {
          Logger.info("pk_host", "receive pk invitation, message=$message")
          showReceivePkDialog(activity, message, again = false)
        } else {
          Logger.warn("pk_host", "receive pk invitation, message=$message")
        }
      }

      // 收到再来一次 PK 邀约
      3 -> {
        // Only one rematch invitation is handled at a time; further ones are just logged.
        if (invitePkInfo == null) {
          Logger.info("pk_host", "receive pk invitation again, message=$message")
          showReceivePkDialog(activity, message, again = true)
        } else {
          Logger.warn("pk_host", "receive pk invitation again, message=$message")
        }
      }

      // 收到愿意接受 PK 消息
      1 -> {
        Logger.info("pk_host", "receive pk accept, message=$message")
        // Any accept stops the invite timeout, even one whose record id matches neither the
        // current PK nor the pending invite.
        cancelInviteTimer()
        val current = pkInfo
        val invite = invitePkInfo
        if (current != null && message.pkRecordId == current.pkRecordId) {
          // 有连麦 PK, 获取 PK 详情判断是否邀约成功(双方)
          val userId = UserSession.userInfo?.userId ?: ""
          // The peer's accept alone is not trusted. The server must report this same record with
          // statusEx 1, otherwise the PK is finished and cleared.
          val result = PkController.getPkStatus(userId)
          val pkInfo = result?.data
          if (pkInfo != null && pkInfo.pkRecordId == current.pkRecordId &&
            pkInfo.statusEx == 1
          ) {
            pkLiveData.value = pkInfo
            ToastUtils2.showToastIfNotBlank(ResourceUtils.getString(R.string.text_pk_notice3))
          } else {
            Logger.warn("pk_host", "current pk data invalid: current=$current, result=$pkInfo")
            finishPk(current)
            pkLiveData.value = null
            ToastUtils2.showToastRes(com.dalsato.res.R.string.toast_data_error)
          }
        } else if (invite != null && message.pkRecordId == invite.pkRecordId) {
          // 邀约 PK 接受
          invitePkLiveData.value = invite.copy(status = 1)
          ToastUtils2.showToastIfNotBlank(ResourceUtils.getString(R.string.text_pk_notice3))
        }
      }

      // 收到直接关闭 PK 消息
      2 -> {
        Logger.info("pk_host", "receivePkLiveData end early pk ")
        val pkInfo = pkInfo
        if (pkInfo != null && message.pkRecordId == pkInfo.pkRecordId) {
          pkLiveData.value = null
          ToastUtils2.showToastIfNotBlank(ResourceUtils.getString(R.string.text_pk_notice7))
        }
      }

      // 收到拒绝 PK 消息
      0 -> {
        Logger.info("pk_host", "receive pk refuse, message=$message")
        cancelInviteTimer()
        val pkInfo = pkInfo
        val invitePkInfo = invitePkInfo
        // Both the state change and the toast depend on an active PK.
        if (pkInfo != null) {
          when (message.pkRecordId) {
            pkInfo.pkRecordId -> {
              pkLiveData.value = null
            }
            invitePkInfo?.pkRecordId -> {
              invitePkLiveData.value = null
            }
          }
          // isOvertime 1 shows the timeout text. Any other value, including null, prefixes the
          // sender's nickname to the refusal text.
          when (message.isOvertime) {
            1 -> ToastUtils2.showToastIfNotBlank(ResourceUtils.getString(R.string.text_pk_notice1))
            else -> ToastUtils2.showToastIfNotBlank(message.nickName + ResourceUtils.getString(R.string.text_pk_notice2))
          }
        }
      }
    }
  }

  fun showPkInviteDialog(activity: AbsBaseActivity, pkInfo: PrileTecInfo) {
    ReceivePkDialogFragment.show(activity.supportFragmentManager, pkInfo, true)
      .setOnContinue {
        // Only one pending rematch invite is allowed.
        if (invitePkInfo != null) {
          ToastUtils2.showToastIfNotBlank(ResourceUtils.getString(R.string.text_pk_notice6))
        } else {
          // When a PK is already running, the invite is a rematch and is stored in
          // invitePkLiveData instead of replacing the current PK.
          invitePkImpl(activity, pkMode = 0, pkInfo.userId, inviteAgain = this@RalleVex.pkInfo != null)
        }
      }
      .setOnClose {
        SystemDialogFragment.showMessage(
          activity.supportFragmentManager,
          ResourceUtils.getString(R.string.text_end_pk_tips),
          messageColor = ResourceUtils.getColor(com.dalsato.res.R.color.color_c4),
          confirmCallback = {
            Logger.info("pk_host", "finish pk by self, pkInfo=$pkInfo")
            finishPk(pkInfo)
            pkLiveData.value = null
          }
        )
      }
  }

  /** 弹出 PK 列表 */
  fun showPkList(activity: AbsBaseActivity) {
    PkListDialogFragment.show(activity.supportFragmentManager)
      .callback = { pkMode, targetUserId ->
        invitePkImpl(activity, pkMode, targetUserId, inviteAgain = false)
      }
  }

  /** 接收 PK 邀约弹窗 */
  private fun showReceivePkDialog(
    activity: AbsBaseActivity,
    message: PKReceiveMessage,
    again: Boolean,
  ) {
    ReceivePkDialogFragment.show(
      activity.supportFragmentManager,
      message.toPrileTecInfo(),
      false
    ).setOnAccept {
      activity.lifecycleScope.launch {
        activity.showCommonLoading()
        // A rematch accept sets status 10, a first accept sets status 1. Refusing sets 4 on
        // timeout and 2 otherwise.
        val status = if (again) 10 else 1
        val result = PkController.updatePkStatusAwait(message.pkRecordId ?: 0, status)
        activity.hideLoading()
        if (result != null) {
          if (again) {
            invitePkLiveData.value = result
          } else {
            pkLiveData.value = result
          }
          // The accept reply also goes out as RefusePK, and the receiver tells it apart by
          // actionType 1.
          sendPkMessage(
            result.pkRecordId ?: 0,
            result.userId ?: "",
            1,
            MessageType.RefusePK.code
          )
        }
      }
    }.setOnRefuse { overtime ->
      val status = if (overtime) 4 else 2
      PkController.updatePkStatusAsync(message.pkRecordId ?: 0, status)
      if (again) {
        invitePkLiveData.value = null
      } else {
        pkLiveData.value = null
      }
      sendPkMessage(
        message.pkRecordId ?: 0,
        message.userId ?: "",
        0,
        MessageType.RefusePK.code,
        overtime = if (overtime) 1 else 0
      )
    }
  }

  private fun invitePkImpl(activity: AbsBaseActivity, pkMode: Int, targetUserId: String?, inviteAgain: Boolean) {
    activity.lifecycleScope.launch {
      activity.showCommonLoading()
      val result = PkController.invitePk(pkMode, targetUserId, inviteAgain)
      activity.hideLoading()
      if (result != null) {
        // The result slot chosen here is the same one the timeout below clears, after setting
        // status 4.
        if (inviteAgain) {
          invitePkLiveData.value = result
        } else {
          pkLiveData.value = result
        }
        sendPkMessage(
          result.pkRecordId ?: 0,
          result.userId ?: "",
          if (inviteAgain) 3 else -1,
          MessageType.ReceivePK.code,
          viewerCount = result.viewerCount ?: 0
        )
        startInviteTimer {
          Logger.info("pk_host", "invite timeout, inviteRecur=$inviteAgain, pkRecordId=${result.pkRecordId}")
          PkController.updatePkStatusAsync(result.pkRecordId ?: 0, 4)
          if (inviteAgain) {
            invitePkLiveData.value = null
          } else {
            pkLiveData.value = null
          }
          ToastUtils2.showToastIfNotBlank(ResourceUtils.getString(R.string.text_pk_notice1))
        }
      }
    }
  }

  /** 启动 PK 连接超时定时器 */
  private fun startInviteTimer(block: suspend () -> Unit) {
    // Only one invite timer exists at a time, so starting a new one drops the previous timeout.
    cancelInviteTimer()
    val activity = ActivityUtils.getTopActivity() as? AbsBaseActivity
    if (activity != null && activity.isActivityAtLeastCreated()) {
      // The timer runs in the top activity's lifecycleScope, so destroying that activity cancels
      // it. When no created activity exists, no timeout is scheduled at all.
      inviteTimerJob = activity.lifecycleScope.launch {
        val config = PkController.pkConfigValue
        // Waits the configured call time plus two seconds, falling back to 10 when no config is
        // loaded; for example, a callTime of 10 gives (10 + 2) * 1000 = 12000 ms.
        delay((config?.callTime ?: 10).plus(2) * 1000L)
        block()
      }
    }
  }

  /** 取消 PK 连接超时定时器 */
  private fun cancelInviteTimer() {
    // Nulling the job makes a second cancel a no-op.
    inviteTimerJob?.also {
      it.cancelIfActive()
      inviteTimerJob = null
    }
  }

  /** 手动刷新 PK 状态 */
  fun refreshPkStatus() {
    val activity = ActivityUtils.getTopActivity() as? AbsBaseActivity
    // Skipped when there is no PK (status -1) or the status is 0.
    if (activity == null || !activity.isActivityAtLeastCreated() || pkStatus <= 0) {
      return
    }
    activity.lifecycleScope.launch {
      val userId = UserSession.userInfo?.userId ?: ""
      val result = PkController.getPkStatus(userId)
      val pkInfo = result?.data
      // State is cleared only when the request succeeded and returned no PK. A failed request
      // leaves the PK untouched.
      if (result?.isSuccess() == true && pkInfo == null) {
        Logger.info("pk_host", "refreshPkStatus: pk is end")
        pkLiveData.value = null
        ToastUtils2.showToastIfNotBlank(ResourceUtils.getString(R.string.text_pk_notice7))
      }
    }
  }

  /** 手动刷新 PK 结果 */
  fun refreshPkResult(pkRecordId: Int) {
    val activity = ActivityUtils.getTopActivity() as? AbsBaseActivity
    if (activity != null && activity.isActivityAtLeastCreated()) {
      activity.lifecycleScope.launch {
        val result = PkController.getPkResult(pkRecordId)
        if (result != null) {
          // A null result keeps the last published value.
          pkResultLiveData.value = result
        }
      }
    }
  }

  companion object {

    const val TAG = "pk_host"

  }
}
