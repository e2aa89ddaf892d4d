package enums

/**
 * Kind of a recommend-feed card. [value] is its "cardType" in JSON (CardTypeAdapter); [type] is its
 * view type in the feed list.
 */
enum class CardType(val value: String, val type: Int) {
    UGC("ugc", 1),
    Album("album", 2),
    Live("live", 3),
}
