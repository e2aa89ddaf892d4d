/*
 * Screen at route /biz/recharge that shows the recharge layout under a title bar whose left button
 * closes it.
 */
package com.dalsato.biz.recharge

import android.os.Bundle
import app.util.ResourceUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.BarConfig
import com.dalsato.biz.R
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

@Route(path = "/biz/recharge")
class RechargeActivity : AbsBaseActivity() {
    companion object {
        const val REQUEST_CODE = 101
        const val AUTO_FINISH_KEY = "auto_finish"
    }

    /**
     * Both color arguments use the same color, and both mode arguments use Light.
     */
    override fun getBarConfig(): BarConfig =
        BarConfig(
            ResourceUtils.getColor(com.dalsato.res.R.color.color_f5f5f2),
            ResourceUtils.getColor(com.dalsato.res.R.color.color_f5f5f2),
            BarConfig.DarkModeType.Light,
            BarConfig.DarkModeType.Light
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)
        // Looked up after setContentView; the !! throws if the layout has no titleBar view.
        findViewById<TitleBar>(R.id.titleBar)!!.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }
        })
    }
}
