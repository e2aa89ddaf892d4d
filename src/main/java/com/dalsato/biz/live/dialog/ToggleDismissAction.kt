/*
 * Flips the fragment's automatic-subtitle flag, dismisses it, then reports the new value to any
 * settings listener.
 */
package com.dalsato.biz.live.dialog

class ToggleDismissAction(private val fragment: LiveSettingDialogFragment) : () -> Unit {
    override fun invoke() {
        fragment.isAutomaticSubtitle = !fragment.isAutomaticSubtitle
        fragment.dismissAllowingStateLoss()
        fragment.settingListener?.onAutomaticSubtitleChanged(fragment.isAutomaticSubtitle)
    }
}
