package categoryfilter

/**
 * A filter label of a category, with its sub-labels.
 */
data class CategoryLabel(
    val id: Long,
    val labelName: String,
    val parentId: Long,
    val children: List<CategoryLabel> = emptyList(),
)
