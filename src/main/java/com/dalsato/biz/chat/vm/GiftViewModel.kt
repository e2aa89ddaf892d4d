/*
 * Backs a chat gift panel: it loads regular, noble and backpack gift lists into LiveData and sends
 * gifts through ChatApi. A send runs in order: build the request, call giveGifts, create a local
 * gift message under a unique key with GiftMessageSender, relay it over the RTM session, then
 * report the outcome to IMReceiver under that same key. onGiftMessage feeds gifts parsed from an
 * incoming Message into that same send path. Noble gifts go into one immutable view-state object
 * that is replaced through updateNobleGiftState. The other results go into separate success and
 * error LiveData pairs.
 */
package com.dalsato.biz.chat.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalsato.base.auge.bean.ApiErrorInfo
import com.dalsato.biz.R
import com.dalsato.biz.live.api.model.Gift
import com.dalsato.biz.live.api.model.PackageResult
import com.dalsato.biz.live.rtm.GiftForMessage
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import http.ErrorInfo2
import http.errorCode
import http.errorMessage
import app.live.rtm.GlobalMessageHub
import app.live.rtm.MessageType
import app.live.rtm.RtmCore
import io.agora.rtm.ErrorInfo
import kotlinx.coroutines.launch
import app.live.utils.TokenGenerator
import app.chat.gift.GiftMessageSender
import app.chat.gift.IMReceiver
import app.chat2.ChatApi
import app.chat2.NobleGiftListViewState
import retrofit2.HttpException
import app.live2.GiftNumBean
import app.live2.SendGiftsData
import app.live2.toGiftForMessage
import log.Logger
import app.moshi.MoshiHolder
import app.net.retrofit.ServiceLocator
import app.message.Message
import app.ext.isMainThread

class GiftViewModel : ViewModel() {
    private val apiLazy = lazy { ServiceLocator.get(ChatApi::class.java) }
    private val api: ChatApi get() = apiLazy.value

    private val _gifts = MutableLiveData<List<Gift>>()
    val gifts: LiveData<List<Gift>> = _gifts
    private val _failure = MutableLiveData<ErrorInfo2?>()
    val failure: LiveData<ErrorInfo2?> = _failure
    var currentGift: Gift? = null

    private val _package = MutableLiveData<PackageResult?>()
    val packageResult: LiveData<PackageResult?> = _package

    private val _packageError = MutableLiveData<ErrorInfo2?>()
    val packageError: LiveData<ErrorInfo2?> = _packageError

    private val _sentGift = MutableLiveData<Gift>()
    val sentGift: LiveData<Gift> = _sentGift

    private val _sendError = MutableLiveData<ErrorInfo2?>()
    val sendError: LiveData<ErrorInfo2?> = _sendError

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * 礼物赠送事件
     */
    val giftSendEvent: UnPeekLiveData<SendGiftsData> = UnPeekLiveData.Builder<SendGiftsData>().create()

    /**
     * 贵族礼物事件
     */
    val nobleGiftState = MutableLiveData<NobleGiftListViewState>(
        NobleGiftListViewState()
    )

    /**
     * 远程礼物MessageBean
     */
    fun onGiftMessage(message: Message) {
        val json = message.gift
        // A null or blank payload, or JSON that fails to parse (logged), gives null, so nothing is
        // sent.
        val gift: GiftForMessage? = if (json != null && !json.isBlank()) {
            try {
                MoshiHolder.get().adapter(GiftForMessage::class.java).fromJson(json)
            } catch (e: Exception) {
                Logger.e("JsonUtil", "fromJson parse failed!!!", e)
                null
            }
        } else {
            null
        }

        // The message's quantity and uniqueKey are passed on, so the send reuses the key carried
        // by the message instead of generating one.
        gift
            ?.let { Gift(gift.id, gift.giftType, gift.iconUrl, gift.giftName, gift.giftI18N, gift.effects, gift.diamondsPrice, gift.cornerIcon) }
            ?.let { sendGift(message.account, it, gift.quantity, message.uniqueKey) }
    }

