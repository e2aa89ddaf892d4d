/*
 * Shows a web page full-screen under the router path "/web/h5". onCreate inflates the layout and
 * at once puts an H5Fragment into it, passing the launching intent's extras unchanged as the
 * fragment's arguments.
 */
package com.dalsato.web

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.BarConfig
import com.dalsato.jsbridge.R
import app.util.ResourceUtils

@Route(path = "/web/h5")
class H5Activity : AbsBaseActivity(){

    /**
     * Argument keys shared with H5Fragment and H5DialogFragment. H5Fragment reads only the "title"
     * and "url" values.
     */
    companion object{
        const val TAG_H5 = "tag_h5"
        const val KEY_TITLE  = "title"
        const val KEY_URL    = "url"
        const val KEY_RELOAD = "reload"
        const val KEY_HALF_SCREEN = "half_screen"
        const val KEY_ROOM_NAME   = "room_name"
        const val KEY_ROOM_NUMBER = "room_number"
        const val KEY_ROOM_RADIUS = "room_radius"
        const val KEY_ROOM_RATIO = "room_ratio"
        const val KEY_SOURCE = "source"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_h5_activity)
        addH5Fragment()
    }

    private fun addH5Fragment() {

        val fragment = H5Fragment()
        fragment.arguments=intent.extras
        // replace leaves exactly one H5Fragment in fl_container, even when one was restored after
        // recreation. commitNow runs the transaction synchronously before onCreate returns.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, fragment, H5Fragment::class.java.name)
            .commitNowAllowingStateLoss()
    }

    override fun getBarConfig(): BarConfig =
        BarConfig(
            ResourceUtils.getColor(com.dalsato.res.R.color.white),
            ResourceUtils.getColor(com.dalsato.res.R.color.white)
        )

}
