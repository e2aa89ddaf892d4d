/*
 * Shows a dialog where the user picks a diamond package from a two-column grid, buys it through
 * GooglePaymentClient, and sees the wallet balance. The product list comes from RechargeViewModel.
 * The current selection lives only in the selected flags of the adapter items, and the pay button
 * reads it back from there. Payment results arrive through GooglePaymentClient.paymentState and
 * drive the button, toasts, wallet reload and two sets of analytics events. Most of those events
 * read the product remembered in selectedProduct when the purchase started.
 */
package com.dalsato.biz.recharge

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.android.billingclient.api.Purchase
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.base.utils.ext.finishActivity
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.databinding.FragmentRechargeBinding
import com.dalsato.biz.recharge.api.bean.Product
import com.dalsato.biz.recharge.vm.RechargeViewModel
import com.dalsato.res.R
import com.drakeet.multitype.MultiTypeAdapter
import app.account.UserSession
import app.constants.WebNavigator
import app.toast.ToastUtils2
import app.util.ResourceUtils
import app.widget.ClickableColorSpan
import app.widget.SpannableBuilder
import diamond.view.DiamondViewBinder
import log.Logger
import singular.SingularLogger
import wallet.WalletModel
import org.json.JSONObject

/**
 * 钻石充值页面
 * 用于用户充值钻石，支持不同档位选择
 */
class RechargeFragment : DialogFragment() {
    
    /**
     * Assigned in onCreateView and read by every later method, so none of them may run before the
     * view exists.
     */
    private lateinit var binding: FragmentRechargeBinding
    
    // ViewModel
    private val viewModel: RechargeViewModel by viewModels()
    
    // 适配器
    private var adapter = MultiTypeAdapter()
    
