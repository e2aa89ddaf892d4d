/*
 * Base type for items on this page. itemType selects the UI style and spanSize gives the grid
 * span. The shared diffCallback compares items with ==.
 */
package com.dalsato.soda.biz.main.mine.adapter.entity

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * @desc   : 我的页面多Item类型，抽象基类型
 */
open class AbsMineMultiItemEntity(
    /**
     * UI样式类型
     */
    val itemType: Int,

    /**
     * SpanSize
     */
    val spanSize: Int,
) {
    companion object {
        /**
         * Both checks use ==. Unless a subclass overrides equals, that is reference identity, so a
         * newly built but equal item counts as a different item.
         */
        val diffCallback = object : DiffUtil.ItemCallback<AbsMineMultiItemEntity>() {
            override fun areItemsTheSame(oldItem: AbsMineMultiItemEntity, newItem: AbsMineMultiItemEntity): Boolean {
                return oldItem == newItem
            }

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: AbsMineMultiItemEntity, newItem: AbsMineMultiItemEntity): Boolean {
                return oldItem == newItem
            }
        }
    }
}
