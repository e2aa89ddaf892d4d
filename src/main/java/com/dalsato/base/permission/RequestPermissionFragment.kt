/*
 * A headless fragment that runs one PermissionRequest at a time through two Activity Result
 * launchers. launchRequest asks for all permissions. The result handler takes the first denied
 * permission and either reports it or shows a rationale dialog through PermissionLite.delegate.
 * The dialog's positive action asks again or opens a settings screen, and the settings result
 * either reports success or asks again. Every final notification clears request, and so does
 * onDetach, so later results are ignored.
 */
package com.dalsato.base.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

/**
 * Fragment 负责请求权限与生命周期绑定
 *
 * 在 FragmentManager 中自动识别到添加与移除，执行对应的权限请求与回调
 *
 */
class RequestPermissionFragment : Fragment() {

    companion object {
        val TAG: String = RequestPermissionFragment::class.java.name
    }

    var request: PermissionRequest? = null

    private fun buildPermissionIntent(deniedPermission: String): Intent {
        // Notification permission on API 26+ opens the notification settings intent, and every
        // other case opens the app's permission settings.
        return if (deniedPermission == Manifest.permission.POST_NOTIFICATIONS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PermissionLite.notificationSettingIntent
        } else {
            PermissionLite.getPermissionSettingsIntent(requireContext())
        }
    }

    /**
     * Registering in field initializers meets the Activity Result API rule that launchers be
     * registered before the fragment is created.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(PermissionLite.requestMultiplePermissionsContract) { result ->
            onRequestPermissionsResult(result)
        }
    private val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(PermissionLite.startActivityForResultContract) { result ->
            onAppSettingsResult(result)
        }

    /**
     * 安全运行权限申请
     */
    fun launchRequest(request: PermissionRequest) {
        this.request = request
        permissionLauncher.launch(request.permissions)
    }

    /**
     * @return 是否被永久拒绝
     */
    private fun isPermanentlyDenied(activity: Activity, permission: String): Boolean {
        // shouldShowRequestPermissionRationale is false after "don't ask again" but also before
        // any request. It is only called after a denial result, where false is read as permanent.
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }

    private fun onAppSettingsResult(result: ActivityResult) {
        request?.run {
            // Only RESULT_OK with every permission granted counts as success. Anything else
            // requests the whole array again and loops back into onRequestPermissionsResult.
            if (result.resultCode == Activity.RESULT_OK && PermissionLite.arePermissionsGranted(
                    permissions
                )
            ) {
                // This qualified call uses the fragment's notifyAllGranted, which also clears
                // request.
                this@RequestPermissionFragment.notifyAllGranted()
            } else {
                // 未全部授权则重新发起权限请求
                permissionLauncher.launch(permissions)
            }
        }
    }

    /**
     * Clearing request ends the flow, so any later launcher result finds null and does nothing.
     */
    private fun notifyPermissionDenied(deniedPermission: String, isAlwaysDenied: Boolean) {
        request?.notifyDenied(deniedPermission, isAlwaysDenied)
        request = null
    }

    private fun notifyAllGranted() {
        request?.notifyAllGranted()
        request = null
    }

    private fun onRequestPermissionsResult(result: Map<String, Boolean>) {
        request?.also { request ->
            val deniedPermission = result.entries.firstOrNull { !it.value }?.key
            if (deniedPermission == null) {
                // 没有残余拒绝权限情况
                notifyAllGranted()
            } else {
                if (request.isShowRationale) {
                    requestRationale(request, deniedPermission)
                } else {
                    // Without a rationale dialog, the denial is reported at once, with its
                    // permanence taken from shouldShowRequestPermissionRationale.
                    notifyPermissionDenied(deniedPermission, isPermanentlyDenied(requireActivity(), deniedPermission))
                }
            }
        }
    }

    private fun requestRationale(request: PermissionRequest, deniedPermission: String) {
        requireActivity().run {
            val permanentlyDenied = isPermanentlyDenied(this, deniedPermission)
            // A permanent denial with settings disallowed is reported without showing any dialog.
            if (permanentlyDenied && !request.isSettingsAllowed) {
                // 彻底禁止了权限，并且不需要 Rationale 展示
                notifyPermissionDenied(deniedPermission, true)
            } else {
                // The provider is keyed by the denied permission, so each permission can get its
                // own text.
                val rationale = request.rationaleProvider(deniedPermission)
                PermissionLite.delegate.run {
                    showRequirePermissionRationaleDialog(
                        requireActivity(),
                        rationale.getNullableTitle(),
                        rationale.getMessage(permanentlyDenied),
                        rationale.negativeText,
                        {
                            // The negative action reports the denial as permanent even when
                            // permanentlyDenied is false.
                            notifyPermissionDenied(deniedPermission, true)
                        },
                        rationale.getPositiveText(permanentlyDenied),
                        onPositiveClick = {
                            if (permanentlyDenied) {
                                try {
                                    // The settings result returns through settingsLauncher to
                                    // onAppSettingsResult. If launching throws, the denial is
                                    // reported as permanent.
                                    settingsLauncher.launch(buildPermissionIntent(deniedPermission))
                                } catch (e: Exception) {
                                    notifyPermissionDenied(deniedPermission, true)
                                }
                            } else {
                                // Asking again requests the whole array, not just the denied
                                // permission.
                                permissionLauncher.launch(request.permissions)
                            }
                        },
                        {
                            // The last callback also reports a permanent denial regardless of
                            // permanentlyDenied.
                            notifyPermissionDenied(deniedPermission, true)
                        }
                    )
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A fragment created without a request, such as one restored by the system, has null here
        // and does nothing.
        request?.show()
    }

    override fun onDetach() {
        super.onDetach()
        // Detaching drops the request, so its callbacks never fire after the fragment leaves its
        // host.
        request = null
    }

}
