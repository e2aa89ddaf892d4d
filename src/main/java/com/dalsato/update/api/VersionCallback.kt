package com.dalsato.update.api

/** Answer of the update check: the latest version, or why none could be read. */
interface VersionCallback {
    fun onSuccess(versionInfo: AppVersionInfo)

    fun onFailure(t: Throwable)
}
