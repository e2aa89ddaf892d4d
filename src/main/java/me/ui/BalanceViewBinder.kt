/*
 * Renders one balance-change record per row: operation name, creation time and a signed, colored
 * amount, with an optional throttled tap callback that receives the row's position and the record.
 * The sign and color depend only on changeParentType.
 */
package me.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.util.ResourceUtils
import com.dalsato.base.utils.ext.inflate2
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.me.adapter.BalanceViewHolder
import com.dalsato.biz.me.bean.BalanceDetailBean
import com.dalsato.res.R
import binder.BaseItemBinder

class BalanceViewBinder(
    private val onItemClick: ((position: Int, item: BalanceDetailBean.BalanceBean) -> Unit)? = null
) : BaseItemBinder<BalanceDetailBean.BalanceBean, BalanceViewHolder>() {

    override fun bind(holder: BalanceViewHolder, item: BalanceDetailBean.BalanceBean) {
        holder.binding.apply {
            tvOperationName.text = item.operationName
            tvCreateTime.text = item.createTime

            // Type 2 gets a minus prefix and the text1 color; any other value, e.g. 1, gets a plus
            // prefix and color5, all around the same getValueEx() text.
            when (item.changeParentType) {
                2 -> {
                    tvValue.setTextColor(ResourceUtils.getColor(R.color.text1))
                    tvValue.text = "-${item.getValueEx()}"
                }

                else -> {
                    tvValue.setTextColor(ResourceUtils.getColor(R.color.color5))
                    tvValue.text = "+${item.getValueEx()}"
                }
            }

            root.setThrottledClickListener {
                // The position is read when tapped; with a null callback the tap does nothing.
                onItemClick?.invoke(holder.bindingAdapterPosition, item)
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): BalanceViewHolder {
        val view: View = parent.context.inflate2(com.dalsato.biz.R.layout.item_balance_detail, parent, false)
        return BalanceViewHolder(view)
    }

}
