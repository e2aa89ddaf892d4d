package app.update

import com.dalsato.update.api.AppVersionInfo

/**
 * Pairs an AppVersionInfo with the DownloadState shown for it.
 */
data class AppDownloadInfoViewState(
    val appVersionInfo: AppVersionInfo,
    val status: DownloadState
)
