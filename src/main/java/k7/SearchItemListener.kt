/*
 * Selection callback for hot-search items, with an empty default body.
 */
package k7

import search.HotSearchItemEntity

interface SearchItemListener {
    fun onItemSelected(itemEntity: HotSearchItemEntity) {}
}