    fun sendGift(targetUserId: String, gift: Gift, quantity: Int, uniqueKey: String? = null, sceneType: Int = 4, extras: Map<String, Any?>? = null) {
        viewModelScope.launch {
            // This key links the request, the local message and every later updateMessageState
            // call. Without a caller key, one is generated from the target user id.
            val key = if (uniqueKey.isNullOrBlank()) TokenGenerator.generateToken(targetUserId) else uniqueKey
            try {
                // Extras are added after the defaults, so an extra such as "roomNumber" to 7
                // replaces the 0 set here.
                val params = linkedMapOf<String, Any?>(
                    "giftId" to gift.id,
                    "giftNum" to quantity,
                    "roomNumber" to 0,
                    "sceneType" to sceneType,
                    "targetId" to targetUserId,
                    "uniqueKey" to key,
                    "sendType" to gift.sendType,
                ).also { it.putAll(extras.orEmpty()) }

                val giftRes = ServiceLocator.get(ChatApi::class.java).giveGifts(params)
                if (giftRes.isSuccess()) {
                    // A missing succeedCount becomes 0 below, so the relayed message then carries
                    // a count of 0 rather than the requested quantity.
                    val count = giftRes.data?.succeedCount
                    GlobalMessageHub.refreshEvents.postValue(Unit)
                    // The local message is created first. The RTM callback that follows then
                    // records the final state under the same key.
                    GiftMessageSender.sendGiftByKey(targetUserId, gift.toGiftForMessage(count ?: 0), key)
                    sendGiftMessage(targetUserId, giftRes.data?.logId, gift.toGiftForMessage(count ?: 0)) { success, _ ->
                        if (!success) {
                            // The server accepted the gift, but RTM delivery failed: state 1 is
                            // stored with the server logId, and sentGift is not posted.
                            IMReceiver.updateMessageState(key, giftRes.data?.logId, 1)
                        } else {
                            _sentGift.postValue(gift)
                            IMReceiver.updateMessageState(key, giftRes.data?.logId, 0)
                        }
                    }
                } else {
                    // On a rejected request, a local message with the requested quantity is still
                    // created and then marked 1 right away with no logId.
                    GiftMessageSender.sendGiftByKey(targetUserId, gift.toGiftForMessage(quantity), key)
                    IMReceiver.updateMessageState(key, null, 1)
                    _sendError.postValue(ErrorInfo2(code = giftRes.errorCode(), message = giftRes.errorMessage()))
                }
            } catch (e: HttpException) {
                Logger.e("sendGift", "exception", e)
                IMReceiver.updateMessageState(key, null, 1)
            } catch (e: Exception) {
                Logger.e("sendGift", "exception", e)
                IMReceiver.updateMessageState(key, null, 1)
            }
        }
    }

    /**
     * 发送礼物消息
     */
    private fun sendGiftMessage(targetUserId: String, msgId: Long?, gift: GiftForMessage, callback: (success: Boolean, error: ErrorInfo?) -> Unit) {
        // With no RTM session the callback reports failure at once, so the message is marked
        // failed and sentGift is not posted.
        val session = RtmCore.session
        if (session == null) {
            callback(false, null)
            return
        }
        session.sendGift(targetUserId, MessageType.Gift, msgId, gift, callback)
    }

    fun loadGifts() {
        viewModelScope.launch {
            try {
                // Only one page of up to 100 gifts is requested.
                val res = api.getGiftList(mapOf("current" to 0, "pageSize" to 100))
                if (res.isSuccess()) {
                    // Regular gifts get sendType 0 and backpack gifts get 1. sendGift puts this
                    // value in its request.
                    res.data?.vos?.forEach { it.sendType = 0 }
                    _gifts.postValue(res.data?.vos ?: emptyList())
                } else {
                    _failure.postValue(ErrorInfo2(code = res.errorCode(), message = res.errorMessage()))
                }
            } catch (e: Exception) {
                _failure.postValue(ErrorInfo2(code = -1, message = e.message ?: ""))
            }
        }
    }

