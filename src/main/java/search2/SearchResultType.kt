package search2

/**
 * Row kinds of the search result list; [itemKind] is the row's view type.
 */
enum class SearchResultType(val itemKind: Int) {
    AlbumTitle(1),
    AlbumItems(2),
    VoiceTitle(3),
    VoiceItem(4);

    fun type(): Int = itemKind
}
