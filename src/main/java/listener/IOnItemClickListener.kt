package listener

import com.dalsato.soda.biz.main.search.category.viewmodel.CategoryInfoEntity

/**
 * A tap on an album of a category list, with the row's exposure event id.
 */
interface IOnItemClickListener {
    fun onItemClick(itemEntity: CategoryInfoEntity, exposureEventId: String?)
}
