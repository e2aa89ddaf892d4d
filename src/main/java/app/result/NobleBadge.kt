package app.result

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.util.ResourceUtils
import com.dalsato.res.R

/**
 * Noble tiers, lowest first. [label] is the nobleLevel string in NobleInfo (see findTierByLabel);
 * each tier has its badge icon and title.
 */
enum class NobleBadge(val label: String, @DrawableRes val iconRes: Int, @StringRes val titleRes: Int) {
    Knight("Knight", R.drawable.icon_noble1, R.string.text_noble1),
    Glory("Glory", R.drawable.icon_noble2, R.string.text_noble2),
    Legend("Legend", R.drawable.icon_noble3, R.string.text_noble3),
    Royal("Royal", R.drawable.icon_noble4, R.string.text_noble4),
    Temple("Temple", R.drawable.icon_noble5, R.string.text_noble5),
    Miracle("Miracle", R.drawable.icon_noble6, R.string.text_noble6);

    val text: String get() = ResourceUtils.getString2(titleRes)

    @DrawableRes
    fun iconRes(): Int = iconRes

    fun title(): String = text
}
