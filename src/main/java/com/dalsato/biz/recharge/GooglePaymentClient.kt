/*
 * Runs one-time in-app purchases through the Google Play Billing library and reports their
 * progress to the app's own server. requestPayment creates a server order, connects the billing
 * client, loads the product details and opens the Play purchase screen. The outcome arrives
 * through the client listener in onPurchasesUpdated, which then polls the server with
 * checkOrderStatus. handlePendingPurchases and handlePurchase consume purchases and report them to
 * the server with verifyOrder. All of this runs in coroutines on AppScope's main dispatcher and
 * shares paymentState and currentOrderNo, so results only move the state while it is
 * ProcessingState and, where checked, only for the order that was launched last.
 */
package com.dalsato.biz.recharge

import android.app.Activity
import androidx.annotation.MainThread
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.dalsato.base.auge.bean.Repo
import com.dalsato.biz.recharge.api.bean.RechargeOrder
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import app.ext.AppScope
import http.errorCode
import http.errorMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.net.retrofit.ServiceLocator
import payment.PayApi
import log.Logger
import app.util.ResourceUtils.getAppContext
import app.account.UserSession
import kotlin.coroutines.resume

/**
 * A process-wide singleton, so the billing client, the payment state and the current order number
 * are shared by every caller.
 */
object GooglePaymentClient {
    const val TAG = "tag_pay"

    // 购买客户端
    private val billingClient: BillingClient by lazy {
        // Built on first access from the application context. Every purchase update from a
        // launched flow is routed to onPurchasesUpdated. Pending purchases are enabled for
        // one-time products, so a Purchase may arrive in the PENDING state.
        BillingClient.newBuilder(getAppContext())
            .setListener { billingResult, purchases -> onPurchasesUpdated(billingResult, purchases) }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
    }

    // 支付状态
    val paymentState = UnPeekLiveData<PaymentState>(PaymentState.IdleState)

    // 当前订单号
    private var currentOrderNo = ""

    // 支付回调
    interface PaymentCallback {
        /**
         * All four methods have empty default bodies, so implementers override only what they
         * need. handlePendingPurchases calls them from a coroutine on Dispatchers.Main.
         */
        @MainThread
        fun onPurchaseSuccess() {}

        @MainThread
        fun onPurchaseFailure(code: Int?, message: String?) {}

        @MainThread
        fun onConnectionFailure(code: Int?, message: String?) {}

        @MainThread
        fun onComplete() {}
    }

    // 充值

