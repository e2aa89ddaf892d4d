/*
 * Detail screen for one balance record passed in the intent extra "bean". onCreate reads it into
 * balance, then initViews fills the title, signed amount, time and order number and wires the copy
 * button. If the extra is missing, balance stays null and the labels keep their layout text, but
 * the copy button still works.
 */
package com.dalsato.biz.recharge

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import app.toast.ToastUtils2
import app.util.ResourceUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.BarConfig
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.databinding.ActivityBalanceDetailBinding
import com.dalsato.biz.me.bean.BalanceDetailBean
import com.dalsato.res.R
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

@Route(path = "/biz/rechargeDetail")
class RechargeDetailActivity : AbsBaseActivity() {

    var balance: BalanceDetailBean.BalanceBean? = null

    /**
     * Inflated on first access, which happens in onCreate when setContentView needs the root.
     */
    private val binding by lazy {
        ActivityBalanceDetailBinding.inflate(layoutInflater)
    }

    override fun getBarConfig(): BarConfig =
        BarConfig(
            ResourceUtils.getColor(R.color.color_f5f5f2),
            ResourceUtils.getColor(R.color.color_f5f5f2),
            BarConfig.DarkModeType.Light,
            BarConfig.DarkModeType.Light
        )

    private fun initViews() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                this@RechargeDetailActivity.finish()
            }
        })
        balance?.apply {
            binding.tvTitle.text = operationName
            // Only a changeParentType equal to 2 shows a minus sign, and null or any other value
            // shows a plus; so with a value of 2 and getValueEx giving 5, the label reads "-5".
            if (changeParentType == null || changeParentType != 2) {
                binding.tvNum.text = "+${getValueEx()}"
            } else {
                binding.tvNum.text = "-${getValueEx()}"
            }
            binding.tvTimeDesc.text = createTime
            binding.tvOrderDesc.text = detailInfo?.orderNumber
        }
        binding.tvOrderCopy.setThrottledClickListener {
            val clipboard =
                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies whatever text the order label shows at click time, under the clip label
            // "sodaId", and then confirms with a toast.
            val clip = ClipData.newPlainText("sodaId", binding.tvOrderDesc.text.toString())
            clipboard.setPrimaryClip(clip)
            ToastUtils2.showToastRes(R.string.copy_success_msg)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Must run before initViews, which reads balance.
        balance = intent.getParcelableExtra<BalanceDetailBean.BalanceBean>("bean")
        initViews()
    }
}