    fun loadNobleGifts() {
        viewModelScope.launch {
            // The state is reset before the request, so observers see loading with no stale list
            // or error.
            updateNobleGiftState { it.copy(isLoading = true, giftList = null, errorInfo = null) }

            var error: Exception? = null
            // A thrown call leaves res null and keeps the exception. The else branch then handles
            // both failure kinds, and errorMessage receives the exception.
            val res = try {
                api.getNobelGiftList()
            } catch (e: Exception) {
                error = e
                null
            }
            if (res != null && res.isSuccess()) {
                updateNobleGiftState { it.copy(isLoading = false, giftList = res.data?.vos, errorInfo = null) }
            } else {
                val code = res.errorCode()
                val message = res.errorMessage(error)
                Logger.w("tag", "nobelGiftList fail: code=$code, message=$message")
                updateNobleGiftState { it.copy(isLoading = false, giftList = null, errorInfo = ApiErrorInfo(code, message)) }
            }
        }
    }

    /**
     * 主线程直接赋值，其他线程 post；LiveData 无值时抛出异常
     */
    private inline fun updateNobleGiftState(transform: (NobleGiftListViewState) -> NobleGiftListViewState) {
        // nobleGiftState starts with a value, so this throws only if that value is later set to
        // null.
        val state = nobleGiftState.value
            ?: throw NullPointerException("LiveData<${NobleGiftListViewState::class.java}> not contain value.")
        // On the main thread the state is assigned synchronously. Other threads post it, and it is
        // delivered later on the main thread.
        if (isMainThread()) {
            nobleGiftState.value = transform(state)
        } else {
            nobleGiftState.postValue(transform(state))
        }
    }

    fun loadPackageGifts(current: Int, pageSize: Int) {
        viewModelScope.launch {
            try {
                // The paging arguments are passed through unchanged.
                val res = api.getBackpackGifts(mapOf("current" to current, "pageSize" to pageSize))
                if (res.isSuccess()) {
                    res.data?.list?.forEach { it.sendType = 1 }
                    // The whole result is posted, which may be null when the response has no data.
                    _package.postValue(res.data)
                } else {
                    _packageError.postValue(ErrorInfo2(code = res.errorCode(), message = res.errorMessage()))
                }
            } catch (e: Exception) {
                _packageError.postValue(ErrorInfo2(code = -1, message = e.message ?: ""))
            }
        }
    }

    fun emitGiftSent(gift: Gift, quantity: Int) {
        // This goes to giftSendEvent rather than a plain LiveData. The UnPeekLiveData builder is
        // used so observers that attach later do not receive an already-posted send event.
        giftSendEvent.postValue(SendGiftsData(gift, quantity))
    }

    /**
     * The fixed counts are listed from largest to smallest, each paired with its label resource.
     */
    fun quickSendOptions() = listOf(
        GiftNumBean(1314, R.string.gift_num_1314),
        GiftNumBean(520, R.string.gift_num_520),
        GiftNumBean(188, R.string.gift_num_188),
        GiftNumBean(99, R.string.gift_num_99),
        GiftNumBean(66, R.string.gift_num_66),
        GiftNumBean(10, R.string.gift_num_10),
        GiftNumBean(9, R.string.gift_num_9),
        GiftNumBean(6, R.string.gift_num_6),
        GiftNumBean(1, R.string.gift_num_1),
    )

    var selectedGift: Gift? = null
    var pendingGift: MutableLiveData<Gift?> = MutableLiveData()

    fun showLoading(show: Boolean) {
        // The flag is posted both to the global hub and to this model's loading, so observers of
        // either one see the change.
        GlobalMessageHub.boolData.postValue(show)
        _loading.postValue(show)
    }
}
