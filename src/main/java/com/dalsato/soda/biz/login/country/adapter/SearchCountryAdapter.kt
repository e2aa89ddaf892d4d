/*
 * Shows CountryEntity rows, each with a name and a phone code, and reports a tapped country
 * through onItemClickListener. Submitted lists are diffed with the companion comparator. Each
 * row's click handler is set once, when the holder is created, and looks up the item at the
 * holder's current position when tapped, so a recycled holder reports the country it now shows.
 */
package com.dalsato.soda.biz.login.country.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.soda.databinding.LayoutAdapterItemCountryBinding
import com.dalsato.soda.utils.createAsyncDifferConfig
import com.dalsato.soda.utils.getItemAt
import country.CountryEntity

class SearchCountryAdapter :
    ListAdapter<CountryEntity, SearchCountryAdapter.CountryItemViewHolder>(comparator.createAsyncDifferConfig()) {

    var onItemClickListener: ((CountryEntity) -> Unit)? = null

    companion object {
        val comparator = object : DiffUtil.ItemCallback<CountryEntity>() {
            override fun areContentsTheSame(oldItem: CountryEntity, newItem: CountryEntity): Boolean {
                // Compares every shown or indexed field, so a country whose name or phone code
                // changes under the same id is rebound in place rather than replaced as a new row.
                return oldItem.id == newItem.id && oldItem.countryName == newItem.countryName && oldItem.countryCode == newItem.countryCode && oldItem.countryPhoneCode == newItem.countryPhoneCode && oldItem.indexLetter == newItem.indexLetter
            }

            override fun areItemsTheSame(oldItem: CountryEntity, newItem: CountryEntity): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: CountryItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.tvName.text = item.countryName
        // Prefixes a plus sign, so a countryPhoneCode of 44 shows as "+44".
        holder.binding.tvCode.text = "+${item.countryPhoneCode}"
    }

    class CountryItemViewHolder(val binding: LayoutAdapterItemCountryBinding) : RecyclerView.ViewHolder(binding.root)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryItemViewHolder {
        val binding = LayoutAdapterItemCountryBinding.inflate(parent.viewInflater, parent, false)
        val holder = CountryItemViewHolder(binding)
        binding.root.setOnClickListener(DebouncedClickListener {
            // The position is read at tap time, not at creation. A null item from getItemAt ends
            // the click without calling the listener.
            val item = getItemAt(holder.bindingAdapterPosition)
            item ?: return@DebouncedClickListener
            onItemClickListener?.invoke(item)
        })
        return holder
    }


}
