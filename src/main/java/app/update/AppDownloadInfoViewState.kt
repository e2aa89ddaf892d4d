/*
 * Pairs an app version's details with its download state for display.
 */
package app.update

import com.dalsato.update.api.AppVersionInfo

data class AppDownloadInfoViewState(
    val info: AppVersionInfo,
    val state: DownloadState
)