    @MainThread
    fun requestPayment(activity: Activity, productId: String) {
        // The steps run strictly in order, and each failure ends the request with FailedState. The
        // server order comes first because its liveOrderNo is attached to the billing flow and
        // later used to match the returned Purchase. The billing connection must come before
        // queryProductDetails, which fails rather than connects when the client is not ready.
        AppScope.launch(Dispatchers.Main) {
            // 是否已经在充值中
            if (isPaymentInProgress()) {
                Logger.w(TAG, "requestPayment fail: There is a payment in progress")
                setPaymentState(PaymentState.FailedState(-1, "There is a payment in progress"))
                return@launch
            }

            Logger.i(TAG, "requestPayment start: productId=$productId")
            // This is set before the first suspension point. A second call made while this one
            // waits on the network therefore sees ProcessingState and is refused by the check
            // above.
            setPaymentState(PaymentState.ProcessingState)

            /*1、创建订单*/
            val createOrderRc = createOrder(productId)
            if (!createOrderRc.isSuccessful()) {
                Logger.w(TAG, "requestPayment fail: createOrder fail")
                setPaymentState(
                    PaymentState.FailedState(
                        createOrderRc.errorCode,
                        "createOrder fail: ${createOrderRc.errorMessage}"
                    )
                )
                return@launch
            }
            // createOrder reports success only when it holds a non-null RechargeOrder, so this
            // does not throw on this path.
            val rechargeOrder = createOrderRc.getDataOrThrow<RechargeOrder>()

            /*2、连接购买服务*/
            val connectionRc = connectToBillingClient()
            if (!connectionRc.isSuccessful()) {
                Logger.w(TAG, "requestPayment fail: connectToBillingClient fail")
                setPaymentState(
                    PaymentState.FailedState(
                        connectionRc.errorCode,
                        "connectToBillingClient fail: ${connectionRc.errorMessage}"
                    )
                )
                return@launch
            }

            /*3、商品详情*/
            val queryProductDetailsRc = queryProductDetails(listOf(productId))
            if (!queryProductDetailsRc.isSuccessful()) {
                Logger.w(TAG, "requestPayment fail: queryProductDetails fail")
                setPaymentState(
                    PaymentState.FailedState(
                        queryProductDetailsRc.errorCode,
                        "queryProductDetails fail: ${queryProductDetailsRc.errorMessage}"
                    )
                )
                return@launch
            }
            val productDetailsList = queryProductDetailsRc.getDataOrThrow<List<ProductDetails>>()
            // Only one id was requested, so only the first entry is used.
            val productDetails = productDetailsList.firstOrNull()
            if (productDetails == null) {
                Logger.w(TAG, "requestPayment fail: queryProductDetails result null")
                setPaymentState(
                    PaymentState.FailedState(
                        queryProductDetailsRc.errorCode,
                        "queryProductDetails result null: ${queryProductDetailsRc.errorMessage}"
                    )
                )
                return@launch
            }

            /*4、启动购买*/
            launchBillingFlow(
                activity = activity,
                order = rechargeOrder,
                productDetails = productDetails
            ).also {
                // Success here only means the purchase screen was asked to open. The real result
                // comes later through onPurchasesUpdated, and the state stays ProcessingState
                // until then. currentOrderNo is assigned only here, so all later matching is
                // against this order.
                if (it.isSuccessful()) {
                    currentOrderNo = rechargeOrder.liveOrderNo
                    Logger.i(
                        TAG,
                        "launchBillingFlow success: order=$rechargeOrder, productDetails=$productDetails"
                    )
                } else {
                    Logger.w(TAG, "requestPayment fail: launchBillingFlow fail")
                    setPaymentState(
                        PaymentState.FailedState(
                            it.errorCode,
                            "launchBillingFlow fail: ${it.errorMessage}"
                        )
                    )
                    return@launch
                }
            }
        }
    }

    // 购买流程

    @MainThread
    fun handlePendingPurchases(callback: PaymentCallback? = null) {
        // Finds purchases that Play reports as PURCHASED, then consumes and verifies each one. It
        // reports only through the optional callback and never changes paymentState.
        AppScope.launch(Dispatchers.Main) {
            Logger.i(TAG, "handlePendingPurchases start")

            /*1、连接购买服务*/
            val connectionRc = connectToBillingClient()
            if (!connectionRc.isSuccessful()) {
                Logger.w(TAG, "handlePendingPurchases fail: connectToBillingClient fail")
                // The code passed is -1, not the connection result's code.
                callback?.onConnectionFailure(-1, "connectToBillingClient fail: ${connectionRc.errorMessage}")
                return@launch
            }

            /*2、查询购买记录*/
            val queryPurchasesRc = queryPurchases()
            if (!queryPurchasesRc.isSuccessful()) {
                Logger.w(TAG, "handlePendingPurchases fail: queryPurchases fail")
                callback?.onConnectionFailure(
                    queryPurchasesRc.errorCode,
                    "queryPurchases fail: ${queryPurchasesRc.errorMessage}"
                )
                return@launch
            }
            // queryPurchases has already filtered this list to the PURCHASED state. If it is
            // empty, the loop does nothing and only onComplete fires.
            val purchases = queryPurchasesRc.getDataOrThrow<List<Purchase>>()

            /*3、消耗商品状态 + 验证订单*/
            Logger.i(TAG, "handlePendingPurchases: purchases=$purchases")
            // Purchases are handled one after another. Each gives exactly one callback:
            // onPurchaseSuccess only when both consume and verify succeed, otherwise
            // onPurchaseFailure with the first step that failed.
            purchases.forEach { purchase ->
                consumePurchase(purchase).also { consumePurchaseRc ->
                    if (consumePurchaseRc.isSuccessful()) {
                        // 验证订单
                        verifyOrder(purchase).also { verifyOrderRc ->
                            if (verifyOrderRc.isSuccessful()) {
                                callback?.onPurchaseSuccess()
                            } else {
                                callback?.onPurchaseFailure(
                                    verifyOrderRc.errorCode,
                                    "verifyOrder fail: ${verifyOrderRc.errorMessage}"
                                )
                            }
                        }
                    } else {
                        callback?.onPurchaseFailure(
                            consumePurchaseRc.errorCode,
                            "consumePurchase fail: ${consumePurchaseRc.errorMessage}"
                        )
                    }
                }
            }

            /*4、回调完成*/
            callback?.onComplete()
        }
    }

