/*
 * Wraps a generated view binding as a RecyclerView holder and exposes the binding to adapters.
 */
package com.dalsato.soda.base

import androidx.recyclerview.widget.RecyclerView
import com.dalsato.soda.databinding.LayoutEmptyDefaultItemViewBinding

class EmptyDefaultViewHolder(
    val viewBinding: LayoutEmptyDefaultItemViewBinding
) : RecyclerView.ViewHolder(viewBinding.root)
