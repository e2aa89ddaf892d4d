package app.picker

import android.content.Context
import androidx.core.content.ContextCompat
import bc.b_2
import bc.c_2
import bc.e
import bc.f_2
import com.dalsato.res.R

/**
 * Colors are resolved from this context once, so a theme or night-mode change needs a fresh call.
 */
fun createPictureStyles(context: Context): c_2 {
    val titleBarStyle = f_2().apply {
        E(ContextCompat.getColor(context, R.color.c4))
        Q(ContextCompat.getColor(context, R.color.textColor))
        K(ContextCompat.getColor(context, R.color.textColor))
        // Drawable and string IDs pass through unresolved; only colors are resolved against the
        // context here.
        P(com.luck.picture.lib.R.drawable.ps_ic_black_back)
        O(com.dalsato.ext.R.drawable.icon_down_arrow)
    }


    val bottomBarStyle = b_2()



    bottomBarStyle.L(ContextCompat.getColor(context, R.color.textColor))
    bottomBarStyle.P(ContextCompat.getColor(context, R.color.colorAccent))
    bottomBarStyle.B(ContextCompat.getColor(context, R.color.c4))

    bottomBarStyle.Q(com.dalsato.ext.R.drawable.ps_demo_blue_num_selected)


    bottomBarStyle.z(
        ContextCompat.getColor(
            context,
            com.luck.picture.lib.R.color.ps_color_53575e
        )
    )

    bottomBarStyle.G(
        ContextCompat.getColor(
            context,
            com.luck.picture.lib.R.color.ps_color_53575e
        )
    )


    val selectorStyle = e()

    selectorStyle.b1(ContextCompat.getColor(context, com.luck.picture.lib.R.color.ps_color_blue))
    selectorStyle.C0(true)
    selectorStyle.W0(true)
    selectorStyle.J0(true)
    selectorStyle.P0(com.dalsato.ext.R.drawable.ps_demo_blue_num_selector)
    selectorStyle.D0(ContextCompat.getColor(context, R.color.c4))
    selectorStyle.H0(com.dalsato.ext.R.drawable.ps_demo_preview_blue_num_selector)
    selectorStyle.U0(ContextCompat.getColor(context, R.color.textColor))
    selectorStyle.Z0(ContextCompat.getColor(context, R.color.colorAccent))
    selectorStyle.X0(com.luck.picture.lib.R.string.ps_completed)

    val selectorStyles = c_2()

    selectorStyles.i(titleBarStyle)
    selectorStyles.g(bottomBarStyle)
    selectorStyles.h(selectorStyle)

    return selectorStyles
}