    /**
     * Consumes, verifies and maps a single Purchase onto paymentState. Each state change first
     * requires ProcessingState and an order number equal to currentOrderNo. A purchase for another
     * order, or one that arrives after the state has left ProcessingState, is still consumed and
     * verified but leaves the state unchanged.
     */
    fun handlePurchase(purchase: Purchase) {
        AppScope.launch(Dispatchers.Main) {
            Logger.i(TAG, "handlePurchase start: purchase=$purchase")
            val orderNo = purchase.accountIdentifiers?.obfuscatedProfileId ?: ""

            // The purchase is consumed before it is verified. If verification fails, the purchase
            // has already been consumed, and FailedState is reported.
            when (purchase.purchaseState) {
                // 已购买
                Purchase.PurchaseState.PURCHASED -> {
                    /*1、消耗商品状态 + 验证订单*/
                    consumePurchase(purchase).also { consumePurchaseRc ->
                        if (consumePurchaseRc.isSuccessful()) {
                            // 验证订单
                            verifyOrder(purchase).also { verifyOrderRc ->
                                if (verifyOrderRc.isSuccessful()) {
                                    // 验证订单成功
                                    Logger.i(TAG, "handlePurchase success")
                                    if (isPaymentInProgress()) {
                                        if (orderNo == currentOrderNo) {
                                            setPaymentState(
                                                PaymentState.PurchasedState(purchase)
                                            )
                                        }
                                    }
                                } else {
                                    // 验证订单失败
                                    Logger.w(TAG, "handlePurchase fail: verifyOrder fail")
                                    if (isPaymentInProgress()) {
                                        if (orderNo == currentOrderNo) {
                                            setPaymentState(
                                                PaymentState.FailedState(
                                                    verifyOrderRc.errorCode,
                                                    "verifyOrder fail: ${verifyOrderRc.errorMessage}"
                                                )
                                            )
                                        }
                                    }
                                    return@launch
                                }
                            }
                        } else {
                            Logger.w(TAG, "handlePurchase fail: consumePurchase fail")
                            if (isPaymentInProgress()) {
                                if (orderNo == currentOrderNo) {
                                    setPaymentState(
                                        PaymentState.FailedState(
                                            consumePurchaseRc.errorCode,
                                            "consumePurchase fail: ${consumePurchaseRc.errorMessage}"
                                        )
                                    )
                                }
                            }
                            return@launch
                        }
                    }
                }

                // 待处理
                Purchase.PurchaseState.PENDING -> {
                    Logger.w(TAG, "handlePurchase cancel: purchaseState is pending")
                    if (isPaymentInProgress()) {
                        if (orderNo == currentOrderNo) {
                            // A pending purchase is neither consumed nor verified here; it is only
                            // reported as PendingState.
                            setPaymentState(PaymentState.PendingState)
                        }
                    }
                }

                // 未指定
                else -> {
                    // This covers every state other than PURCHASED and PENDING, such as
                    // UNSPECIFIED_STATE.
                    Logger.w(TAG, "handlePurchase fail: purchaseState is unspecified")
                    if (isPaymentInProgress()) {
                        if (orderNo == currentOrderNo) {
                            setPaymentState(
                                PaymentState.FailedState(
                                    -1,
                                    "handlePurchase fail: purchaseState is unspecified"
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    // 购买流程方法

    @MainThread
    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // The listener for the billing client. It receives the result of each purchase screen
        // opened by launchBillingFlow. Cancellation and errors become state changes only while
        // ProcessingState is set. A successful result does not consume anything here; it hands
        // each purchase to checkOrderStatus.
        Logger.i(
            TAG, "onPurchasesUpdated billingResult=$billingResult, purchases=$purchases"
        )
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage

        when (responseCode) {
            // 用户取消
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Logger.w(TAG, "onPurchasesUpdated cancel")
                if (isPaymentInProgress()) {
                    setPaymentState(PaymentState.CancelledState)
                }
            }

            BillingClient.BillingResponseCode.OK -> {
                // An OK result with a null or empty list is treated as a failure with code -1.
                if (purchases.isNullOrEmpty()) {
                    Logger.w(TAG, "onPurchasesUpdated fail: purchases is empty")
                    if (isPaymentInProgress()) {
                        setPaymentState(
                            PaymentState.FailedState(
                                -1,
                                "onPurchasesUpdated fail: purchases is empty"
                            )
                        )
                    }
                } else {
                    // Each purchase starts its own polling coroutine, so several purchases poll
                    // the server at the same time.
                    purchases.forEach { purchase ->
                        checkOrderStatus(purchase)
                    }
                }
            }

            else -> {
                Logger.w(
                    TAG,
                    "onPurchasesUpdated fail: responseCode=$responseCode, debugMessage=$debugMessage",
                )
                if (isPaymentInProgress()) {
                    setPaymentState(
                        PaymentState.FailedState(
                            responseCode,
                            "onPurchasesUpdated fail: responseCode=$responseCode, debugMessage=$debugMessage"
                        )
                    )
                }
            }
        }
    }

    // 启动购买流程：启动谷歌支付界面
    private fun launchBillingFlow(
        activity: Activity,
        order: RechargeOrder,
        productDetails: ProductDetails
    ): ResultInfo {
        /*1、判断结果*/
        // 检查服务状态，是否已连接
        if (!billingClient.isReady) {
            // Needs a prior successful connectToBillingClient. Without one, the caller gets code
            // -1 and no screen opens.
            Logger.w(TAG, "launchBillingFlow fail: billingClient not ready")
            return ResultInfo(
                success = false,
                errorCode = -1,
                errorMessage = "billingClient not ready"
            )
        }

        /*2、构建请求参数*/
        val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            // 商品参数
            .setProductDetails(productDetails)
        val productDetailsParams = productDetailsParamsBuilder.build()
        val paramsBuilder = BillingFlowParams.newBuilder()
            .setObfuscatedProfileId(order.liveOrderNo ?: "")
            // 用户ID
            .setObfuscatedAccountId(UserSession.getUserInfo()?.userId ?: "")
            // 商品
            .setProductDetailsParamsList(listOf(productDetailsParams))
        val params = paramsBuilder.build()

        /*3、启动购买*/
        billingClient.launchBillingFlow(activity, params)

        // The BillingResult returned by billingClient.launchBillingFlow is not inspected. Any
        // problem with the flow reaches onPurchasesUpdated instead.
        return ResultInfo(success = true)
    }

    @MainThread
    private fun setPaymentState(state: PaymentState) {
        // LiveData setValue must run on the main thread. Every caller here runs on
        // Dispatchers.Main.
        paymentState.setValue(state)
    }

    // 消耗商品状态
    private suspend fun consumePurchase(purchase: Purchase): ResultInfo {
        // Consumes the purchase by its token, so the same one-time product can be bought again. It
        // tries up to three times and returns the token as data on success.
        Logger.i(TAG, "consumePurchase start: purchase=$purchase")

        /*1、判断结果*/
        // 检查服务状态，是否已连接
        if (!billingClient.isReady) {
            Logger.w(TAG, "consumePurchase fail: billingClient not ready")
            return ResultInfo(
                success = false,
                errorCode = -1,
                errorMessage = "billingClient not ready"
            )
        }

        /*2、构建请求参数和监听*/
        val consumeParamsBuilder = ConsumeParams.newBuilder()
        consumeParamsBuilder.setPurchaseToken(purchase.purchaseToken)
        val consumeParams = consumeParamsBuilder.build()

        /*3、消耗商品状态*/
        var retryCount = 1
        var debugMessage: String? = null
        var responseCode: Int? = null
        var result: ConsumeResult? = null
        // Trace: attempt 1 runs at once, and attempts 2 and 3 each wait 1000 ms first. After
        // attempt 3, retryCount is 4 and the loop ends whatever the code. An OK response ends it
        // earlier. At most about 2 s of waiting is added.
        while (true) {
            if (retryCount > 1) {
                delay(1000L)
            }

            // 在IO线程中执行
            result = withContext(Dispatchers.IO) {
                billingClient.consumePurchase(consumeParams)
            }

            // 获取结果
            responseCode = result.billingResult.responseCode
            debugMessage = result.billingResult.debugMessage
            Logger.i(
                TAG,
                "consumePurchase: responseCode=$responseCode, debugMessage=$debugMessage, retryCount=$retryCount"
            )

            retryCount += 1
            if (retryCount > 3 || responseCode == BillingClient.BillingResponseCode.OK) {
                break
            }
        }
        // The loop always runs at least once, so result is set here.
        val purchaseToken = result?.purchaseToken

        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                Logger.i(
                    TAG,
                    "consumePurchase success: purchase=$purchase, purchaseToken=$purchaseToken"
                )
                return ResultInfo(success = true, data = purchaseToken)
            }

            else -> {
                Logger.w(
                    TAG,
                    "consumePurchase fail: responseCode=$responseCode, debugMessage=$debugMessage"
                )
                return ResultInfo(
                    success = false,
                    errorCode = responseCode,
                    errorMessage = debugMessage
                )
            }
        }
    }

    // 验证订单：上报支付信息，校验
    private suspend fun verifyOrder(purchase: Purchase): ResultInfo {
        // Reports the purchase fields to the server through notifyGooglePay. It tries up to five
        // times with a 1000 ms pause before attempts 2 to 5 and stops at the first response whose
        // isSuccess is true. If all five fail, the last code and message are returned.
        Logger.i(TAG, "verifyOrder start: purchase=$purchase")

        /*1、构建请求参数*/
        val params = mapOf(
            // 订单编号
            "orderNo" to purchase.orderId,
            // 包名
            "packageName" to purchase.packageName,
            // 购买令牌
            "purchaseToken" to purchase.purchaseToken,
            // 购买时间
            "purchaseTime" to purchase.purchaseTime,
            // 用户ID
            "obfuscatedAccountId" to purchase.accountIdentifiers?.obfuscatedAccountId,
            // 直播订单号
            "liveOrderNo" to purchase.accountIdentifiers?.obfuscatedProfileId,
            // 自定义字符串
            "developerPayload" to purchase.developerPayload,
            // 数量
            "quantity" to purchase.quantity,
            // 签名
            "signature" to purchase.signature,
        )

        /*2、校验*/
        var retryCount = 1
        var resp: Repo<*>? = null
        var code: Int? = null
        var message: String? = null
        var throwable: Throwable? = null
        // Trace: with every response failing, attempts run at retryCount 1 to 5 and the loop exits
        // at 6 after four pauses, about 4 s in all.
        while (retryCount <= 5 && (resp == null || !resp.isSuccess())) {
            if (retryCount > 1) {
                delay(1000L)
            }

            try {
                @Suppress("UNCHECKED_CAST") // null fields are left out of the JSON body
                resp = ServiceLocator.create(PayApi::class.java).notifyGooglePay(params = params as Map<String, Any>)
            } catch (e: Exception) {
                // Clearing resp means a failed call is not taken for an earlier response. The
                // exception is kept so errorMessage can describe it.
                resp = null
                throwable = e
            }

            // These are recomputed every pass, so only the last attempt's code and message are
            // reported.
            code = resp.errorCode()
            message = resp.errorMessage(throwable)
            Logger.i(
                TAG, "verifyOrder: code=$code, message=$message, retryCount=$retryCount"
            )
            retryCount += 1
        }

        if (resp != null && resp.isSuccess()) {
            Logger.i(TAG, "verifyOrder success: purchase=$purchase")
            return ResultInfo(success = true)
        } else {
            Logger.w(TAG, "verifyOrder fail: purchase=$purchase, code=$code, message=$message")
            return ResultInfo(
                success = false,
                errorCode = code,
                errorMessage = message
            )
        }
    }

    // 校验支付结果
    private fun checkOrderStatus(purchase: Purchase) {
        // Polls the server with checkIsPayOrder until it confirms that the order is paid. The
        // purchase itself is not consumed or verified here. Success sets PurchasedState only while
        // ProcessingState is set and the order number equals currentOrderNo. The failure branch
        // below sets its state without those two checks.
        AppScope.launch(Dispatchers.Main) {
            val liveOrderNo = purchase.accountIdentifiers?.obfuscatedProfileId ?: ""

            var retryCount = 1
            var resp: Repo<Boolean>? = null
            var code: Int? = null
            var message: String? = null
            var throwable: Throwable? = null
            // Continuing needs a missing response, one whose isSuccess is false, or data other
            // than true. A successful response with data false or null keeps polling.
            while (retryCount <= 20 && (resp == null || !resp.isSuccess() || resp.data != true)) {
                if (retryCount > 1) {
                    // The pause before attempt n is 1000 + 400·n ms up to n = 5: 1800, 2200, 2600,
                    // then 3000 ms. From attempt 6 on it is 3000 ms flat. With 20 attempts that
                    // adds 9600 + 15·3000 = 54600 ms, about 55 s, plus request time.
                    delay(if (retryCount > 5) 3000L else (1000L + retryCount * 400L))
                }

                try {
                    resp = ServiceLocator.create(PayApi::class.java).checkIsPayOrder(orderNumber = liveOrderNo)
                } catch (e: Exception) {
                    resp = null
                    throwable = e
                }

                code = resp.errorCode()
                message = resp.errorMessage(throwable)
                Logger.i(
                    TAG,
                    "checkOrderStatus: code=$code, message=$message, retryCount=$retryCount data=${resp?.data}"
                )
                retryCount += 1
            }

            if (resp != null && resp.isSuccess() && resp.data == true) {
                Logger.i(TAG, "checkOrderStatus success: purchase=$purchase")
                if (isPaymentInProgress()) {
                    if (liveOrderNo == currentOrderNo) {
                        setPaymentState(PaymentState.PurchasedState(purchase))
                    }
                }
            } else {
                Logger.w(
                    TAG, "checkOrderStatus fail: purchase=$purchase, code=$code, message=$message"
                )
                // Reaching this branch means all 20 attempts ran. If the last response was
                // successful but never confirmed payment, the state becomes PendingState. A
                // missing or failed last response gives FailedState with its code.
                if (resp != null && resp.isSuccess() && retryCount - 1 == 20) {
                    setPaymentState(PaymentState.PendingState)
                } else {
                    setPaymentState(
                        PaymentState.FailedState(
                            code,
                            "checkOrderStatus fail: $message"
                        )
                    )
                }
            }
        }
    }

    // 检查服务状态，连接BillingClient服务
    private suspend fun connectToBillingClient(): ResultInfo {
        // Reuses an existing connection when there is one. A client still CONNECTING gets one
        // second. If it is still not ready after that, the connection is ended, another second
        // passes, and a new connection is started. Any other state starts a new connection
        // directly.
        val connectionState = billingClient.connectionState
        Logger.i(TAG, "connectToBillingClient start: connectionState=$connectionState")

        /*1、判断结果*/
        var connect = false
        when (connectionState) {
            // 已连接
            BillingClient.ConnectionState.CONNECTED -> {

            }
            // 正在连接
            BillingClient.ConnectionState.CONNECTING -> {
                delay(1000)
                // 再次检查服务状态
                if (!billingClient.isReady) {
                    // 关闭连接
                    billingClient.endConnection()
                    delay(1000)

                    // 重新连接服务
                    connect = true
                }
            }

            // 连接关闭、未连接
            else -> {
                // 重新连接服务
                connect = true
            }
        }

        // connect stays false only on the CONNECTED path, or on the CONNECTING path once the
        // client has become ready.
        if (!connect) {
            Logger.i(TAG, "connectToBillingClient cancel: already connected")
            return ResultInfo(success = true)
        }

        return startConnection()
    }

    // 连接BillingClient服务
    private suspend fun startConnection(): ResultInfo {
        Logger.i(TAG, "startConnection start")
        // Turns the library's callback into a suspending result. The coroutine resumes with
        // success on an OK setup result, or with that result's code and message otherwise.
        return suspendCancellableCoroutine { continuation ->
            // 连接Google Play服务
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // 连接成功
                        Logger.i(TAG, "startConnection success")
                        continuation.resume(ResultInfo(success = true))
                    } else {
                        // 连接失败
                        val responseCode = billingResult.responseCode
                        val debugMessage = billingResult.debugMessage
                        Logger.w(
                            TAG,
                            "startConnection fail: responseCode=$responseCode, debugMessage=$debugMessage"
                        )
                        continuation.resume(
                            ResultInfo(
                                success = false,
                                errorCode = responseCode,
                                errorMessage = debugMessage
                            )
                        )
                    }
                }

                // 断开连接
                override fun onBillingServiceDisconnected() {
                    Logger.w(TAG, "onBillingServiceDisconnected")
                    // A disconnect can arrive after setup has already resumed the coroutine.
                    // Resuming it a second time would throw, so the resume only happens while it
                    // is still waiting.
                    if (continuation.isActive) {
                        Logger.w(TAG, "startConnection fail: billing service disconnected")
                        continuation.resume(
                            ResultInfo(
                                success = false,
                                errorCode = -1,
                                errorMessage = "billing service disconnected"
                            )
                        )
                    }
                }
            })
        }
    }

