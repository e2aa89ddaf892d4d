/*
 * Wraps the live PK calls on LiveApi, fetched from ServiceLocator, and turns each Repo response
 * into plain data, null or false. Failures are logged, and calls made directly by the user also
 * toast the server's message. The PK config is fetched on AppScope into the shared pkConfigData
 * through a single pkJob, and each refresh cancels and replaces that job. The Async methods launch
 * their Await counterparts on the top activity's lifecycleScope, so nothing is sent when no
 * suitable activity is on top. The locale-based icon getters and compare support displaying
 * results.
 */
package app.live

import androidx.lifecycle.lifecycleScope
import app.common.LocaleInfo
import app.ext.AppScope
import log.Logger
import app.net.retrofit.ServiceLocator
import app.toast.ToastUtils2
import com.blankj.utilcode.util.ActivityUtils
import com.dalsato.base.auge.bean.Repo
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.utils.ext.cancelIfActive
import com.dalsato.base.utils.ext.isActivityAtLeastCreated
import com.dalsato.biz.R
import com.dalsato.biz.live.api.model.ContributionListResult
import com.dalsato.biz.live.api.model.PrileTecConfigResult
import com.dalsato.biz.live.api.model.PrileTecInfo
import com.dalsato.biz.live.api.model.PrileTecListResult
import com.dalsato.biz.live.api.model.PkResult
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import http.getErrorCode
import http.getErrorMessage
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import live.api.LiveApi

internal object PkController {
    private const val logTag = "pk_controller"
    /**
     * Holds only the most recent config refresh. cancelPkJob cancels it if it is still active and
     * clears the reference.
     */
    private var pkJob: Job? = null
    /**
     * Null values are allowed here. Only the success path in refreshPkConfig assigns a value, so a
     * failed fetch leaves the previous config in place.
     */
    val pkConfigData: UnPeekLiveData<PrileTecConfigResult?> =
        UnPeekLiveData.Builder<PrileTecConfigResult?>().setAllowNullValue(true).create()

    fun cancelPkJob() {
        pkJob?.cancelIfActive()
        pkJob = null
    }

    fun refreshPkConfig() {
        cancelPkJob()
        // Runs on AppScope rather than a screen's scope, so the fetch is not tied to any activity.
        // Calling refreshPkConfig twice cancels the first request before starting the second.
        pkJob = AppScope.launch {
            val repo: Repo<PrileTecConfigResult>? = null
            try {
                val repo2 = ServiceLocator.get(LiveApi::class.java).getPkConfig()
                if (repo2.isSuccess() && repo2.data != null) {
                    Logger.info(logTag, "getPkConfig success: result=${repo2.data}")
                    pkConfigData.value = repo2.data
                    // Leaving the launch here skips the failure log below. Reaching that log means
                    // either a non-success response or a success with null data.
                    return@launch
                }
                Logger.error(logTag, "getPkConfig fail: code=${getErrorCode(repo2)}, message=${getErrorMessage(repo2, null)}")
            } catch (e: Exception) {
                Logger.error(logTag, "getPkConfig fail: code=${getErrorCode(repo)}, message=${getErrorMessage(repo, e)}")
            }
        }
    }

    /**
     * Returns the last stored config. It is null until a refresh succeeds.
     */
    val pkConfigValue: PrileTecConfigResult?
        get() = pkConfigData.value

    /**
     * Returns the invite's PrileTecInfo only when the response succeeds and carries data. On any
     * other outcome it logs, toasts and returns null.
     */
    suspend fun invitePk(inviteType: Int, userNumber: String?, inviteRecur: Boolean): PrileTecInfo? {
        // Declared outside the try so the catch can pass whatever response was received to
        // getErrorCode and getErrorMessage. It is still null if the request itself threw.
        var repo: Repo<PrileTecInfo>? = null
        try {
            val map: MutableMap<String, Any> = mutableMapOf(
                "inviteType" to inviteType,
                "inviteRecur" to inviteRecur
            )
            // A null or blank userNumber is omitted entirely. For example, userNumber " " sends
            // only inviteType and inviteRecur.
            if (!userNumber.isNullOrBlank()) {
                map["userNumber"] = userNumber
            }
            repo = ServiceLocator.get(LiveApi::class.java).invitePk(map)
            if (repo.isSuccess() && repo.data != null) {
                Logger.info(logTag, "invitePk success: result=${repo.data}")
                return repo.data
            }
            Logger.error(logTag, "invitePk fail: code=${getErrorCode(repo)}, message=${getErrorMessage(repo, null)}")
            // The toast appears only when the server message is not blank.
            ToastUtils2.showToastIfNotBlank(getErrorMessage(repo, null))
        } catch (e: Exception) {
            Logger.error(logTag, "invitePk fail: code=${getErrorCode(repo)}, message=${getErrorMessage(repo, e)}")
            ToastUtils2.showToastIfNotBlank(getErrorMessage(repo, e))
        }
        return null
    }

