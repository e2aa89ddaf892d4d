/*
 * Shows search keyword suggestions and colors the part of each keyword that matched the query.
 * Items are diffed asynchronously through the entity's diff callback. Each bind rebuilds the row
 * text as a span string. A debounced row click looks up the current item by position and hands it
 * to itemClickListener.
 */
package com.dalsato.soda.biz.main.search.internal.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.soda.biz.main.search.internal.adapter.entity.SearchKeywordEntity
import com.dalsato.soda.databinding.LayoutSearchKeywordItemViewBinding
import com.dalsato.soda.utils.createAsyncDifferConfig
import com.dalsato.soda.utils.getItemAt

class SearchKeywordAdapter : ListAdapter<SearchKeywordEntity, SearchKeywordAdapter.SearchKeywordHolder>(
    SearchKeywordEntity.diffCallback.createAsyncDifferConfig()
) {
    /**
     * Set by the owner; while it is null, row clicks do nothing.
     */
    var itemClickListener: ((SearchKeywordEntity) -> Unit)? = null

    override fun onBindViewHolder(holder: SearchKeywordHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding

        val spannableString = SpannableStringBuilder(item.keyword)
        val matchRange = item.getMatchRange()
        // Without a usable two-element range the whole keyword gets the base color, so a null
        // range and a three-value range both end up here.
        if (matchRange == null || matchRange.size != 2) {
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#2B2B29")),
                0,
                spannableString.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } else {
            // Highlight the matched part of the keyword
            val start = matchRange[0]
            // The end bound is exclusive. For keyword "hello" with range [1, 3], characters 1 and
            // 2 ("el") get the highlight color, and "h" and "lo" keep the base color.
            val end = matchRange[1]
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#2B2B29")),
                0,
                start,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#84A800")),
                start,
                end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#2B2B29")),
                end,
                spannableString.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        binding.textView.setText(spannableString)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchKeywordHolder {
        val inflater = parent.viewInflater
        val binding = LayoutSearchKeywordItemViewBinding.inflate(inflater, parent, false)
        val holder = SearchKeywordHolder(binding)

        binding.root.setOnClickListener(DebouncedClickListener {
            // The position is read at click time, not at creation, because the holder is reused
            // for other items. A null lookup drops the click.
            val item: SearchKeywordEntity? = getItemAt(holder.bindingAdapterPosition)
            if (item != null) {
                itemClickListener?.invoke(item)
            }
        })
        return holder
    }

    class SearchKeywordHolder(val binding: LayoutSearchKeywordItemViewBinding) : RecyclerView.ViewHolder(binding.root)
}
