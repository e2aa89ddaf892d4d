/*
 * Small lookup helpers: one checks whether a code is 1 or 3, the other maps a label string to its
 * NobleBadge tier.
 */
package app.result

fun isCodeOneOrThree(code: Int?) = code == 1 || code == 3

object TierUtils {
    fun findTierByLabel(label: String?): NobleBadge? {
        // A label matching none of the six listed tiers gives null.
        return when(label) {
            NobleBadge.Knight.label -> NobleBadge.Knight
            NobleBadge.Glory.label -> NobleBadge.Glory
            NobleBadge.Legend.label -> NobleBadge.Legend
            NobleBadge.Royal.label -> NobleBadge.Royal
            NobleBadge.Temple.label -> NobleBadge.Temple
            NobleBadge.Miracle.label -> NobleBadge.Miracle
            else -> null
        }
    }
}
