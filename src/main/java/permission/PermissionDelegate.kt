package permission

import androidx.fragment.app.FragmentActivity

/**
 * Shows the dialog that explains why a permission is needed before it is asked again (or the
 * settings page is opened). [onDialogException] is called when the dialog cannot be shown or is
 * torn down with its activity.
 */
interface PermissionDelegate {
    fun showRequirePermissionRationaleDialog(
        activity: FragmentActivity,
        title: CharSequence?,
        message: CharSequence,
        negativeText: CharSequence,
        onNegativeClick: () -> Unit,
        positiveText: CharSequence,
        onPositiveClick: () -> Unit,
        onDialogException: () -> Unit,
    )
}
