/*
 * Computes the real MD5 of a temp file and checks deleteIfMismatch. When the expected digest
 * matches, ignoring letter case, it returns the file; otherwise it deletes the file and returns
 * null.
 */
package app.file

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The update job keeps a downloaded APK only when its MD5 matches the one the server gave. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileVerifierTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val otherMd5 = "0".repeat(32)

    @Test
    fun keepsMatchingFileInAnyCaseAndDeletesMismatch() {
        val apk = folder.newFile("app.apk").apply { writeText("soda") }
        // Lowercase hex with two digits per byte, 32 characters in all.
        val real = java.security.MessageDigest.getInstance("MD5").digest("soda".toByteArray())
            .joinToString("") { "%02x".format(it) }
        // The uppercase form still matches, so the comparison ignores case.
        assertEquals(apk, FileVerifier.deleteIfMismatch(apk, real.uppercase()))
        assertTrue(apk.exists())
        // A blank expected digest keeps the file too.
        assertEquals(apk, FileVerifier.deleteIfMismatch(apk, " "))

        assertNull(FileVerifier.deleteIfMismatch(apk, otherMd5))
        assertFalse(apk.exists())
        // Once the file is deleted, even the right digest gives null, since there is no file left
        // to keep.
        assertNull(FileVerifier.deleteIfMismatch(apk, real))
    }
}
