/*
 * Styles a noble badge view according to its NobleBadge level. applyLevelStyle looks up the badge
 * layout, icon and title views. It paints the layout's shape background with a solid colour and a
 * gradient, and sets the title's text colour. All of these colours come from parallel arrays at
 * the level's index, while the icon and title text come from the level itself.
 * applyBackgroundStyle restyles a separate background frame, and it gives every level the same
 * look.
 */
package app.live.utils

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.dalsato.res.R
import com.hjq.shape.layout.ShapeFrameLayout
import com.hjq.shape.layout.ShapeLinearLayout

import app.result.NobleBadge
import app.util.ResourceUtils

/**
 * Each colour array holds six entries. The branches below index them as Knight 0, Glory 1, Legend
 * 2, Royal 3, Temple 4 and Miracle 5. The arrays are resolved through ResourceUtils only once,
 * when this object is first used, and the same values are reused on every later call.
 */
object NobleBadgeStyler {

    //勋章背景颜色
    private val backgroundColors = arrayOf(
        ResourceUtils.getColor(R.color.color_D0DAED),
        ResourceUtils.getColor(R.color.color_C9D9FF),
        ResourceUtils.getColor(R.color.color_FFF2DA),
        ResourceUtils.getColor(R.color.color_F00861),
        ResourceUtils.getColor(R.color.color_8D18E0),
        ResourceUtils.getColor(R.color.color_F9E6C2)
    )

    //勋章渐变颜色(开始)
    private val gradientStartColors = arrayOf(
        ResourceUtils.getColor(R.color.color_D0DAED),
        ResourceUtils.getColor(R.color.color_C9D9FF),
        ResourceUtils.getColor(R.color.color_FFF2DA),
        ResourceUtils.getColor(R.color.color_F00861),
        ResourceUtils.getColor(R.color.color_8D18E0),
        ResourceUtils.getColor(R.color.color_292538)
    )

    //勋章渐变颜色(结束)
    private val gradientEndColors = arrayOf(
        ResourceUtils.getColor(R.color.color_8B98B4),
        ResourceUtils.getColor(R.color.color_7695E1),
        ResourceUtils.getColor(R.color.color_EEB668),
        ResourceUtils.getColor(R.color.color_8F0037),
        ResourceUtils.getColor(R.color.color_42017F),
        ResourceUtils.getColor(R.color.color_12101A)
    )

    //勋章文字颜色
    private val textColors = arrayOf(
        ResourceUtils.getColor(R.color.color_424E68),
        ResourceUtils.getColor(R.color.color_224672),
        ResourceUtils.getColor(R.color.color_974F17),
        ResourceUtils.getColor(R.color.color_FFE0E9),
        ResourceUtils.getColor(R.color.color_F9DEFF),
        ResourceUtils.getColor(R.color.color_FFEBCA)
    )

    private val borderColors = arrayOf(
        ResourceUtils.getColor(R.color.color_D0DAED),
        ResourceUtils.getColor(R.color.color_749EFF),
        ResourceUtils.getColor(R.color.color_FFD59C),
        ResourceUtils.getColor(R.color.color_F00861),
        ResourceUtils.getColor(R.color.color_8D18E0),
        ResourceUtils.getColor(R.color.color_F9E6C2)
    )

    private val overlayColors = arrayOf(
        ResourceUtils.getColor(R.color.color_4D000000),
        ResourceUtils.getColor(R.color.color_8023438D),
        ResourceUtils.getColor(R.color.color_809A5900),
        ResourceUtils.getColor(R.color.color_80940039),
        ResourceUtils.getColor(R.color.color_8040007D),
        ResourceUtils.getColor(R.color.color_80000000)
    )

