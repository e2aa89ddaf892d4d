/*
 * Binds recharge Product items into a MultiType list row that shows the diamond count, the
 * formatted price and the selected state. Clicks on unselected rows go to the callback given at
 * construction. The selected state is read from item.selected on each bind, so a row changes only
 * when the list binds it again.
 */
package diamond.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dalsato.base.utils.ext.inflate2
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.R
import com.dalsato.biz.recharge.adapter.DiamondViewHolder
import com.dalsato.biz.recharge.api.bean.Product
import com.drakeet.multitype.ItemViewDelegate

class DiamondViewBinder(
    private val itemClickListener: (Product) -> Unit,
) : ItemViewDelegate<Product, DiamondViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): DiamondViewHolder {
        return DiamondViewHolder(context.inflate2(R.layout.rev_item_diamond, parent, false))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: DiamondViewHolder, item: Product) {
        // A null diamondsNumber is shown as "0".
        holder.name.text = "${item.diamondsNumber ?: 0}"
        holder.price.text = item.formattedPrice
        holder.container.isSelected = item.selected
        // The selected flag and the container's selected state both follow item.selected.
        holder.selectedFlag.visibility = if (!item.selected) View.GONE else View.VISIBLE
        // Clicking the already selected item does nothing
        holder.itemView.setThrottledClickListener {
            if (!item.selected) {
                itemClickListener(item)
            }
        }
    }
}
