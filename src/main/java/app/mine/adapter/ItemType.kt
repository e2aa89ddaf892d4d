package app.mine.adapter

/**
 * Row kinds of the listening history: a date header and a chapter. [value] is the row's view type
 * and also its [spanSize].
 */
enum class ItemType(val value: Int) {
    HISTORY_CHAPTER_TIME_ITEM(1),
    HISTORY_CHAPTER_DATA_ITEM(2);

    val spanSize: Int get() = value
}
