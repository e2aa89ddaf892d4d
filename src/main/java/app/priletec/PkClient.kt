/*
 * Holds the client-side state of a live PK match and keeps it in step with live messages. init
 * refreshes the PK config and subscribes messageObserver to LiveController, while release
 * unsubscribes it and clears the PK info, so the two calls belong in pairs. Begin, end,
 * state-change, contribution and mute messages are written into four UnPeekLiveData holders that
 * observers read. End and state-change messages are applied only when their pkRecordId matches the
 * current one. refreshPkResult and refreshPkStatus fetch from PkController in the top activity's
 * lifecycleScope and post their results to the same holders.
 */
package app.priletec

import androidx.lifecycle.lifecycleScope
import app.live.LiveController
import app.live.PkController
import app.rtc.LiveMessageListener
import app.toast.ToastUtils2
import app.util.ResourceUtils
import com.blankj.utilcode.util.ActivityUtils
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.utils.ext.isActivityAtLeastCreated
import com.dalsato.biz.R
import com.dalsato.biz.live.api.model.PrileTecContribution
import com.dalsato.biz.live.api.model.PrileTecInfo
import com.dalsato.biz.live.api.model.PkResult
import com.dalsato.biz.live.rtm.message.AbsLiveMessage
import com.dalsato.biz.live.rtm.message.PrileTecBeginMessage
import com.dalsato.biz.live.rtm.message.PrileTecContributionMessage
import com.dalsato.biz.live.rtm.message.PrileTecEndMessage
import com.dalsato.biz.live.rtm.message.PrileTecStateChangeMessage
import com.dalsato.biz.live.rtm.message.LiveRefreshMuteMessage
import com.dalsato.biz.live.rtm.message.MuteMessage
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import kotlinx.coroutines.launch
import log.Logger

class PkClient {

    /**
     * Only this holder allows null, which stands for no PK in progress. It is set to null by
     * release, by a matching end message, by a status-5 message without a rematch, and by
     * refreshPkStatus when the server reports no PK.
     */
    private val pkInfoLiveData: UnPeekLiveData<PrileTecInfo> = UnPeekLiveData.Builder<PrileTecInfo>()
        .setAllowNullValue(true)
        .create()

    private val contributionLiveData: UnPeekLiveData<PrileTecContribution> = UnPeekLiveData.Builder<PrileTecContribution>().create()

    private val pkResultLiveData: UnPeekLiveData<PkResult> = UnPeekLiveData.Builder<PkResult>().create()

    private val muteLiveData: UnPeekLiveData<MuteMessage> = UnPeekLiveData.Builder<MuteMessage>().create()

    fun getPkInfo(): PrileTecInfo? {
        return pkInfoLiveData.value
    }

    fun getPkInfoLiveData(): UnPeekLiveData<PrileTecInfo> {
        return pkInfoLiveData
    }

    fun getContributionLiveData(): UnPeekLiveData<PrileTecContribution> {
        return contributionLiveData
    }

    fun getMuteLiveData(): UnPeekLiveData<MuteMessage> {
        return muteLiveData
    }

    fun getPkResultLiveData(): UnPeekLiveData<PkResult> {
        return pkResultLiveData
    }

    /**
     * Gives the current PK's statusEx, or -1 when no PK info is held. Callers can therefore test >
     * 0 for an active PK.
     */
    fun getStatusEx(): Int {
        val pkInfo = getPkInfo()
        return pkInfo?.statusEx ?: -1
    }

    /**
     * The observer registered here is the same instance that release removes, so messages flow
     * only between the two calls.
     */
    fun init() {
        Logger.i(TAG, "init")
        PkController.refreshPkConfig()
        LiveController.addMessageListener(messageObserver)
    }

    fun refreshPkResult(pkRecordId: Int) {
        // The request runs in the top activity's lifecycleScope. It is skipped when that activity
        // is not an AbsBaseActivity or has not reached the created state, and it is cancelled when
        // that activity is destroyed.
        val activity = ActivityUtils.getTopActivity() as? AbsBaseActivity
        if (activity != null && activity.isActivityAtLeastCreated()) {
            activity.lifecycleScope.launch {
                val pkResult = PkController.getPkResult(pkRecordId)
                // A null result leaves the previously posted result in place.
                if (pkResult != null) getPkResultLiveData().value = pkResult
            }
        }
    }