    /**
     * Fire-and-forget: the top activity must be an AbsBaseActivity that is at least created, or
     * the method returns without sending anything. The coroutine belongs to that activity's
     * lifecycleScope, and the Boolean result is discarded.
     */
    fun updatePkMuteAsync(pkRecordId: Int, status: Int) {
        val topActivity = ActivityUtils.getTopActivity() as? AbsBaseActivity ?: return
        if (!topActivity.isActivityAtLeastCreated()) {
            return
        }
        topActivity.lifecycleScope.launch {
            updatePkMuteAwait(pkRecordId, status)
        }
    }

    /**
     * Success depends only on isSuccess, because no payload is read. The method returns true on
     * success, and false after logging and toasting on failure or exception.
     */
    suspend fun updatePkMuteAwait(pkRecordId: Int, status: Int): Boolean {
        var repo: Repo<*>? = null
        try {
            repo = ServiceLocator.get(LiveApi::class.java)
                .updatePkMuteStatus(mapOf("pkRecordId" to pkRecordId, "muteStatus" to status))
            if (repo.isSuccess()) {
                Logger.info(logTag, "updatePkMute success: pkRecordId=$pkRecordId, status=$status")
                return true
            }
            Logger.error(logTag, "updatePkMute fail: code=${getErrorCode(repo)}, message=${getErrorMessage(repo, null)}")
            ToastUtils2.showToastIfNotBlank(getErrorMessage(repo, null))
        } catch (e: Exception) {
            Logger.error(logTag, "updatePkMute fail: code=${getErrorCode(repo)}, message=${getErrorMessage(repo, e)}")
            ToastUtils2.showToastIfNotBlank(getErrorMessage(repo, e))
        }
        return false
    }

    /**
     * Same guard as updatePkMuteAsync: the request is skipped unless an AbsBaseActivity that is at
     * least created is on top. The returned info is discarded.
     */
    fun updatePkStatusAsync(pkRecordId: Int, status: Int) {
        val topActivity = ActivityUtils.getTopActivity() as? AbsBaseActivity ?: return
        if (!topActivity.isActivityAtLeastCreated()) {
            return
        }
        topActivity.lifecycleScope.launch {
            updatePkStatusAwait(pkRecordId, status)
        }
    }

    /**
     * Returns the updated PrileTecInfo only when the response succeeds with data, and null
     * otherwise.
     */
    suspend fun updatePkStatusAwait(pkRecordId: Int, status: Int): PrileTecInfo? {
        var repo: Repo<PrileTecInfo>? = null
        try {
            repo = ServiceLocator.get(LiveApi::class.java)
                .updatePkStatus(mapOf("pkRecordId" to pkRecordId, "pkStatus" to status))
            if (repo.isSuccess() && repo.data != null) {
                Logger.info(logTag, "updatePkStatus success: result=${repo.data}")
                return repo.data
            }
            Logger.error(logTag, "updatePkStatus fail: code=${getErrorCode(repo)}, message=${getErrorMessage(repo, null)}")
            ToastUtils2.showToastIfNotBlank(getErrorMessage(repo, null))
        } catch (e: Exception) {
            Logger.error(logTag, "updatePkStatus fail: code=${getErrorCode(repo)}, message=${getErrorMessage(repo, e)}")
            ToastUtils2.showToastIfNotBlank(getErrorMessage(repo, e))
        }
        return null
    }

    /**
     * Unlike the other calls, this returns the whole Repo on success even when its data is null,
     * so callers must check data themselves. Failures are logged but never toasted.
     */
    suspend fun getPkStatus(userNumber: String): Repo<PrileTecInfo>? {
        var repo: Repo<PrileTecInfo>? = null
        try {
            repo = ServiceLocator.get(LiveApi::class.java).selectPkInfoStatus(mapOf("userNumber" to userNumber))
            if (repo.isSuccess()) {
                Logger.info(logTag, "getPkStatus success: repo=$repo")
                return repo
            }
            Logger.error(logTag, "getPkStatus fail: code=${getErrorCode(repo)}, message=${getErrorMessage(repo, null)}")
        } catch (e: Exception) {
            Logger.error(logTag, "getPkStatus fail: code=${getErrorCode(repo)}, message=${getErrorMessage(repo, e)}")
        }
        return null
    }

