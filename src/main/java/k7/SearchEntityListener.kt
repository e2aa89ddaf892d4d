/*
 * Click callback for category entities, whose empty default makes overriding optional.
 */
package k7

import com.dalsato.soda.biz.main.search.adapter.entity.CategoryItemEntity

interface SearchEntityListener {
    fun onEntityClick(itemEntity: CategoryItemEntity) {}
}
