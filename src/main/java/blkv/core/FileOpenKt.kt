/*
 * Opens a file through FileLocator, from either a File's absolute path or a raw path string.
 */
package blkv.core

import java.io.File
import java.io.IOException
import mapping.FileLocator

@Throws(IOException::class)
fun File.openFile(readOnly: Boolean = false) = FileLocator.open(absolutePath, readOnly)

@Throws(IOException::class)
fun String.openPath(readOnly: Boolean = false) = FileLocator.open(this, readOnly)
