/*
 * Loads the fan club info for a chat number through LiveApi and lets the user join it, publishing
 * results through LiveData. getCyvaLia wraps each response in one CyvaLiaViewState holding either
 * the data or an error. join reads the price from that same state, so it depends on an earlier
 * successful getCyvaLia. After a successful join, join posts a CyvaLiaJoinState and calls
 * getCyvaLia again to refresh the state.
 */
package com.dalsato.biz.live.cyvalia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import live.api.LiveApi
import com.dalsato.account.model.UserInfo
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import kotlinx.coroutines.launch
import log.Logger
import app.net.retrofit.ServiceLocator
import app.result.toError
import app.cyvalia.CyvaLiaJoinState
import app.cyvalia.CyvaLiaViewState
import app.ext.isMainThread

class CyvaLiaViewModel : ViewModel() {

    /**
     * Resolved from ServiceLocator on first use, so creating the view model does not touch the
     * network layer.
     */
    private val apiService by lazy {  ServiceLocator.get(LiveApi::class.java) }

    val userInfo = UnPeekLiveData<UserInfo>()
    val joinResult = UnPeekLiveData<CyvaLiaJoinState>()

    /**
     * Seeded with a default state so it always holds a value, which the checks in getCyvaLia
     * require and join reads the price from.
     */
    val cyvaLiaLiveData = MutableLiveData(CyvaLiaViewState())

    /**
     * onFinished runs after the new state has been published, on both the success and the failure
     * path.
     */
    fun getCyvaLia(chatNumber: String, onFinished: (() -> Unit)? = null) {
        try {
            viewModelScope.launch {
                val resp = apiService.getFanClubInfo(chatNumber)
                val cyvaLia = resp.data

                // On failure the state carries only the error built from the response, so
                // observers get a fresh state with no fan club data rather than the previous data.
                if (resp.isSuccess()) {
                    // The LiveData must already hold a value before it is replaced
                    if (isMainThread()) {
                        cyvaLiaLiveData.value
                            ?: throw NullPointerException("LiveData<${CyvaLiaViewState::class.java}> not contain value.")
                        cyvaLiaLiveData.value = CyvaLiaViewState(cyvaLia)
                    } else {
                        cyvaLiaLiveData.value
                            ?: throw NullPointerException("LiveData<${CyvaLiaViewState::class.java}> not contain value.")
                        cyvaLiaLiveData.postValue(CyvaLiaViewState(cyvaLia))
                    }
                } else {
                    if (isMainThread()) {
                        cyvaLiaLiveData.value
                            ?: throw NullPointerException("LiveData<${CyvaLiaViewState::class.java}> not contain value.")
                        cyvaLiaLiveData.value = CyvaLiaViewState(err = resp.toError())
                    } else {
                        cyvaLiaLiveData.value
                            ?: throw NullPointerException("LiveData<${CyvaLiaViewState::class.java}> not contain value.")
                        cyvaLiaLiveData.postValue(CyvaLiaViewState(err = resp.toError()))
                    }
                }
                onFinished?.invoke()
            }
        } catch (e: Exception) {
            onFinished?.invoke()
            Logger.e(TAG, "getCyvaLia failed", e)
        }
    }

    /**
     * Does nothing unless a loaded state holds joinDiamonds; the price sent is the one last
     * fetched, not one supplied by the caller.
     */
    fun join(chatNumber: String) {
        val price = cyvaLiaLiveData.value?.cyvaLia?.joinDiamonds ?: return
        val map = mapOf(
            "chatNumber" to chatNumber,
            "joinDiamonds" to price
        )
        viewModelScope.launch {
            try {
                val resp = apiService.joinFanClub(map)
                // A missing body counts as not joined, so success needs both isSuccess() and data
                // == true. For example, a successful response with data false posts an error
                // state.
                val joined = resp?.data ?: false
                if (resp?.isSuccess() == true && joined) {
                    joinResult.postValue(CyvaLiaJoinState(true))
                    // Refreshes the fan club info so cyvaLiaLiveData reflects the membership that
                    // was just created.
                    getCyvaLia(chatNumber)
                } else {
                    joinResult.postValue(CyvaLiaJoinState(err = resp?.toError()))
                }
            } catch (e: Exception) {
                // A thrown exception is only logged, and no joinResult is posted for it.
                Logger.e(TAG, "cyvaLia join failed", e)
            }
        }
    }

    companion object {
        const val TAG = "CyvaLia"
    }
}
