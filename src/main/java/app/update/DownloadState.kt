package app.update

/** Where the app update's APK download stands: waiting for its first bytes once started. */
enum class DownloadState { Default, PendingStart, Started, Completed, Error }