    // 选中的产品
    private var selectedProduct: Product? = null
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRechargeBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    /**
     * initView runs first so the adapter is attached and the Product binder registered before
     * observeLiveData can push items into it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        observeLiveData()

    }
    
    private fun initView() {
        // 初始化协议文本
        initAgreementText()
        
        // 初始化RecyclerView
        binding.rvProducts.apply {
            // Two columns, so products fill rows of two.
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = this@RechargeFragment.adapter
        }
        
        // 注册ViewBinder
        adapter.register(Product::class.java, DiamondViewBinder { product ->
            // 更新选中状态
            val newList = (adapter.items as List<Product>).map {
                // Builds a fresh list of copies in which only products whose number equals the
                // tapped one are selected; tapping the second of three items yields false, true,
                // false.
                it.copy(selected = product.number == it.number)
            }
            adapter.items = newList
            // The whole grid is rebound because any item's selected flag may have changed.
            adapter.notifyDataSetChanged()
        })
        
        // 设置充值按钮
        binding.btnNext.apply {
            // Starts from the idle button state; updatePaymentState later toggles loading and
            // enabled as the payment moves on.
            hideLoading()
            isEnabled = true
            setThrottledClickListener {
                // Selection is read back from the adapter items rather than kept in a field; with
                // an empty list nothing is found and the tap does nothing.
                val product = (adapter.items as List<Product>).find { it.selected }
                if (product != null) {
                    // Stored before the launch so the later result handlers and trackers report
                    // this product.
                    selectedProduct = product
                    Logger.log("tag_pay", "requestPayment product=${selectedProduct}")
                    trackPaymentLaunch(product)
                    GooglePaymentClient.requestPayment(requireActivity(), selectedProduct?.number ?: "")
                }
            }
        }
    }

    private fun initAgreementText() {
        // LinkMovementMethod lets the clickable spans in a TextView receive taps, and the
        // transparent highlight keeps a tapped link from being painted with a background.
        binding.tvAgreement.highlightColor = Color.TRANSPARENT
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        binding.tvAgreement.text = SpannableBuilder().apply {
            append(
                ResourceUtils.getString2(R.string.text_recharge_tips),
                ForegroundColorSpan(ResourceUtils.getColor(R.color.color_80807A)),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // The link text is wrapped in 《》 brackets and opens the privacy policy when tapped;
            // the plain tips text before it has no click action.
            append(
                "《${ResourceUtils.getString2(R.string.text_privacy_policy)}》",
                ClickableColorSpan(ResourceUtils.getColor(R.color.color_84A800)) {
                    WebNavigator.openPrivacyPolicy()
                },
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            append(
                ResourceUtils.getString2(R.string.text_recharge_tips_and),
                ForegroundColorSpan(ResourceUtils.getColor(R.color.color_80807A)),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            append(
                "《${ResourceUtils.getString2(R.string.text_terms_of_service)}》",
                ClickableColorSpan(ResourceUtils.getColor(R.color.color_84A800)) {
                    WebNavigator.openUserAgreement()
                },
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Maps each payment state onto the button and side effects; every handled state except
     * processing restores the idle, enabled button, and null or any unlisted state changes
     * nothing.
     */
    private fun updatePaymentState(state: GooglePaymentClient.PaymentState?) {
        when (state) {
            GooglePaymentClient.PaymentState.ProcessingState -> {
                binding.btnNext.showLoading()
                // Disabled while processing so another tap cannot launch a second purchase before
                // this one reports back.
                binding.btnNext.isEnabled = false
            }
            GooglePaymentClient.PaymentState.PendingState -> {
                binding.btnNext.hideLoading()
                binding.btnNext.isEnabled = true
                ToastUtils2.showToastRes(R.string.text_pay_pending)
                // The wallet is reloaded after pending, purchased and failed results so the
                // balance shown by the walletLiveData observer catches up; a cancel skips the
                // reload.
                WalletModel.loadWallet()
                // 统计：充值中
                StatisticsCenter.addEvent("recharge_pending", mapOf("amount" to (selectedProduct?.price ?: 0.0)), true)
            }
            is GooglePaymentClient.PaymentState.PurchasedState -> {
                binding.btnNext.hideLoading()
                binding.btnNext.isEnabled = true
                ToastUtils2.showToastRes(R.string.text_pay_success)
                WalletModel.loadWallet()
                // Only an explicit false is flipped; a null userInfo or a null flag is left as is.
                if (UserSession.userInfo?.alreadyRecharge == false) {
                    UserSession.userInfo = UserSession.userInfo?.copy(alreadyRecharge = true)
                }
                trackPaymentSuccess(state.purchase)
                // 统计：充值成功
                StatisticsCenter.addEvent("recharge_success", mapOf("amount" to (selectedProduct?.price ?: 0.0)), true)
                // Runs last, after tracking, since it may close the hosting activity.
                finishIfAutoFinish()
            }
            GooglePaymentClient.PaymentState.CancelledState -> {
                binding.btnNext.hideLoading()
                binding.btnNext.isEnabled = true
                ToastUtils2.showToastRes(R.string.text_pay_cancel)
                trackPaymentCancel()
                // 统计：充值取消
                StatisticsCenter.addEvent("recharge_cancel", mapOf("amount" to (selectedProduct?.price ?: 0.0)), true)
            }
            is GooglePaymentClient.PaymentState.FailedState -> {
                binding.btnNext.hideLoading()
                binding.btnNext.isEnabled = true
                ToastUtils2.showToastRes(R.string.text_pay_fail)
                WalletModel.loadWallet()
                trackPaymentFail(state.code, state.message)
                // 统计：充值失败
                StatisticsCenter.addEvent("recharge_fail", mapOf("amount" to (selectedProduct?.price ?: 0.0), "reason" to "code=${state.code}, message=${state.message}"), true)
            }
            else -> {}
        }
    }

    fun finishIfAutoFinish() {
        // Only an int extra exactly equal to 1 enables this; a missing extra defaults to 0 and the
        // dialog stays open.
        val autofinish = requireActivity().intent.getIntExtra("auto_finish", 0) == 1
        if (autofinish) {
            val intent = Intent()
            // The result is set before finishing so the caller receives RESULT_OK.
            requireActivity().setResult(Activity.RESULT_OK, intent)
            finishActivity()
        }
    }

