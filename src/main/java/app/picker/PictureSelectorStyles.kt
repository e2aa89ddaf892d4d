/*
 * Builds a picture selector style from three parts: a title bar, a bottom bar and the main
 * selection style. Colors are resolved against the given context, so they follow its theme and
 * configuration. Each call creates fresh style objects, so callers can change the result without
 * affecting later calls.
 */
package app.picker

import android.content.Context
import androidx.core.content.ContextCompat
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.dalsato.res.R

fun createPictureStyles(context: Context): PictureSelectorStyle {
    // The title bar shares the c4 background with the bottom bar and the main list, and uses
    // textColor for both the title and the cancel text.
    val titleBarStyle = TitleBarStyle().apply {
        setTitleBackgroundColor(ContextCompat.getColor(context, R.color.c4))
        setTitleTextColor(ContextCompat.getColor(context, R.color.textColor))
        setTitleCancelTextColor(ContextCompat.getColor(context, R.color.textColor))
        setTitleLeftBackResource(com.luck.picture.lib.R.drawable.ps_ic_black_back)
        setTitleDrawableRightResource(com.dalsato.ext.R.drawable.icon_down_arrow)
    }


    val bottomBarStyle = BottomNavBarStyle()



    // Preview text uses textColor normally and colorAccent in the selected state, the same pair as
    // the select text further down.
    bottomBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(context, R.color.textColor))
    bottomBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(context, R.color.colorAccent))
    bottomBarStyle.setBottomNarBarBackgroundColor(ContextCompat.getColor(context, R.color.c4))

    // The selected-count badge uses the same blue drawable family as the grid and preview
    // selectors set below.
    bottomBarStyle.setBottomSelectNumResources(com.dalsato.ext.R.drawable.ps_demo_blue_num_selected)


    // The editor and original-image labels both take the library's ps_color_53575e color.
    bottomBarStyle.setBottomEditorTextColor(
        ContextCompat.getColor(
            context,
            com.luck.picture.lib.R.color.ps_color_53575e
        )
    )

    bottomBarStyle.setBottomOriginalTextColor(
        ContextCompat.getColor(
            context,
            com.luck.picture.lib.R.color.ps_color_53575e
        )
    )


    val selectorStyle = SelectMainStyle()

    selectorStyle.setStatusBarColor(ContextCompat.getColor(context, com.luck.picture.lib.R.color.ps_color_blue))
    // Numbered selection is enabled both in the main grid and in preview, each paired with its own
    // blue selector drawable.
    selectorStyle.setDarkStatusBarBlack(true)
    selectorStyle.setSelectNumberStyle(true)
    selectorStyle.setPreviewSelectNumberStyle(true)
    selectorStyle.setSelectBackground(com.dalsato.ext.R.drawable.ps_demo_blue_num_selector)
    selectorStyle.setMainListBackgroundColor(ContextCompat.getColor(context, R.color.c4))
    selectorStyle.setPreviewSelectBackground(com.dalsato.ext.R.drawable.ps_demo_preview_blue_num_selector)
    selectorStyle.setSelectNormalTextColor(ContextCompat.getColor(context, R.color.textColor))
    selectorStyle.setSelectTextColor(ContextCompat.getColor(context, R.color.colorAccent))
    // The confirm button shows the library's completed string.
    selectorStyle.setSelectText(com.luck.picture.lib.R.string.ps_completed)

    // The three part styles take effect only once attached to this container, which is what gets
    // returned.
    val selectorStyles = PictureSelectorStyle()

    selectorStyles.setTitleBarStyle(titleBarStyle)
    selectorStyles.setBottomBarStyle(bottomBarStyle)
    selectorStyles.setSelectMainStyle(selectorStyle)

    return selectorStyles
}
