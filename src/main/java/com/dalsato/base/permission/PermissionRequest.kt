/*
 * Describes one permission request and starts it. The with* methods set fields on this instance
 * and return it, and show runs the request. show calls onAllGranted directly when everything is
 * already granted. Otherwise it passes the request to a RequestPermissionFragment found under its
 * TAG, or adds a new one with commitNow. The fragment reports the outcome back through
 * notifyDenied or notifyAllGranted.
 */
package com.dalsato.base.permission

import androidx.fragment.app.FragmentManager

/**
 * 权限请求内容
 */
class PermissionRequest(
    private val fragmentManager: FragmentManager,
    var permissions: Array<String> = emptyArray(),
    /** 是否展示 Rationale 对话框 */
    var isShowRationale: Boolean = true,
    /** Rationale 对话框中是否允许参与到设置的流程 */
    var isSettingsAllowed: Boolean = true,
    var rationaleProvider: (String) -> PermissionRationale = {
        PermissionRationale.getDefault()
    },
    private var onAllGranted: (() -> Unit)? = null,
    private var onDenied: ((String, Boolean) -> Unit)? = null,
    private var onAlwaysDenied: ((String) -> Unit)? = null
) {

    /**
     * 通知一个拒绝回调
     */
    fun notifyDenied(deniedPermission: String, isAlwaysDenied: Boolean) {
        // onDenied runs for every denial, and onAlwaysDenied also runs for a permanent one, so a
        // permanent denial fires both callbacks in that order.
        onDenied?.invoke(deniedPermission, isAlwaysDenied)
        if (isAlwaysDenied) {
            onAlwaysDenied?.invoke(deniedPermission)
        }
    }

    fun notifyAllGranted() {
        onAllGranted?.invoke()
    }

    // Every with* method mutates this object and returns it through apply, so the calls can be
    // chained before show.
    fun withOnAllGranted(action: () -> Unit) = apply {
        this.onAllGranted = action
    }

    fun withOnDenied(action: (String, Boolean) -> Unit) = apply {
        this.onDenied = action
    }

    fun withOnAlwaysDenied(action: (String) -> Unit) = apply {
        this.onAlwaysDenied = action
    }

    // This replaces the whole permissions array with one entry instead of adding to it.
    fun withPermission(permission: String) = withPermissions(arrayOf(permission))

    fun withPermissions(permissions: Array<String>) = apply {
        this.permissions = permissions
    }

    fun withRationale(rationale: (String) -> PermissionRationale) = apply {
        this.rationaleProvider = rationale
    }

    fun withSettingsAllowed(allowed: Boolean) = apply {
        this.isSettingsAllowed = allowed
    }

    fun withShowRationale(showRationale: Boolean) = apply {
        this.isShowRationale = showRationale
    }

    /**
     * 执行权限申请
     */
    fun show() {
        // The grant check runs before any fragment work, so an already granted request never adds
        // a fragment.
        if (PermissionLite.arePermissionsGranted(permissions)) {
            // 已经授权则直接回调
            notifyAllGranted()
        } else {
            // 复用 Fragment
            (fragmentManager.findFragmentByTag(RequestPermissionFragment.TAG) as? RequestPermissionFragment)
                ?.run {
                    // A fragment found by tag but not added is passed over, and a new fragment is
                    // added under the same tag.
                    if (isAdded) {
                        // launchRequest overwrites the fragment's request field, so any request it
                        // held before gets no further callbacks from it.
                        launchRequest(this@PermissionRequest)
                        return
                    }
                }
            // The request is set before commit because onAttach reads it and calls show again, and
            // that second pass takes the reuse branch once the fragment is added.
            val requestPermissionFragment = RequestPermissionFragment().also { it.request = this }
            // 执行注册机制
            fragmentManager
                .beginTransaction()
                .add(
                    requestPermissionFragment,
                    RequestPermissionFragment.TAG
                )
                .commitNow() // 立即提交事务
        }
    }

}