    /**
     * The view must contain nobleLayout, ivNobleTitle and tvNobleTitle; a missing id throws. Each branch reads index n from
     * every array, so a branch and its array position must agree.
     */
    fun applyLevelStyle(view: ViewGroup, level: NobleBadge) {
        // The view ids come from com.dalsato.biz.R, while colours and dimensions come from
        // com.dalsato.res.R.
        val nobleLayout = view.requireViewById<ShapeLinearLayout>(com.dalsato.biz.R.id.nobleLayout)
        val nobleImg = view.requireViewById<ImageView>(com.dalsato.biz.R.id.ivNobleTitle)
        val nobleTitleTv = view.requireViewById<TextView>(com.dalsato.biz.R.id.tvNobleTitle)
        // Adding a NobleBadge constant means adding a branch here and a seventh entry to each
        // array that the branch reads.
        when (level) {
            // Knight reads index 0 of every array.
            NobleBadge.Knight -> {
                // also returns the builder itself. Both colour settings are gathered on it first,
                // and they reach the layout only when intoBackground builds and sets the drawable.
                nobleLayout.shapeDrawableBuilder.also {
                    it.setSolidColor(backgroundColors[0])
                    it.setSolidGradientColors(
                        gradientStartColors[0],
                        gradientEndColors[0]
                    )
                }.intoBackground()
                // The icon and title text come from the level, so only the colours depend on the
                // array index.
                nobleImg.setImageResource(level.iconRes())
                nobleTitleTv.text = level.title()
                nobleTitleTv.setTextColor(textColors[0])
            }
            NobleBadge.Glory -> {
                nobleLayout.shapeDrawableBuilder.also {
                    it.setSolidColor(backgroundColors[1])
                    it.setSolidGradientColors(
                        gradientStartColors[1],
                        gradientEndColors[1]
                    )
                }.intoBackground()
                nobleImg.setImageResource(level.iconRes())
                nobleTitleTv.text = level.title()
                nobleTitleTv.setTextColor(textColors[1])
            }
            // Legend, for example, reads index 2 of the background, gradient start, gradient end
            // and text colour arrays.
            NobleBadge.Legend -> {
                nobleLayout.shapeDrawableBuilder.also {
                    it.setSolidColor(backgroundColors[2])
                    it.setSolidGradientColors(
                        gradientStartColors[2],
                        gradientEndColors[2]
                    )
                }.intoBackground()
                nobleImg.setImageResource(level.iconRes())
                nobleTitleTv.text = level.title()
                nobleTitleTv.setTextColor(textColors[2])
            }
            NobleBadge.Royal -> {
                nobleLayout.shapeDrawableBuilder.also {
                    it.setSolidColor(backgroundColors[3])
                    it.setSolidGradientColors(
                        gradientStartColors[3],
                        gradientEndColors[3]
                    )
                }.intoBackground()
                nobleImg.setImageResource(level.iconRes())
                nobleTitleTv.text = level.title()
                nobleTitleTv.setTextColor(textColors[3])
            }
            NobleBadge.Temple -> {
                nobleLayout.shapeDrawableBuilder.also {
                    it.setSolidColor(backgroundColors[4])
                    it.setSolidGradientColors(
                        gradientStartColors[4],
                        gradientEndColors[4]
                    )
                }.intoBackground()
                nobleImg.setImageResource(level.iconRes())
                nobleTitleTv.text = level.title()
                nobleTitleTv.setTextColor(textColors[4])
            }
            // Miracle uses the last index, 5. Its gradient start colour differs from its
            // background colour, while the other five levels use the same resource for both.
            NobleBadge.Miracle -> {
                nobleLayout.shapeDrawableBuilder.also {
                    it.setSolidColor(backgroundColors[5])
                    it.setSolidGradientColors(
                        gradientStartColors[5],
                        gradientEndColors[5]
                    )
                }.intoBackground()
                nobleImg.setImageResource(level.iconRes())
                nobleTitleTv.text = level.title()
                nobleTitleTv.setTextColor(textColors[5])
            }
        }
    }

    /**
     * The view must contain a ShapeFrameLayout with id sflBackground, because requireViewById
     * throws when it is absent.
     */
    fun applyBackgroundStyle(view: ViewGroup, level: NobleBadge?) {
        val background = view.requireViewById<ShapeFrameLayout>(com.dalsato.biz.R.id.sflBackground)
        // Gives the frame a transparent fill, a stroke whose width and colour come from dimen and
        // colour resources, and a corner radius from dp_8. The result is then applied as the
        // frame's background.
        background.shapeDrawableBuilder.also {
            it.setSolidColor(Color.TRANSPARENT)
            it.setStrokeWidth(ResourceUtils.getDimensionPixelSize2(R.dimen.dp_0))
            it.setStrokeColor(ResourceUtils.getColor(R.color.color_d_30))
            it.setRadius(ResourceUtils.getDimension2(R.dimen.dp_8))
        }.intoBackground()
    }
}
