package sort

/**
 * Order of an album's chapter list; [code] is the album's "sortType" on the server and in requests.
 */
enum class AlbumSortType(val code: Int) {
    Default(0),
    Latest(1),
    Oldest(2),
    Atmost(3),
}

/**
 * The sort type with the server's [code], or null for a missing or unknown code.
 */
fun albumSortTypeOf(code: Int?): AlbumSortType? {
    return AlbumSortType.entries.firstOrNull { it.code == code }
}
