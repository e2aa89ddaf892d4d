/*
 * Wraps one follow-list item's binding so that its views stay reachable whenever the row is bound.
 */
package com.dalsato.biz.follow

import androidx.recyclerview.widget.RecyclerView
import com.dalsato.biz.databinding.ItemFollowListBinding

class FollowListViewHolder(val binding: ItemFollowListBinding): RecyclerView.ViewHolder(binding.root)
