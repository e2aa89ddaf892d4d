/*
 * Shows a list of products in a RecyclerView and keeps at most one of them selected. setProducts
 * replaces the list and redraws every row, while selectItem, called from row clicks or by the
 * caller, moves the selection and refreshes only the two rows involved. The selection is held
 * twice, as selectedPosition here and as each Product's selected flag, and onBindViewHolder draws
 * from the flag. getSelectedProduct reads the product at selectedPosition.
 */
package com.dalsato.biz.recharge.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.biz.databinding.LayoutRechargeItemViewBinding
import com.dalsato.biz.recharge.api.bean.Product

@SuppressLint("NotifyDataSetChanged")
class RechargeItemAdapter : RecyclerView.Adapter<RechargeItemAdapter.RechargeItemViewHolder>() {
    private val products: MutableList<Product> = mutableListOf()
    /**
     * -1 means nothing is selected; getProduct and selectItem treat any index outside the list the
     * same way.
     */
    private var selectedPosition: Int = -1

    class RechargeItemViewHolder(viewBinding: LayoutRechargeItemViewBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        val binding = viewBinding
    }


    /**
     * Returns null for any out-of-range index, such as -1 or products.size, so stale or unset
     * positions can be passed safely to callers' checks.
     */
    fun getProduct(position: Int) : Product? {
        if(position in 0..< products.size) return products[position]
        return null
    }

    fun getSelectedProduct() : Product? = getProduct(selectedPosition)

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RechargeItemViewHolder, position: Int) {
        val item = getProduct(position) ?: return
        holder.binding.run {
            tvDiamond.text = "${item.diamondsNumber ?: 0}"
            tvPrice.text = item.priceText
            // 判断当前位置是否是被选中的项，设置选中状态
            root.isSelected = item.selected
            ivSelected.visibility = if (item.selected) View.VISIBLE else View.GONE // 设置选标的显示状态
        }
    }

     override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RechargeItemViewHolder {
        val holder = RechargeItemViewHolder(LayoutRechargeItemViewBinding.inflate(parent.viewInflater, parent, false))
        holder.binding.root.setOnClickListener(DebouncedClickListener {
            // The position is read at click time rather than at creation, because the holder is
            // rebound to other rows as the list scrolls.
            val position = holder.layoutPosition
            val item = getProduct(position) ?: return@DebouncedClickListener
            // A click on the row that is already selected does nothing.
            if (!item.selected)
                selectItem(position)
        })
        return holder
    }

    /**
     * Example: with row 2 selected, selectItem(5) clears row 2 and marks row 5, redrawing both; an
     * out-of-range position only clears the current selection.
     */
    fun selectItem(position: Int) {
        // 取消之前选中项的状态
        if(selectedPosition in 0..< products.size) {
            products[selectedPosition].selected = false
            notifyItemChanged(selectedPosition)
            selectedPosition = -1
        }
        // 设置新的选中项
        if(position in 0..< products.size) {
            products[position].selected = true
            notifyItemChanged(position)
            selectedPosition = position
        }
    }

    fun setProducts(list: List<Product>?) {
        products.clear()
        if(!list.isNullOrEmpty()) products.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = products.size
}