    fun refreshPkStatus(userId: String) {
        val activity = ActivityUtils.getTopActivity() as? AbsBaseActivity
        // The server is asked only while a PK is active, that is, while getStatusEx() > 0.
        if (activity != null && activity.isActivityAtLeastCreated() && getStatusEx() > 0) {
            activity.lifecycleScope.launch {
                val repo = PkController.getPkStatus(userId)
                val pkInfo = repo?.data
                // A successful response with no data means the PK has ended on the server, so the
                // local state is cleared and a notice is shown. A failed or null response, or one
                // carrying data, changes nothing.
                if (repo != null && repo.isSuccess && pkInfo == null) {
                    Logger.i(TAG, "refreshPkStatus: pk is end")
                    getPkInfoLiveData().value = null
                    ToastUtils2.showToastIfNotBlank(ResourceUtils.getString2(R.string.text_pk_notice7))
                }
            }
        }
    }

    fun release() {
        Logger.i(TAG, "release")
        LiveController.removeMessageListener(messageObserver)
        // After this, getStatusEx returns -1 until a new begin message arrives.
        getPkInfoLiveData().value = null
    }

    private val messageObserver = object : LiveMessageListener {

        override fun onMessageReceived(msg: AbsLiveMessage) {
            // A begin message replaces the PK info whatever is currently held, as long as it
            // carries pkInfoVO.
            if (msg is PrileTecBeginMessage) {
                val pkInfo = msg.message.pkInfoVO
                if (pkInfo != null) {
                    Logger.i(TAG, "onMessageReceived: pk begin, pkInfo=$pkInfo")
                    getPkInfoLiveData().value = pkInfo
                }
            } else if (msg is PrileTecEndMessage) {
                // PK结束
                val pkInfo = getPkInfo()
                val newPkInfo = msg.message.pkInfoVO
                // End messages for another record are ignored. For example, after a rematch moves
                // the id from 10 to 11, an end message for 10 leaves the state alone.
                if (pkInfo != null && newPkInfo != null && newPkInfo.pkRecordId == pkInfo.pkRecordId) {
                    Logger.i(TAG, "onMessageReceived: pk end, pkInfo=$newPkInfo")
                    // PK结束，重置状态
                    getPkInfoLiveData().value = null
                }
            } else if (msg is PrileTecStateChangeMessage) {
                // PK状态改变消息
                val pkInfo = getPkInfo()
                val newPkInfo = msg.message.pkInfoVO
                if (pkInfo != null && newPkInfo != null && newPkInfo.pkRecordId == pkInfo.pkRecordId) {
                    // Only statusEx 3 and 5 are acted on. Any other value leaves the held info
                    // unchanged.
                    when (newPkInfo.statusEx) {
                        3 -> {
                            // 进入惩罚时间
                            Logger.i(TAG, "onMessageReceived: pk punishment, pkInfo=$newPkInfo")
                            // The held info is kept, and only status and serverTime are taken from
                            // the message.
                            getPkInfoLiveData().value = pkInfo.copy(status = 3, serverTime = newPkInfo.serverTime)
                        }

                        5 -> {
                            // PK完成
                            if (newPkInfo.newPkRecordId != null) {
                                // 开始下一轮
                                Logger.i(TAG, "onMessageReceived: pk completed with again, pkInfo=$newPkInfo")
                                // A rematch keeps the same opponents under the new record id. It
                                // restarts at status 1 with the contributions cleared.
                                getPkInfoLiveData().value = pkInfo.copy(pkRecordId = newPkInfo.newPkRecordId,
                                    status = 1,
                                    serverTime = 0L,
                                    contributionMap = null)
                            } else {
                                Logger.i(TAG, "onMessageReceived: pk completed, pkInfo=$newPkInfo")
                                // PK完成，重置状态
                                getPkInfoLiveData().value = null
                            }
                        }
                    }
                }
            } else if (msg is LiveRefreshMuteMessage) {
                Logger.i(TAG, "onMessageReceived: pk mute state: ${msg.message}")
                // Mute messages are forwarded whatever the PK state, with no record id check.
                getMuteLiveData().value = msg.message
            } else if (msg is PrileTecContributionMessage) {
                // PK 贡献值变化消息
                val contribution = msg.message
                // Contribution values are published without comparing them to the current
                // pkRecordId.
                if (contribution != null) {
                    Logger.i(TAG, "onMessageReceived: pk contribution: $contribution")
                    getContributionLiveData().value = contribution
                }
            }
        }

    }

    companion object {
        const val TAG = "pk_client"
    }

}
