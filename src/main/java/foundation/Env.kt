/*
 * Each environment gets its own subdirectories under the app's cache, files and private
 * directories, plus an in-memory object cache whose methods lock on the enum constant.
 */
package foundation

import app.foundation.getApplication
import java.io.File

enum class Env(val value: String) {

    PROD("prod"),
    TEST("test")

;
    companion object {

        const val DIR_NAME = "foundation"

    }
    private val cache = HashMap<String, Any>()
    /**
     * PUBLICATION lets racing threads each build the File, but only the first result is kept; TEST
     * resolves to <cacheDir>/foundation/test.
     */
    val cacheDir: File by lazy(LazyThreadSafetyMode.PUBLICATION) {
        File(getApplication().cacheDir, DIR_NAME + File.separator + value)
    }
    val filesDir: File by lazy(LazyThreadSafetyMode.PUBLICATION) {
        File(getApplication().filesDir, DIR_NAME + File.separator + value)
    }
    val foundationDir: File by lazy(LazyThreadSafetyMode.PUBLICATION) {
        // Here the environment folder sits directly under the private "foundation" directory, not
        // under a foundation/ sub-path.
        File(getApplication().getDir(DIR_NAME, 0), value)
    }

    @Synchronized
    fun peek(key: String): Any? {
        return cache[key]
    }

    @Synchronized
    fun getOrPut (key: String, creator: () -> Any): Any {
        return cache.getOrPut(key, creator)
    }

    @Synchronized
    fun put (key: String, obj: Any?) {
        // A null removes the entry, so peek then returns null and getOrPut builds it anew.
        if (obj == null) {
            cache.remove(key)
        } else {
            cache[key] = obj
        }
    }

}
