/*
 * Holds one platform's update record as parsed from JSON, with every raw field nullable, and
 * exposes non-null views that fill in defaults: update mode 1, version code 0, empty strings and
 * an empty list. isAvailable needs status 1 and an installed version code below the remote one,
 * and isForceUpdate picks a rule by update mode. Both read the installed version code on every
 * access instead of storing it.
 */
package com.dalsato.update.api

import android.os.Parcelable
import androidx.annotation.Keep
import com.blankj.utilcode.util.AppUtils
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import log.Logger

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class AppVersionInfo(
    val version_code: Int?,
    val version_name: String?,
    val update_mode: Int?,
    val must_update_version_codes: List<Int>?,
    val download_url: String?,
    val changelog: ChangeLog?,
    val status: Int?,
) : Parcelable {

    /**
     * 当前版本号
     */
    val currentVersionCode: Int
        get() = AppUtils.getAppVersionCode()

    /**
     * 最新版本号
     */
    val newVersionCode: Int
        get() = version_code ?: 0

    /**
     * 最新版本名称
     */
    val newVersionName: String
        get() = version_name ?: ""

    /**
     * 更新内容
     */
    val updateContent: String
        get() = changelog?.updateContent ?: ""

    /**
     * 更新模式
     */
    val updateMode: Int
        get() = update_mode ?: 1

    /**
     * 强制更新版本号列表
     */
    val mustUpdateVersionCodes: List<Int>
        get() = must_update_version_codes ?: emptyList()

    /**
     * 下载地址
     */
    val downloadUrl: String
        get() = download_url ?: ""

    /**
     * 版本是否有更新
     */
    val isAvailable: Boolean
        get() = status == 1 && currentVersionCode < newVersionCode

    /**
     * 是否强制更新
     */
    val isForceUpdate: Boolean
        get() = when (updateMode) {
            // 不强制更新
            1 -> false
            // 强制更新
            2 -> true

            // 最小强制更新版本号不低于当前版本号时强制更新
            3 -> {
                // Mode 3 example: with codes [12, 15] the minimum is 12, so an installed version
                // 12 or lower is forced and 13 is not.
                val minVersionCode = mustUpdateVersionCodes.minOrNull()
                // A missing or empty list counts as a forced update.
                if (minVersionCode == null) {
                    Logger.log("tag_app_update", "minVersionCode is null: $this")
                    true
                } else {
                    minVersionCode >= currentVersionCode
                }
            }

            // mustUpdateVersionCodes 列表中存在当前版本号
            4 -> mustUpdateVersionCodes.contains(currentVersionCode)

            else -> {
                Logger.log("tag_app_update", "appUpdateMode is invalid: $this")
                false
            }
        }
}
