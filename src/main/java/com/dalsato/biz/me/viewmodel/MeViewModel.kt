package com.dalsato.biz.me.viewmodel

import app.account.LoginListener
import account.UserInfoUpdateListener
import app.account.UserSession
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalsato.account.model.UserInfo
import com.dalsato.base.auge.bean.PageInfo
import com.dalsato.base.auge.bean.Repo
import com.dalsato.biz.live.api.model.BusinessListResult
import com.dalsato.biz.me.bean.BalanceDetailBean
import com.dalsato.biz.me.bean.TagIdEntry
import com.dalsato.res.R
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import app.ext.AppScope
import http.code
import http.message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import live.api.LiveApi
import log.Logger
import app.net.retrofit.ServiceLocator
import gender.Gender
import app.live2.UserStatus
import app.toast.ToastUtils2
import app.live.api.UserLiveApi
import app.util.ResourceUtils

class MeViewModel : ViewModel() {

    companion object {
        const val TAG = "MeViewModel"
    }

    /**
     * UnPeekLiveData does not replay a value posted before an observer subscribed.
     */
    val userInfoLiveData: UnPeekLiveData<UserInfo> = UnPeekLiveData.Builder<UserInfo>().create()
    val tagLiveData = UnPeekLiveData<TagIdEntry>()
    val userPageLiveData = UnPeekLiveData<PageInfo<UserInfo>>()
    val balanceDetailLiveData = UnPeekLiveData<BalanceDetailBean>()

    /**
     * 用户信息变更监听器，将最新数据同步到ViewModel
     */
    val userInfoListener = object : LoginListener {
        // postValue is used so this can be called from any thread. The value is posted whatever
        // isLogin is.
        override fun onUserInfoChanged(userInfo: UserInfo, isLogin: Boolean) {
            userInfoLiveData.postValue(userInfo)
        }
    }

    /**
     * 用户信息更新监听器
     */
    val userInfoUpdateListener = object : UserInfoUpdateListener {
        override fun onUserInfoUpdated(userInfo: UserInfo) {
            userInfoLiveData.postValue(userInfo)
        }
    }

    /**
     * 通话业务类型
     */
    fun businessList(
        scope: CoroutineScope = AppScope,
        success: ((BusinessListResult) -> Unit)? = null,
        fail: ((code: Int, message: String) -> Unit)? = null
    ) {
        // Runs in the caller's scope, AppScope by default, rather than viewModelScope. Results
        // reach the caller only through the callbacks, never through LiveData.
        scope.launch {
            var exception: Exception? = null
            val response: Repo<BusinessListResult>? =
                try {
                    val apiService = ServiceLocator.create(LiveApi::class.java)
                    apiService.businessList()
                } catch (e: Exception) {
                    exception = e
                    null
                }

            val result = response?.data
            // Success needs both isSuccess and non-null data. A successful response without data
            // goes to fail.
            if (response?.isSuccess == true && result != null) {
                Logger.d(TAG, "businessList success: result=$result")
                success?.invoke(result)
            } else {
                // response is still null when the call threw. code() and message() are called on
                // the nullable Repo, and message() also receives the caught exception.
                val code = response.code()
                val msg = response.message(exception)
                Logger.e(TAG, "businessList fail: code=$code, message=$msg")
                fail?.invoke(code, msg)
            }
        }
    }

    /**
     * 变更对目标用户的状态，成功后刷新黑名单
     */
    fun changeStatus(method: UserStatus, userId: String) {
        viewModelScope.launch {
            var exception: Exception? = null
            val response: Repo<*>? =
                try {
                    val methodType = method.code
                    val data =
                        mapOf(Pair("methodType", methodType), Pair("targetUserId", userId))
                    val apiService = ServiceLocator.create(UserLiveApi::class.java)
                    apiService.changeUserStatus(data)
                } catch (e: Exception) {
                    exception = e
                    null
                }

            if (response?.isSuccess == true) {
                Logger.d(TAG, "changeStatus success: method=$method, userId=$userId")

                ToastUtils2.showToastIfNotBlank(ResourceUtils.getString(R.string.toast_op_success))

                // 更新页面数据
                showBlackList()
            } else {
                val code = response.code()
                val msg = response.message(exception)
                Logger.e(
                    TAG,
                    "changeStatus fail: method=$method, userId=$userId, code=$code, message=$msg"
                )

                // The same message that was logged is shown to the user, unless it is blank.
                ToastUtils2.showToastIfNotBlank(msg)
            }
        }
    }

