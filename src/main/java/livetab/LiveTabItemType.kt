package livetab

/**
 * Row kinds of the live tab list: the banner carousel and a live room; [viewType] is the row's view
 * type.
 */
enum class LiveTabItemType(val viewType: Int) {
    Banners(1),
    Live(2),
}
