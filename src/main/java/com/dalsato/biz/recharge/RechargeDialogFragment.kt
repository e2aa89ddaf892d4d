/*
 * A bottom-anchored dialog lists recharge products in a two-column grid and starts a purchase of
 * the selected one through GooglePaymentClient. Once the view exists, it wires the views, then
 * observes the shared payment state and the wallet LiveData, reloads the wallet and fetches
 * products in the view lifecycle scope. The product chosen on the Next click is stored so later
 * payment-state updates can report its price in statistics events. Pending, purchased, cancelled
 * and failed states re-enable the button, show a toast and notify the optional listener; a
 * purchase also sets the user's recharge flag and dismisses the dialog.
 */
package com.dalsato.biz.recharge

import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import app.account.UserSession
import app.constants.WebNavigator
import app.net.retrofit.ServiceLocator
import app.toast.ToastUtils2
import app.util.ResourceUtils
import app.widget.ClickableColorSpan
import app.widget.SpannableBuilder
import com.dalsato.account.wallet.Wallet
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewLifecycleScope
import com.dalsato.biz.databinding.LayoutRechargeDialogFragmentBinding
import com.dalsato.biz.recharge.adapter.RechargeItemAdapter
import com.dalsato.biz.recharge.adapter.RechargeItemDecoration
import com.dalsato.biz.recharge.api.bean.Product
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import payment.DiamondsRuleApi as PaymentApi
import wallet.WalletModel
import java.math.BigDecimal

class RechargeDialogFragment : DialogFragment() {

    /**
     * Assigned in onCreateView; every view access below depends on that having run.
     */
    private lateinit var binding: LayoutRechargeDialogFragmentBinding
    /**
     * Resolved on first use, which is the first diamondsRule call.
     */
    private val api: PaymentApi by lazy { ServiceLocator.get(PaymentApi::class.java) }
    private val itemAdapter: RechargeItemAdapter by lazy { RechargeItemAdapter() }
    /**
     * Set only when Next is clicked with a selection, so payment events arriving before any click
     * report an amount of 0.0.
     */
    private var product: Product? = null
    /**
     * Assigned by the caller after newInstance; each callback runs after the matching state has
     * updated the UI.
     */
    var listener: RechargeListener? = null

    /**
     * All methods have empty default bodies, so an implementer overrides only the outcomes it
     * cares about.
     */
    interface RechargeListener {
        fun onPaymentSuccess() {}
        fun onPaymentPending() {}
        fun onPaymentCancelled() {}
        fun onPaymentFailed() {}
    }

    override fun getTheme(): Int = com.dalsato.base.R.style.CommonDialogWithoutDim

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutRechargeDialogFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // 设置对话框可取消
        dialog?.setCancelable(isCancelable)
        dialog?.setCanceledOnTouchOutside(isCancelable)

        dialog?.window?.apply {
            setWindowAnimations(com.dalsato.base.R.style.DialogWindowAnimation)
            // The window's attributes object is changed and then assigned back, so the window
            // applies full width, content height and bottom gravity.
            attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }?.let {
                attributes = it
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setupViews runs first so the adapter and button exist before state updates and product
        // loading reach them.
        setupViews()
        observeViewModel()
    }

    private fun observeViewModel() {
        // LiveData hands a newly active observer its latest value, so the current payment state is
        // applied as soon as the dialog opens.
        GooglePaymentClient.paymentState.observe(viewLifecycleOwner) { state ->
            updatePaymentState(state)
        }

        WalletModel.walletLiveData.observe(viewLifecycleOwner) {
            onWalletChanged(it)
        }

        // The refreshed wallet arrives through the walletLiveData observer above, not through a
        // return value.
        WalletModel.loadWallet()

        loadRechargeItems()
    }

