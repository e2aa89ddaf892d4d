/*
 * Lists settings entries as icon-and-title rows and reports which entry was tapped by its key. The
 * entries are fixed at construction in items, and getItemCount and onBindViewHolder read from that
 * list directly. Taps go to the lambda installed through setClickListener, which does nothing by
 * default.
 */
package com.dalsato.biz.live.dialog.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util.ResourceUtils
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.R
import com.dalsato.biz.live.dialog.SettingItem

class LiveSettingDialogAdapter(val items: List<SettingItem>) : ListAdapter<SettingItem, LiveSettingDialogAdapter.ViewHolder>(DiffCallBack()) {
    /**
     * Called with the tapped item's key, not its position.
     */
    private var clickListener: (Int) -> Unit = {}

    override fun getItemCount(): Int = items.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recycler_live_setting, parent, false))

    override fun onBindViewHolder(holder: LiveSettingDialogAdapter.ViewHolder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.icon)
        holder.text.text = ResourceUtils.getString2(item.titleRes)
        // The handler is attached again on each bind so a recycled row reports the key of the item
        // it now shows; clickListener is read at click time, so setClickListener also applies to
        // rows already bound.
        holder.itemView.setThrottledClickListener {
            clickListener.invoke(item.key)
        }
    }

    fun setClickListener(click: ((Int) -> Unit)) {
        this.clickListener = click
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val icon = itemView.findViewById<View>(R.id.iv_icon) as ImageView
        val text = itemView.findViewById<View>(R.id.tv) as TextView
    }

    /**
     * Items match by key, and their contents match when both icon and title resource are equal.
     */
    class DiffCallBack : DiffUtil.ItemCallback<SettingItem>() {
        override fun areItemsTheSame(oldItem: SettingItem, newItem: SettingItem): Boolean = oldItem.key == newItem.key
        override fun areContentsTheSame(oldItem: SettingItem, newItem: SettingItem): Boolean = (oldItem.icon == newItem.icon) && (oldItem.titleRes == newItem.titleRes)
    }
}
