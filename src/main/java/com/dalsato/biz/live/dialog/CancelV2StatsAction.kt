/*
 * Private function object that logs a cancel click on the v2 exit-live dialog to StatisticsCenter.
 */
package com.dalsato.biz.live.dialog

import com.dalsato.base.statistics.StatisticsCenter

private object CancelV2StatsAction : () -> Unit {
    override fun invoke() {
        StatisticsCenter.addEvent(
            "exit_live_dialog_v2_click",
            mapOf("button" to "cancel"),
            true,
        )
    }
}
