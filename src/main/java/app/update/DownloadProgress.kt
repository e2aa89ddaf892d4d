package app.update

/** Bytes of the APK downloaded, of [total]; [progress] is their share, from 0 to 1. */
data class DownloadProgress(val current: Long, val total: Long, val progress: Float)
