package categoryfilter

/**
 * The labels chosen to filter the category [categoryId]; null or empty means no filter.
 */
data class SelectedLabelState(
    val categoryId: Long? = null,
    val labels: List<CategoryLabel>? = null,
)