    /**
     *获取账户明细
     */
    fun getBalanceDetailList(
        current: Int,
        month: Int,
        year: Int,
        pageSize: Int
    ) {
        viewModelScope.launch {
            var exception: Exception? = null
            val response: Repo<BalanceDetailBean>? =
                try {
                    // Keys are sent to the server exactly as written here.
                    val map = mapOf(
                        "current" to current,
                        "month" to month,
                        "year" to year,
                        "pageSize" to pageSize,
                    )
                    val api = ServiceLocator.create(UserLiveApi::class.java)
                    api.getBalanceDetailPage(map)
                } catch (e: Exception) {
                    exception = e
                    null
                }

            // Only isSuccess is checked here, so response.data may be null and is posted as is.
            if (response?.isSuccess == true) {
                Logger.d(TAG, "getBalanceDetailList success: data=${response.data}")
                balanceDetailLiveData.postValue(response.data)
            } else {
                val code = response.code()
                val msg = response.message(exception)
                Logger.e(TAG, "getBalanceDetailList fail: code=$code, message=$msg")
                ToastUtils2.showToastIfNotBlank(msg)
            }
        }
    }

    /**
     * 获取用户标签
     */
    fun getUserTag(targetId: String) {
        viewModelScope.launch {
            var exception: Exception? = null
            val response: Repo<TagIdEntry>? =
                try {
                    val data = mapOf(
                        "parentId" to targetId
                    )
                    val apiService = ServiceLocator.create(UserLiveApi::class.java)
                    apiService.getUserTags(data)
                } catch (e: Exception) {
                    exception = e
                    null
                }

            if (response?.isSuccess == true) {
                Logger.e(TAG, "getUserTag success: data=${response.data}")

                tagLiveData.postValue(response.data)
            } else {
                val code = response.code()
                val msg = response.message(exception)
                Logger.e(TAG, "getUserTag fail: code=$code, message=$msg")

                ToastUtils2.showToastIfNotBlank(msg)
            }
        }
    }

    /**
     * 修改用户信息。
     *
     * 成功后将修改合并到本地用户信息并保存。
     * @param avatarUrl null表示不需要修改
     * @param nickName null表示不需要修改
     * @param age null表示不需要修改
     * @param gender null表示不需要修改
     */
    fun modifyUserInfo(
        avatarUrl: String? = null,
        nickName: String? = null,
        age: Int? = null,
        gender: Gender? = null
    ) {

        viewModelScope.launch {
            var exception: Exception? = null
            val response: Repo<*>? =
                try {
                    // Only non-null arguments go into the request map, so calling with all nulls
                    // sends an empty map.
                    val map = mutableMapOf<String, Any>()

                    avatarUrl?.let {
                        map["avatarUrl"] = avatarUrl
                    }

                    nickName?.let { map["nickName"] = nickName }
                    age?.let { map["age"] = age }
                    // Gender is sent as getValue(), while the merged local copy keeps the Gender
                    // itself.
                    gender?.let { map["gender"] = gender.value }

                    val apiService = ServiceLocator.create(UserLiveApi::class.java)
                    apiService.updateMyselfDetail(map)

                } catch (e: Exception) {
                    exception = e
                    null
                }

            if (response?.isSuccess == true) {
                Logger.d(TAG, "modifyUser success")

                val userInfo = UserSession.userInfo


                // Fields are read from UserSession at success time, not at request time, and null
                // arguments keep the cached value. For example, modifyUserInfo(nickName = "A")
                // replaces only nickName. If no user is cached, finalUserInfo is null and that
                // null is stored and saved.
                val finalUserInfo = userInfo?.copy(
                    avatarUrl = avatarUrl ?: UserSession.userInfo?.avatarUrl,
                    nickName = nickName ?: UserSession.userInfo?.nickName,
                    age = age ?: UserSession.userInfo?.age,
                    gender = gender ?: UserSession.userInfo?.gender,
                )

                UserSession.userInfo = finalUserInfo

                // Save runs after the assignment so the stored copy matches the session.
                UserSession.save()
            } else {
                val code = response.code()
                val msg = response.message(exception)
                Logger.e(TAG, "modifyUser fail: code=$code, message=$msg")
                ToastUtils2.showToastIfNotBlank(msg)
            }
        }
    }

    fun showBlackList() {
        viewModelScope.launch {
            var exception: Exception? = null
            val response: Repo<PageInfo<UserInfo>>? =
                try {
                    val apiService = ServiceLocator.create(LiveApi::class.java)
                    apiService.blackUserList()
                } catch (e: Exception) {
                    exception = e
                    null
                }

            if (response?.isSuccess == true) {
                Logger.d(TAG, "showBlackList success: data=${response.data}")
                userPageLiveData.postValue(response.data)
            } else {
                val code = response.code()
                val msg = response.message(exception)
                Logger.e(TAG, "showBlackList fail: code=$code, message=$msg")

                ToastUtils2.showToastIfNotBlank(msg)
            }

        }

    }
}
