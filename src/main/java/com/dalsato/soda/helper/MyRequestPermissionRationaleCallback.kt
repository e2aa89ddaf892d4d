/*
 * Shows a permission-rationale dialog through SystemDialogFragment, sending its cancel and confirm
 * buttons to the caller's negative and positive callbacks. If the activity is not at least
 * created, no dialog is shown and onDialogException is called instead. Otherwise a lifecycle
 * observer ties the open dialog to the activity's destruction.
 */
package com.dalsato.soda.helper

import permission.PermissionDelegate
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dalsato.base.dialog.SystemDialogFragment
import com.dalsato.base.utils.ext.isActivityAtLeastCreated

class MyRequestPermissionRationaleCallback : PermissionDelegate {
    override fun showRequirePermissionRationaleDialog(
        activity: FragmentActivity,
        toolbarTitle: CharSequence?,
        message: CharSequence,
        negativeText: CharSequence,
        onNegativeClick: () -> Unit,
        positiveText: CharSequence,
        onPositiveClick: () -> Unit,
        onDialogException: () -> Unit
    ) {
        // Returning early keeps show from using the fragment manager of an activity that is not
        // yet created, and the caller is told through onDialogException instead of waiting for a
        // button press that cannot come.
        if (!activity.isActivityAtLeastCreated()) {
            onDialogException()
            return
        }
        // A null toolbar title becomes an empty string; the returned fragment is kept so the
        // destroy observer below can check isAdded and dismiss it.
        val dialogFragment = SystemDialogFragment.show(
            activity.supportFragmentManager,
            toolbarTitle ?: "",
            message = message,
            cancelText = negativeText, cancelCallback = { onNegativeClick() },
            confirmText = positiveText, confirmCallback = { onPositiveClick() },
        )
        // A dialog still open when the activity is destroyed reports onDialogException and is
        // dismissed, allowing state loss. The observer removes itself first so this runs only once.
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    if (dialogFragment.isAdded) {
                        onDialogException()
                        dialogFragment.dismissAllowingStateLoss()
                    }
                }
            }
        })
    }
}