    /**
     * Missing fields of selectedProduct, or no selection at all, are sent as empty strings so each
     * key is always present.
     */
    fun trackPaymentCancel() {
        val data = JSONObject()
        data.put("number", selectedProduct?.number ?: "")
        data.put("productName", selectedProduct?.productName ?: "")
        data.put("diamondsNumber", selectedProduct?.diamondsNumber ?: "")
        data.put("currency", selectedProduct?.currency ?: "")
        data.put("price", selectedProduct?.price ?: "")
        data.put("method", "google")
        SingularLogger.logEvent("payment_cancel", data)
    }

    /**
     * Takes the product directly and puts its fields in without defaults, unlike the result
     * trackers, which read selectedProduct.
     */
    fun trackPaymentLaunch(item: Product) {
        val data = JSONObject()
        data.put("number", item.number)
        data.put("productName", item.productName)
        data.put("diamondsNumber", item.diamondsNumber)
        data.put("currency", item.currency)
        data.put("price", item.price)
        data.put("method", "google")
        SingularLogger.logEvent("payment_launch", data)
    }

    fun trackPaymentFail(code: Int?, message: String?) {
        val data = JSONObject()
        data.put("number", selectedProduct?.number ?: "")
        data.put("productName", selectedProduct?.productName ?: "")
        data.put("diamondsNumber", selectedProduct?.diamondsNumber ?: "")
        data.put("currency", selectedProduct?.currency ?: "")
        data.put("price", selectedProduct?.price ?: "")
        // A null code is reported as the string "0".
        data.put("errCode", code ?: "0")
        data.put("errMsg", message ?: "")
        data.put("method", "google")
        SingularLogger.logEvent("payment_fail", data)
    }

    /**
     * Sends the same product fields as the other result trackers, then reports revenue with the
     * Purchase passed through.
     */
    fun trackPaymentSuccess(purchase: Purchase?) {
        val data = JSONObject()
        data.put("number", selectedProduct?.number ?: "")
        data.put("productName", selectedProduct?.productName ?: "")
        data.put("diamondsNumber", selectedProduct?.diamondsNumber ?: "")
        data.put("currency", selectedProduct?.currency ?: "")
        data.put("price", selectedProduct?.price ?: "")
        data.put("method", "google")
        SingularLogger.logEvent("payment_success", data)

        var currency = selectedProduct?.currency ?: "HKD"
        // The price is parsed from text, so "4.99" gives 4.99, while unparsable text or no
        // selection gives 0.0; the currency likewise falls back to HKD.
        var amount = selectedProduct?.price?.toDoubleOrNull() ?: 0.0
        SingularLogger.logRevenue(currency, amount, purchase)
    }

    private fun observeLiveData() {
        // 支付状态监听
        GooglePaymentClient.paymentState.observe(viewLifecycleOwner) { state ->
            updatePaymentState(state)
        }

        // 钻石产品列表监听，默认选中第一项
        viewModel.state.observe(viewLifecycleOwner) { pageData ->
            // A failed server load (no list, an error code) counts as an error page.
            if (pageData.productList != null || pageData.errorCode == null) {
                // Runs when a list arrived or when there is no error code; a null list without an
                // error code clears the grid, while a null list with an error code keeps the
                // current items.
                val list = pageData.productList ?: emptyList()
                // Marks the first product selected and clears the rest in place, so after each
                // load the pay button has a default choice; an empty list leaves nothing selected.
                list.forEachIndexed { index, product -> product.selected = index == 0 }
                adapter.items = list
                adapter.notifyDataSetChanged()
            }
        }
        // 初始加载
        viewModel.loadProducts()

        // 钱包余额显示
        WalletModel.walletLiveData.observe(viewLifecycleOwner) { state ->
            state?.let {
                // stripTrailingZeros drops zero decimals and toPlainString keeps the text out of
                // exponent form: a balance of 1000.0 strips to 1E+3 and prints as 1000, while
                // 12.50 prints as 12.5.
                binding.tvBalance.text = it.balance.toBigDecimal().stripTrailingZeros().toPlainString()
            }
        }
        // Initial fetch; the observer above fills in the balance once it arrives.
        WalletModel.loadWallet()
    }
}
