package search

/**
 * Row kinds of the search home list: history, hot searches and categories, each a title row and
 * its items. [type] (also [itemType]) is the row's view type.
 */
enum class SearchTabType(val type: Int) {
    HistoryTitle(1),
    HistoryItems(2),
    HotSearchTitle(3),
    HotSearchItem(4),
    CategoryTitle(5),
    CategoryItem(6);

    val itemType: Int get() = type
}
