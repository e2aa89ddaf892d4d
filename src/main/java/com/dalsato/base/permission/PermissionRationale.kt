/*
 * Holds the text for a permission rationale dialog: an optional title, a message and button
 * labels, with separate message and positive-button variants for a permanently denied permission.
 * The always-denied message defaults to the denied message, and button labels default to strings
 * read through PermissionLite.getStringRes when an instance is built. Callers pick a variant by
 * passing the permanent-denial flag to getMessage or getPositiveText, while the negative text has
 * a single form.
 */
package com.dalsato.base.permission

import com.dalsato.res.R

/**
 * 权限申请提示的配置数据
 */
data class PermissionRationale(
    private val title: CharSequence?,
    private val deniedMessage: CharSequence,
    private val alwaysDeniedMessage: CharSequence = deniedMessage,
    private val deniedNegativeText: CharSequence = PermissionLite.getStringRes(R.string.permission_button_negative),
    private val deniedPositiveText: CharSequence = PermissionLite.getStringRes(R.string.permission_button_positive),
    private val alwaysDeniedPositiveText: CharSequence = PermissionLite.getStringRes(R.string.permission_button_positive_settings)
) {

    /**
     * DEFAULT is built once, on first use of the companion, so getDefault hands out the same
     * instance with its strings resolved at that moment.
     */
    companion object {

        /**
         * 默认权限提示文案
         */
        private val DEFAULT = PermissionRationale(
            PermissionLite.getStringRes(R.string.permission_default_title),
            PermissionLite.getStringRes(R.string.permission_default_content)
        )

        /**
         * 获取默认的权限提示文案
         *
         * @return 标题 - [getStringRes(R.string.permission_default_title)]
         * 内容 - [getStringRes(R.string.permission_default_content)]
         */
        fun getDefault() = DEFAULT
    }

    /**
     * 根据权限是否被永久拒绝获取不同的提示文本
     */
    fun getMessage(isAlwaysDenied: Boolean): CharSequence =
        if (isAlwaysDenied) {
            alwaysDeniedMessage
        } else {
            deniedMessage
        }

    /**
     * 负面按钮文本
     */
    val negativeText: CharSequence
        get() = deniedNegativeText

    /**
     * 根据权限是否被永久拒绝获取不同的提示文本
     */
    fun getPositiveText(isAlwaysDenied: Boolean): CharSequence {
        // The settings-style label is for permanent denial, where the fragment's positive action
        // opens a settings screen instead of requesting again.
        return if (isAlwaysDenied) {
            alwaysDeniedPositiveText
        } else {
            deniedPositiveText
        }
    }

    /**
     * The title may be null, and the fragment passes it to the dialog delegate unchanged.
     */
    fun getNullableTitle(): CharSequence? = title

    /**
     * The label uses RequestPermissionRationale and deniedTitle, but equals and hashCode still
     * come from the data class over all six constructor values.
     */
    override fun toString(): String =
        "RequestPermissionRationale(deniedTitle=" + title + ", deniedMessage=" + deniedMessage +
            ", alwaysDeniedMessage=" + alwaysDeniedMessage + ", deniedNegativeText=" + deniedNegativeText +
            ", deniedPositiveText=" + deniedPositiveText + ", alwaysDeniedPositiveText=" + alwaysDeniedPositiveText + ")"

}
