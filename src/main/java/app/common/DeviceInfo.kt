/*
 * Supplies a per-install device id and an optional externally stored id. randomId is computed on
 * first read. It reuses the id kept by Persistent. Otherwise it takes a fresh UUID when a marker
 * file exists on external storage, or the Android id when the file is missing. The result is
 * persisted. storedId reads idCache once, so idCache must be set before storedId is first
 * accessed.
 */
package app.common

import android.os.Environment
import android.provider.Settings
import app.foundation.getApplication
import log.Logger
import java.io.File
import java.util.UUID

object DeviceInfo {
    private val randomIdLazy = lazy {
        var id: String? = Persistent.uuid
        if (id.isNullOrBlank()) {
            id = if (hasRandomIdFile()) {
                UUID.randomUUID().toString()
            } else {
                readAndroidId()
            }
        }
        // Fall back to a random UUID when no usable id was found
        if (id.isNullOrBlank() || id.startsWith("0000")) {
            id = UUID.randomUUID().toString()
        }

        // The id is written back even when it came from Persistent, so later launches take the
        // first branch.
        Persistent.setUuid(id)
        id
    }

    private val storedIdLazy = lazy {
        idCache?.storedId
    }

    val storedId: String? by storedIdLazy

    val randomId by randomIdLazy

    private const val RANDOM_ID_FILE = "random_device_id.png"

    private fun hasRandomIdFile(): Boolean {
        return try {
            val randomByteFile = File(Environment.getExternalStorageDirectory(), RANDOM_ID_FILE)
            randomByteFile.exists()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun readAndroidId(): String? {
        return try {
            Settings.System.getString(
                getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID
            )
        } catch (e: Exception) {
            Logger.e("DeviceInfo", "getSystemAndroidId fail", e)
            null
        }
    }

    var idCache: DeviceIdCache? = null

    open class DeviceIdCache {
        open var storedId: String? = null
    }
}
