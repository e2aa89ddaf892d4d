package com.dalsato.soda.biz.push

import android.content.Intent
import android.net.Uri
import app.moshi.HomePage
import com.dalsato.base.test.StandInHost
import com.dalsato.soda.SodaHostRunner
import com.dalsato.soda.biz.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push's extraMap scheme_url reaches the start: with no home running, RouterActivity opens Splash on the Me tab. */
@RunWith(SodaHostRunner::class)
class RouterActivityTest {
    // The start fetches the system config: from the stand-in.
    @get:Rule
    val host = StandInHost()

    @Test
    fun pushSchemeUrlOpensSplashOnTheMeTab() {
        val push = Intent(RuntimeEnvironment.getApplication(), RouterActivity::class.java)
            .putExtra("extraMap", """{"scheme_url":"sodaapp://mine_page"}""")
        Robolectric.buildActivity(RouterActivity::class.java, push).setup()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component?.className)
        assertEquals(HomePage.Me, next.getSerializableExtra("key_home_page_index"))
        // A tab page needs no URI: PushManager passes only the tab index on.
        assertNull(next.getParcelableExtra<Uri>("intent_uri"))
    }
}
