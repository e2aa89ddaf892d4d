package banner

import androidx.annotation.DrawableRes
import com.dalsato.biz.R

/**
 * The entrance banner's look by the fan club level of the user who enters: one of the eight
 * entrance backgrounds, level 0 (no club) the plain one, levels above 7 the last.
 */
object BannerStyleProvider {

    class BannerStyle(private val level: Int) {
        @DrawableRes
        fun backgroundResource(): Int = BACKGROUNDS[level]
    }

    private val BACKGROUNDS = intArrayOf(
        R.drawable.entrance_bg_0, R.drawable.entrance_bg_1, R.drawable.entrance_bg_2, R.drawable.entrance_bg_3,
        R.drawable.entrance_bg_4, R.drawable.entrance_bg_5, R.drawable.entrance_bg_6, R.drawable.entrance_bg_7,
    )

    fun getStyle(level: Int): BannerStyle = BannerStyle(level.coerceIn(0, BACKGROUNDS.size - 1))
}