    private fun setupViews() {
        initRechargeTips()

        binding.flClose.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
        })


        binding.rcvContent.layoutManager = GridLayoutManager(requireContext(), 2)
        // No item animator, so selection changes redraw without the default change animation.
        binding.rcvContent.itemAnimator = null
        binding.rcvContent.addItemDecoration(RechargeItemDecoration())
        binding.rcvContent.adapter = itemAdapter

        // Disabled only while a payment is in ProcessingState; every other handled state
        // re-enables it.
        binding.btnNext.isEnabled = true
        binding.btnNext.setOnClickListener {
            // Null when nothing is selected, for example after an empty or failed product load.
            val selectedProduct = itemAdapter.getSelectedProduct()
            if (selectedProduct == null) {
                ToastUtils2.showToast(ResourceUtils.getString2(com.dalsato.res.R.string.toast_system_error))
                return@setOnClickListener
            }
            product = selectedProduct

            // The product number is the identifier handed to the payment client; an empty string
            // is passed when it is null.
            GooglePaymentClient.requestPayment(requireActivity(), selectedProduct.number ?: "")
        }
    }


    /**
     * Requests the product list for channel 2 and returns data.vos. It returns null when the
     * response has no data or when any non-cancellation exception occurs, after showing an error
     * toast. CancellationException is rethrown so cancelling the view scope stops the coroutine
     * instead of being shown as an error.
     */
    suspend fun diamondsRule(): List<Product>? {
        try {
            val params = mapOf(
                "channel" to 2
            )
            return api.getDiamondsRule(params).data?.vos
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            ToastUtils2.showToast(ResourceUtils.getString2(com.dalsato.res.R.string.toast_system_error))
        }
        return null
    }

    private fun initRechargeTips() {
        // A zero highlight colour hides the press highlight on the links, and LinkMovementMethod
        // is required for the clickable spans to receive taps.
        binding.tvAgree.highlightColor = 0
        binding.tvAgree.movementMethod = LinkMovementMethod.getInstance()

        // Builds grey tip text, a green clickable privacy policy title in 《》, grey joining text,
        // and a green clickable terms title.
        val span1 = SpannableBuilder()
        span1.append(
            ResourceUtils.getString2(com.dalsato.res.R.string.text_recharge_tips),
            ForegroundColorSpan(ResourceUtils.getColor(com.dalsato.res.R.color.color_80807A)),
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        ).append(
            "《" + ResourceUtils.getString2(com.dalsato.res.R.string.text_privacy_policy) + "》",
            ClickableColorSpan(ResourceUtils.getColor(com.dalsato.res.R.color.color_84A800)) {
                WebNavigator.openPrivacyPolicy()
            },
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        ).append(
            ResourceUtils.getString2(com.dalsato.res.R.string.text_recharge_tips_and),
            ForegroundColorSpan(ResourceUtils.getColor(com.dalsato.res.R.color.color_80807A)),
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        ).append(
            "《" + ResourceUtils.getString2(com.dalsato.res.R.string.text_terms_of_service) + "》",
            ClickableColorSpan(ResourceUtils.getColor(com.dalsato.res.R.color.color_84A800)) {
                WebNavigator.openUserAgreement()
            },
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        binding.tvAgree.text = span1
    }

    private fun loadRechargeItems() {
        // The coroutine is cancelled with the view, and the spinner covers the list until products
        // are set and the first item is selected.
        viewLifecycleScope.launch {
            setLoadingVisible(true)
            val result = diamondsRule()
            itemAdapter.setProducts(result)
            itemAdapter.selectItem(0)
            setLoadingVisible(false)
        }
    }

    private fun onWalletChanged(wallet: Wallet?) {
        wallet ?: return
        // Going through toString and BigDecimal drops trailing zeros without scientific notation:
        // 12.50 shows as "12.5", and 100.0 shows as "100".
        binding.tvBalance.text = BigDecimal(wallet.balance.toString()).stripTrailingZeros().toPlainString()
    }


    private fun setLoadingVisible(visible: Boolean) {
        // INVISIBLE keeps the list's layout space, so the dialog does not shrink while the spinner
        // is shown.
        binding.rcvContent.isInvisible = visible
        binding.loadingPb.isVisible = visible
    }

    private fun updatePaymentState(paymentState: GooglePaymentClient.PaymentState?) {
        // Processing, pending and cancelled states are matched by equality, and purchased and
        // failed states by type. Any other value, including null, leaves the UI unchanged.
        if (paymentState == GooglePaymentClient.PaymentState.ProcessingState) {
            // The button stays disabled until a later state arrives, so a second purchase cannot
            // be started meanwhile.
            binding.btnNext.showLoading()
            binding.btnNext.isEnabled = false
        } else if (paymentState == GooglePaymentClient.PaymentState.PendingState) {
            binding.btnNext.hideLoading()
            binding.btnNext.isEnabled = true
            ToastUtils2.showToast(com.dalsato.res.R.string.text_pay_pending)
            WalletModel.loadWallet()
            StatisticsCenter.addEvent(
                "recharge_pending",
                mapOf("amount" to (product?.price ?: 0.0)),
                immediately = true
            )
            listener?.onPaymentPending()
        } else if (paymentState is GooglePaymentClient.PaymentState.PurchasedState) {
            binding.btnNext.hideLoading()
            binding.btnNext.isEnabled = true
            ToastUtils2.showToast(com.dalsato.res.R.string.text_pay_success)
            WalletModel.loadWallet()
            // Mark the user as having recharged after the first successful purchase
            if (UserSession.getUserInfo()?.alreadyRecharge == false) {
                UserSession.updateUserInfo(UserSession.getUserInfo()?.copy(alreadyRecharge = true))
            }

            StatisticsCenter.addEvent(
                "recharge_success",
                mapOf("amount" to (product?.price ?: 0.0)),
                immediately = true
            )
            // The dialog is dismissed before the listener runs, so the listener sees a closing
            // dialog.
            dismissAllowingStateLoss()
            listener?.onPaymentSuccess()
        } else if (paymentState == GooglePaymentClient.PaymentState.CancelledState) {
            binding.btnNext.hideLoading()
            binding.btnNext.isEnabled = true
            ToastUtils2.showToast(com.dalsato.res.R.string.text_pay_cancel)
            StatisticsCenter.addEvent(
                "recharge_cancel",
                mapOf("amount" to (product?.price ?: 0.0)),
                immediately = true
            )
            listener?.onPaymentCancelled()
        } else if (paymentState is GooglePaymentClient.PaymentState.FailedState) {
            binding.btnNext.hideLoading()
            binding.btnNext.isEnabled = true
            ToastUtils2.showToast(com.dalsato.res.R.string.text_pay_fail)
            WalletModel.loadWallet()

            // The failure event carries the client's code and message as one reason string next to
            // the amount.
            StatisticsCenter.addEvent(
                "recharge_fail",
                mapOf(
                    "amount" to (product?.price ?: 0.0),
                    "reason" to "code=${paymentState.code}, message=${paymentState.message}"
                ),
                immediately = true
            )
            listener?.onPaymentFailed()
        }
    }

    companion object {
        /**
         * Creates the dialog and adds it under the class name as its tag. commitAllowingStateLoss
         * avoids an exception when the host's state is already saved, but the transaction may then
         * be lost on restore.
         */
        fun newInstance(fragmentManager: FragmentManager, cancelable: Boolean = true): RechargeDialogFragment {
            val dialogFragment = RechargeDialogFragment()
            dialogFragment.isCancelable = cancelable
            fragmentManager.beginTransaction()
                .add(dialogFragment, RechargeDialogFragment::class.java.name)
                .commitAllowingStateLoss()
            return dialogFragment
        }
    }
}
