/*
 * Describes one download: its source URL, its target file and an optional MD5 value.
 */
package app.download

import java.io.File

data class DownloadFileInfo(
    val url: String,
    val file: File,
    val md5: String? = null
)
