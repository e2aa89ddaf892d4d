/*
 * One category tile, always given the CategoryItem view type. Its equals covers all five fields,
 * so the shared diff callback can tell unchanged tiles from changed ones. The companion cycles a
 * tile index through a fixed palette of color resources.
 */
package com.dalsato.soda.biz.main.search.adapter.entity

import androidx.annotation.ColorInt
import app.util.ResourceUtils
import com.dalsato.soda.R
import search.SearchTabType

class CategoryItemEntity(
    itemId: Int,
    val categoryId: Long,
    val title: String,
    val imageUrl: String,
    val colorIndex: Int
) : AbsSearchTabEntity(
    itemId = itemId,
    itemType = SearchTabType.CategoryItem.itemType
) {

    /**
     * The inherited itemId is compared as well, so tiles with the same data at different ids are
     * not equal.
     */
    override fun equals(other: Any?) = other is CategoryItemEntity
            && itemId == other.itemId
            && categoryId == other.categoryId
            && title == other.title
            && imageUrl == other.imageUrl
            && colorIndex == other.colorIndex

    /**
     * Equal objects produce equal sums, which keeps this consistent with equals. Int overflow just
     * wraps, and unequal tiles may collide.
     */
    override fun hashCode() =
        itemId.hashCode() + categoryId.hashCode() + title.hashCode() + imageUrl.hashCode() + colorIndex.hashCode()

    companion object {

        // These twelve colors are resolved once, when the companion is first used, so
        // ResourceUtils must be usable by then.
        private val colors = listOf(
            ResourceUtils.getColor(R.color.color_category1),
            ResourceUtils.getColor(R.color.color_category2),
            ResourceUtils.getColor(R.color.color_category3),
            ResourceUtils.getColor(R.color.color_category4),
            ResourceUtils.getColor(R.color.color_category5),
            ResourceUtils.getColor(R.color.color_category6),
            ResourceUtils.getColor(R.color.color_category7),
            ResourceUtils.getColor(R.color.color_category8),
            ResourceUtils.getColor(R.color.color_category9),
            ResourceUtils.getColor(R.color.color_category10),
            ResourceUtils.getColor(R.color.color_category11),
            ResourceUtils.getColor(R.color.color_category12),
        )

        // Cycles through the category palette.
        @ColorInt
        fun colorAt(index: Int): Int {
            // Index 13 gives 13 % 12 = 1, which is color_category2. The index must be
            // non-negative, because -1 % 12 is -1 and the list lookup would throw.
            return colors[index % colors.size]
        }
    }
}
