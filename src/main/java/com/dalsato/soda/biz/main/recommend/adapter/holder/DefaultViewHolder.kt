/*
 * Binds no views for a recommend item. After the base bind, it only logs the item and its layout
 * position at error level under the tag_base_holder tag.
 */
package com.dalsato.soda.biz.main.recommend.adapter.holder

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.soda.api.main.recommend.RecommendItemInfo
import com.dalsato.soda.databinding.LayoutRecommendDefaultItemViewBinding
import log.Logger

class DefaultViewHolder(
        owner: LifecycleOwner,
        adapter: RecyclerView.Adapter<*>,
        val binding: LayoutRecommendDefaultItemViewBinding,
    ) : AbsBaseViewHolder(owner, adapter, binding.root) {

    override fun onBind(item: RecommendItemInfo) {
        super.onBind(item)
        Logger.e("tag_base_holder", "bind error data: item=$item, position=$layoutPosition")
    }
}
