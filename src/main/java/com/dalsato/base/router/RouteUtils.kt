package com.dalsato.base.router

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens screens of other modules through their ARouter paths.
 */
object RouteUtils {

    /** Opens the wallet recharge screen (RechargeActivity, "/biz/recharge"). */
    fun launchWalletRecharge() {
        ARouter.getInstance().build("/biz/recharge").navigation()
    }
}
