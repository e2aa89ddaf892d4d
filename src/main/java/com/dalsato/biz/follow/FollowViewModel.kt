/*
 * Runs the follow-related network calls and turns each reply into LiveData values for the UI. Each
 * public method starts a coroutine in viewModelScope and calls the lazily fetched LiveApi. It
 * keeps either the reply or the thrown exception, then posts a success value or an error built
 * from errorCode and errorMessage. getFollowList feeds followList or followResult, while
 * getFollowState and setFollowState both feed followState. Only a successful setFollowState also
 * broadcasts a UserFollowStatusChangeEvent on LiveEventBus.
 */
package com.dalsato.biz.follow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.follow.FollowState
import app.follow.UserFollowStatusChangeEvent
import app.net.retrofit.ServiceLocator
import com.dalsato.base.auge.bean.Repo
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import http.ErrorInfo2
import http.errorCode
import http.errorMessage
import kotlinx.coroutines.launch
import live.api.LiveApi
import log.Logger

class FollowViewModel : ViewModel() {
    /**
     * The service is looked up from ServiceLocator on the first read of api, not when the
     * ViewModel is built.
     */
    private val apiService = lazy { ServiceLocator.get(LiveApi::class.java) }
    private val api: LiveApi get() = apiService.value

    // 关注列表
    val followList = UnPeekLiveData.Builder<FollowDataResult>().create()
    /**
     * Receives only getFollowList failures; a failed list request never posts to followList.
     */
    val followResult = UnPeekLiveData.Builder<ErrorInfo2>().create()
    /**
     * Shared by query and update: the first FollowState argument is false for getFollowState and
     * true for setFollowState, so observers can tell them apart.
     */
    val followState = UnPeekLiveData.Builder<FollowState>().create()
    val followCount= UnPeekLiveData.Builder<Int>().create()

    /**
     * 获取列表
     */
    fun getFollowList(followType: Int, page: Int, pageSize: Int) {
        viewModelScope.launch {
            var response: Repo<*>? = null
            // The exception is kept rather than rethrown so errorMessage can build the message
            // from it when there is no response.
            var exception: Exception? = null
            try {
                val params = mapOf(
                    "followType" to followType,
                    "page" to page,
                    "pageSize" to pageSize,
                )
                response = api.getFollowList(params)
            } catch (e: Exception) {
                exception = e
            }
            val result = response?.data as FollowDataResult?
            when {
                // A success flag alone is not enough: a successful reply with null data also takes
                // the error branch.
                response?.isSuccess == true && result != null -> {
                    followList.postValue(result)
                }

                else -> {
                    // response is null here when the request threw; errorCode and errorMessage are
                    // called on the nullable reply.
                    val code = response.errorCode()
                    val msg = response.errorMessage(exception)
                    Logger.error("tag", "getFollowList fail: code=$code, message=$msg")
                    followResult.postValue(ErrorInfo2(code, msg))
                }
            }
        }
    }

    /**
     *获取某人的关注信息
     */
    fun getFollowState(targetNumber: String) {
        viewModelScope.launch {
            var response: Repo<*>? = null
            var exception: Exception? = null
            try {
                // 构建状态检查参数
                val params = mapOf(
                    "targetNumber" to targetNumber,
                )
                response = api.getFollowState(params)
            } catch (e: Exception) {
                exception = e
            }
            val data = response?.data as FollowStateData?
            when {
                response?.isSuccess == true && data != null -> {
                    // Only status 1 or 3 counts as followed, so 0 or 2 gives false; the raw status
                    // is still passed on.
                    val isFollowed: Boolean = (data.status == 1) || (data.status == 3)
                    followState.postValue(FollowState(false, targetNumber, isFollowed, data.status, null))
                }
                else -> {
                    val code = response.errorCode()
                    val msg = response.errorMessage(exception)
                    Logger.error("tag", "getFollowState fail: code=$code, message=$msg")
                    // On failure the target number is left null, and the message goes in the last
                    // field.
                    followState.postValue(FollowState(false, null, false, null,msg))
                }
            }
        }
    }

    /**
     * 更新关注或取关状态
     * @param state 操作类型
     * @param targetNumber 目标用户编号（需要关注或取关的用户）
     */
     fun setFollowState(state: Int,targetNumber: String) {
        viewModelScope.launch {
            var response: Repo<*>? = null
            var exception: Exception? = null

            try {
                // 构建关注状态检查参数
                val params = mapOf(
                    "state" to state,
                    "targetNumber" to targetNumber,
                )

                response = api.checkFollowState(params)

            } catch (e: Exception) {
                // 捕获请求过程中的异常
                exception = e
            }

            // 解析返回数据
            val data = response?.data as FollowStateData?

            when {
                // 成功获取数据并且响应成功
                response?.isSuccess == true && data != null -> {
                    Logger.debug(
                        "tag",
                        "followState success: state=$state, targetNumber=$targetNumber"
                    )
                    // 通知view刷新 发送关注事件
                    val isFollowed = (data.status == 1) || (data.status == 3)
                    followState.postValue(FollowState(true, targetNumber, isFollowed, data.status, null))
                    // Other observers get the target and its new status through this event; it is
                    // posted only on success, so a failure reaches only this ViewModel's
                    // followState.
                    LiveEventBus.get(UserFollowStatusChangeEvent::class.java).post(
                        UserFollowStatusChangeEvent(targetNumber, data.status)
                    )
                }
                // 请求失败或数据解析失败
                else -> {
                    // 获取错误码和错误信息
                    val code = response.errorCode()
                    val msg = response.errorMessage(exception)

                    Logger.error("tag", "followState fail: code=$code, message=$msg")
                    // 发射错误状态
                    followState.postValue(FollowState(true, null, false, null, msg))

                }
            }
        }
    }

}
