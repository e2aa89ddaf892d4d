package sort

/**
 * Order of an album list (find tab categories, category search tabs); [value] is sent as "type".
 */
enum class SortType(val value: Int) {
    Hot(1),
    Latest(2),
}
