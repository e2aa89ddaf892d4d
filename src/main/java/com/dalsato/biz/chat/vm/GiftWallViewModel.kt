/*
 * Loads a user's gift wall and per-gift top data from LiveApi. setUserInfo should be called before
 * either request, since both send its userId. getData posts a loading state, then either an error
 * state or a GiftWallData whose totalList puts a header row before the lit gifts and another
 * before the unlit gifts. getGiftItemFragment posts no state; it reports only successful non-null
 * data through its callback and logs exceptions.
 */
package com.dalsato.biz.chat.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.retrofit.ServiceLocator
import app.util.ResourceUtils
import com.dalsato.account.model.UserInfo
import com.dalsato.biz.live.wish.model.GiftWallData
import com.dalsato.biz.live.wish.model.GiftWallDataInfo
import com.dalsato.biz.live.wish.model.GiftWallUseItemData
import com.dalsato.res.R
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import http.repoCode
import http.repoMessage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import live.api.LiveApi
import log.Logger

class GiftWallViewModel : ViewModel() {

    /**
     * Created through ServiceLocator only on the first request.
     */
    private val repository: LiveApi by lazy {
        ServiceLocator.create(LiveApi::class.java)
    }

    private var userInfo: UserInfo? = null

    fun setUserInfo(userInfo: UserInfo?) {
        this.userInfo = userInfo
    }

    data class GiftWallViewState(
        val isLoading: Boolean = false,
        val giftWallData: GiftWallData? = null,
        val errorCode: Int? = null,
        val errorMessage: String? = null
    )

    val stateLiveData: UnPeekLiveData<GiftWallViewState> = UnPeekLiveData.Builder<GiftWallViewState>().create()

    fun getData() {
        val TAG = "GiftWallViewModel"
        viewModelScope.launch {
            try {
                // The loading state is posted only after this 200 ms pause. If the scope is
                // cancelled during the pause, the call ends with nothing posted.
                delay(200)
                stateLiveData.postValue(GiftWallViewState(isLoading = true))

                // With no userInfo set, toString on null gives the text "null", and that is sent
                // as the id.
                val userId = userInfo?.userId.toString()

                val response = repository.getGiftWallList(userId)
                if (response.isSuccess) {
                    val data = response.data
                    val litSize = data?.litList?.size ?: 0
                    val unLitSize = data?.unLitList?.size ?: 0
                    // 已点亮、未点亮分组的标题项
                    val list: MutableList<GiftWallUseItemData> = mutableListOf<GiftWallUseItemData>()
                    // Header rows use itemType 1. With 3 lit and 5 unlit gifts, the lit header
                    // reads the lit label plus "3/" and the unlit header reads the unlit label
                    // plus "5/", and both carry giftTotalNum "8".
                    val data2 = GiftWallUseItemData(giftNum = "${ResourceUtils.getString2(R.string.text_lit)} $litSize/", giftTotalNum = "${litSize + unLitSize}", itemType = 1)
                    val data3 = GiftWallUseItemData(giftNum = "${ResourceUtils.getString2(R.string.text_unlit)} $unLitSize/", giftTotalNum = "${litSize + unLitSize}", itemType = 1)
                    // Lit entries are retagged as itemType 2 in place, while unlit entries keep
                    // the itemType they arrived with.
                    data?.litList?.forEach {
                        it.itemType = 2
                    }
                    // A group's header is added only when that group is non-empty, so an empty
                    // group shows neither header nor items. Lit rows always come before unlit
                    // rows.
                    if (!data?.litList.isNullOrEmpty()) {
                        data?.litList?.let {
                            list.add(data2)
                            list.addAll(it)
                        }
                    }
                    if (!data?.unLitList.isNullOrEmpty()) {
                        data?.unLitList?.let {
                            list.add(data3)
                            list.addAll(it)
                        }
                    }
                    // copy keeps the other response fields and replaces only totalList. If data is
                    // null, the state carries null giftWallData and no error.
                    stateLiveData.postValue(GiftWallViewState(giftWallData = data?.copy(totalList = list)))
                } else {
                    stateLiveData.postValue(GiftWallViewState(errorCode = response.repoCode(), errorMessage = response.repoMessage()))
                }
            } catch (e: Exception) {
                Logger.error(TAG,"getData",e)
                // A thrown exception yields a state with only the message, so errorCode stays null
                // and isLoading is false.
                stateLiveData.postValue(GiftWallViewState(errorMessage = e.message))
            }

        }
    }

    fun getGiftItemFragment(
        giftId: Long,
        onSuccess: (GiftWallDataInfo) -> Unit
    ) {
        val TAG = "GiftWallViewModel"
        viewModelScope.launch {
            try {
                val userId = userInfo?.userId.toString()

                val response = repository.getGiftWallUserTop(giftId, userId)
                // An unsuccessful response or null data calls nothing and leaves no trace, unlike
                // exceptions, which are logged.
                if (response.isSuccess) {
                    response.data?.let { onSuccess.invoke(it) }
                }
            } catch (e: Exception) {
                Logger.error(TAG,"getGiftItemFragment",e)
            }

        }
    }
}
