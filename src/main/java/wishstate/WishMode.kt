package wishstate

/**
 * Whether the wish list is being viewed or edited by its owner.
 */
enum class WishMode {
    Preview,
    Edit,
}
