package com.dalsato.soda

import android.os.Looper
import android.widget.TextView
import app.ext.AppScope
import app.foundation.getPreferences
import app.toast.ToastUtils2
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsato.base.test.StandInHost
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The manifest's SodaApplication starts under the host, and its foundation store, app scope and toasts work. */
@RunWith(SodaHostRunner::class)
class SodaApplicationTest {
    // The start's config fetch, which the test's idle runs, goes to the API stand-in.
    @get:Rule
    val host = StandInHost()

    @After
    fun tearDown() {
        // As in SplashActivityTest: the next test's SodaApplication inits ARouter again.
        ARouter.openDebug()
        ARouter.getInstance().destroy()
    }

    @Test
    fun startsWithUsableStoreScopeAndToasts() {
        assertTrue(RuntimeEnvironment.getApplication() is SodaApplication)

        getPreferences().edit().putString("probe", "kept").commit()
        assertEquals("kept", getPreferences().getString("probe", null))

        var ran = false
        AppScope.launch { ran = true }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ran)

        ToastUtils2.showToast("hello")
        shadowOf(Looper.getMainLooper()).idle()
        val text = ShadowToast.getLatestToast().view as TextView
        assertEquals("hello", text.text.toString())
    }
}
