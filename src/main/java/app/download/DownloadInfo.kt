/*
 * Pairs a download URL with an optional MD5 value but no target file.
 */
package app.download

data class DownloadInfo(
    val url: String,
    val md5: String? = null
)