    /**
     * Returns the PK result when the response succeeds with data. Otherwise it logs, toasts the
     * server message and returns null.
     */
    suspend fun getPkResult(pkRecordId: Int): PkResult? {
        var repo: Repo<PkResult>? = null
        try {
            repo = ServiceLocator.get(LiveApi::class.java).getPkResultInfo(mapOf("pkRecordId" to pkRecordId))
            if (repo.isSuccess() && repo.data != null) {
                Logger.info(logTag, "getPkResult success: result=${repo.data}")
                return repo.data
            }
            Logger.error(logTag, "getPkResult fail: code=${getErrorCode(repo)}, message=${getErrorMessage(repo, null)}")
            ToastUtils2.showToastIfNotBlank(getErrorMessage(repo, null))
        } catch (e: Exception) {
            Logger.error(logTag, "getPkResult fail: code=${getErrorCode(repo)}, message=${getErrorMessage(repo, e)}")
            ToastUtils2.showToastIfNotBlank(getErrorMessage(repo, e))
        }
        return null
    }

    /**
     * The record id is sent under the key "pkId". Failures return null without a toast.
     */
    suspend fun getContributionList(
        pkRecordId: Int,
        userNumber: String
    ): ContributionListResult? {
        var repo: Repo<ContributionListResult>? = null
        try {
            repo = ServiceLocator.get(LiveApi::class.java)
                .getPkContribution(mapOf("pkId" to pkRecordId, "userNumber" to userNumber))
            if (repo.isSuccess() && repo.data != null) {
                Logger.info(logTag, "contributionList success: repo=${repo.data}")
                return repo.data
            }
            Logger.error(logTag, "contributionList fail: code=${getErrorCode(repo)}, message=${getErrorMessage(repo, null)}")
        } catch (e: Exception) {
            Logger.error(logTag, "contributionList fail: code=${getErrorCode(repo)}, message=${getErrorMessage(repo, e)}")
        }
        return null
    }

    suspend fun getRoomPkList(): PrileTecListResult? {
        var repo: Repo<PrileTecListResult>? = null
        try {
            // Requests one page, starting at current 0 with pageSize 1000, so at most that many
            // entries are fetched in a single call.
            repo = ServiceLocator.get(LiveApi::class.java).getPkList(mapOf("current" to 0, "pageSize" to 1000))
            if (repo.isSuccess() && repo.data != null) {
                Logger.info(logTag, "roomPkList success: result=${repo.data}")
                return repo.data
            }
            Logger.error(logTag, "roomPkList fail: code=${getErrorCode(repo)}, message=${getErrorMessage(repo, null)}")
            ToastUtils2.showToastIfNotBlank(getErrorMessage(repo, null))
        } catch (e: Exception) {
            Logger.error(logTag, "roomPkList fail: code=${getErrorCode(repo)}, message=${getErrorMessage(repo, e)}")
            ToastUtils2.showToastIfNotBlank(getErrorMessage(repo, e))
        }
        return null
    }

    /**
     * Picks the lose badge by locale tag. en_US and any unmatched tag both get the English icon;
     * for example, "ja_JP" yields icon_pk_lose_en.
     */
    val loseIconRes: Int
        get() = when (LocaleInfo.localeTag) {
            "zh_CN" -> R.drawable.icon_pk_lose
            "zh_TW" -> R.drawable.icon_pk_lose_tc
            "en_US" -> R.drawable.icon_pk_lose_en
            else -> R.drawable.icon_pk_lose_en
        }

    /**
     * Same locale mapping as loseIconRes, applied to the win badge. Unmatched tags fall back to
     * the English icon.
     */
    val winIconRes: Int
        get() = when (LocaleInfo.localeTag) {
            "zh_CN" -> R.drawable.icon_pk_win
            "zh_TW" -> R.drawable.icon_pk_win_tc
            "en_US" -> R.drawable.icon_pk_win_en
            else -> R.drawable.icon_pk_win_en
        }

    /**
     * Codes the outcome from the first score's side: 1 for a win, 2 for a loss, 3 for a tie. For
     * example, compare(5, 3) is 1, compare(3, 5) is 2 and compare(4, 4) is 3.
     */
    fun compare(score: Int, otherScore: Int): Int = when {
        score > otherScore -> 1
        score < otherScore -> 2
        else -> 3
    }
}