    // 查询购买记录
    private suspend fun queryPurchases(): ResultInfo {
        // Asks Play for in-app purchases and keeps only those in the PURCHASED state. Pending ones
        // are dropped, so handlePendingPurchases never consumes them. Like the other queries, it
        // needs an existing connection.
        Logger.i(TAG, "queryPurchases start")

        /*1、判断结果*/
        // 检查服务状态，是否已连接
        if (!billingClient.isReady) {
            Logger.w(TAG, "queryPurchases fail: billingClient not ready")
            return ResultInfo(
                success = false,
                errorCode = -1,
                errorMessage = "billingClient not ready"
            )
        }

        /*2、查询当前已购买的商品*/
        val queryParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        // 在IO线程中执行
        val result: PurchasesResult = withContext(Dispatchers.IO) {
            billingClient.queryPurchasesAsync(queryParams)
        }
        val debugMessage = result.billingResult.debugMessage
        val responseCode = result.billingResult.responseCode
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                val purchasesList =
                    result.purchasesList.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                Logger.i(TAG, "queryPurchases success: purchasesList=$purchasesList")
                return ResultInfo(success = true, data = purchasesList)
            }

            else -> {
                Logger.w(
                    TAG,
                    "queryPurchases fail: responseCode=$responseCode, debugMessage=$debugMessage"
                )
                return ResultInfo(
                    success = false,
                    errorCode = responseCode,
                    errorMessage = debugMessage
                )
            }
        }
    }

    // 创建订单
    private suspend fun createOrder(productId: String): ResultInfo {
        // Asks the server for a new recharge order for the product in a single attempt. An
        // exception, a response whose isSuccess is false, or a missing order all become a failure
        // carrying the server's code and message.
        Logger.i(TAG, "createOrder start: productId=$productId")

        var resp: Repo<RechargeOrder>? = null
        var throwable: Throwable? = null
        try {
            resp = ServiceLocator.create(PayApi::class.java).getGooglePayOrderNumber(
                params = mapOf(
                    "productNumber" to productId
                )
            )
        } catch (e: Exception) {
            resp = null
            throwable = e
        }

        val rechargeOrder = resp?.data
        return if (resp != null && resp.isSuccess() && rechargeOrder != null) {
            Logger.i(TAG, "createOrder success: order=$rechargeOrder")
            ResultInfo(
                success = true,
                data = rechargeOrder,
            )
        } else {
            val code = resp.errorCode()
            val message = resp.errorMessage(throwable)
            Logger.w(TAG, "createOrder fail: code=$code, message=$message")
            ResultInfo(
                success = false,
                errorCode = code,
                errorMessage = message,
            )
        }
    }

    // 查询商品详情(谷歌内购)
    suspend fun queryProductDetails(productIds: List<String>): ResultInfo {
        // Public, but it does not connect by itself. Callers must run connectToBillingClient
        // first, otherwise they get code -1. Every id is queried as an INAPP product.
        Logger.i(TAG, "queryProductDetails start: productId=$productIds")

        /*1、判断结果*/
        // 检查服务状态，是否已连接
        if (!billingClient.isReady) {
            Logger.w(TAG, "queryProductDetails fail: billingClient not ready")
            return ResultInfo(
                success = false,
                errorCode = -1,
                errorMessage = "billingClient not ready"
            )
        }

        /*2、构建请求参数*/
        val productListBuilder = ArrayList<QueryProductDetailsParams.Product>()
        productIds.forEach {
            val productDetail = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.INAPP) // 内购
                .build()
            productListBuilder.add(productDetail)
        }
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productListBuilder)
            .build()

        /*3、查询商品详情*/
        var retryCount = 1
        var debugMessage: String? = null
        var responseCode: Int? = null
        var result: ProductDetailsResult? = null
        // The same retry pattern as consumePurchase: up to three attempts with 1000 ms pauses,
        // ending early on OK.
        while (true) {
            if (retryCount > 1) {
                delay(1000L)
            }

            // 在IO线程中执行
            result = withContext(Dispatchers.IO) {
                billingClient.queryProductDetails(params)
            }

            // 获取结果
            responseCode = result.billingResult.responseCode
            debugMessage = result.billingResult.debugMessage
            Logger.i(
                TAG,
                "queryProductDetails: responseCode=$responseCode, debugMessage=$debugMessage, retryCount=$retryCount"
            )

            retryCount += 1
            if (retryCount > 3 || responseCode == BillingClient.BillingResponseCode.OK) {
                break
            }
        }

        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // 判断数据是否为空
                val productDetailsList = result?.productDetailsList
                // An OK response with no details, for example for unknown product ids, is turned
                // into a failure with code -1. Success therefore always carries at least one
                // ProductDetails.
                if (!productDetailsList.isNullOrEmpty()) {
                    Logger.i(
                        TAG,
                        "queryProductDetails success: productId=$productIds, productDetails=$productDetailsList"
                    )
                    return ResultInfo(success = true, data = productDetailsList)
                } else {
                    Logger.w(TAG, "queryProductDetails fail: productDetailsList is empty")
                    return ResultInfo(
                        success = false,
                        errorCode = -1,
                        errorMessage = "productDetailsList is empty"
                    )
                }
            }

            else -> {
                Logger.w(
                    TAG,
                    "queryProductDetails fail: responseCode=$responseCode, debugMessage=$debugMessage"
                )
                return ResultInfo(
                    success = false,
                    errorCode = responseCode,
                    errorMessage = debugMessage
                )
            }
        }
    }

    // 是否充值中
    private fun isPaymentInProgress(): Boolean {
        // The payment state is the only in-progress flag. Every other state, including Idle,
        // Failed, Cancelled, Pending and Purchased, lets a new requestPayment start.
        return paymentState.getValue() == PaymentState.ProcessingState
    }

    // 支付结果
    data class ResultInfo(
        val success: Boolean,
        val data: Any? = null,
        val errorCode: Int? = null,
        val errorMessage: String? = null
    ) {
        /**
         * The common result of every step. On success, data holds the step's payload: a
         * RechargeOrder, a list of ProductDetails or Purchases, or a purchase token. On failure,
         * data is null and errorCode may be -1 for local checks.
         */
        fun isSuccessful() = success

        @Suppress("UNCHECKED_CAST")
        fun <T> getDataOrThrow(): T {
            // Throws IllegalArgumentException when data is null. The cast to T is unchecked, so a
            // wrong T only fails later, where the value is used.
            return requireNotNull(data) as T
        }

        /**
         * Because T is erased, this cast does not check the type at runtime; it yields null only
         * when data is null.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> getDataOrNull() = data as? T
    }

    // 支付状态
    sealed class PaymentState {
        /**
         * The values observed through paymentState. requestPayment moves from any state to
         * Processing. The billing and polling paths then move Processing to Purchased, Pending,
         * Cancelled or Failed.
         */
        object IdleState : PaymentState()
        object ProcessingState : PaymentState()
        class PurchasedState(val purchase: Purchase) : PaymentState()
        object PendingState : PaymentState()
        object CancelledState : PaymentState()
        class FailedState(val code: Int?, val message: String?) : PaymentState()
    }
}
