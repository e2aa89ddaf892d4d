package app.chat

import com.dalsato.base.router.RouteUtils

/** Opens the recharge screen when a page asks for a top-up. */
object RechargeNavigator {
    fun open() = RouteUtils.launchWalletRecharge()
}
