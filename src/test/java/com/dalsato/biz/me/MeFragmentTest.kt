package com.dalsato.biz.me

import android.app.Application
import android.view.View
import android.webkit.WebView
import androidx.core.view.isVisible
import app.account.AppViewModel
import app.startup.ARouterInitializer
import com.dalsato.biz.setting.AnchorCenterActivity
import androidx.fragment.app.FragmentActivity
import com.dalsato.biz.databinding.FragmentMeBinding
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The Me tab shows the signed-in user's name, id and balance in place of the login button. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MeFragmentTest {
    @get:Rule
    val session = StandInSession.SignedIn()

    @Test
    fun signedInUserIsShown() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MeFragment()
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val binding = FragmentMeBinding.bind(fragment.requireView())
        StandInSession.waitFor { binding.tvUsername.text.toString() == "Lena" }
        assertEquals("Lena", binding.tvUsername.text.toString())
        // 10003 is Lena's id in the seed.
        assertEquals("ID:10003", binding.tvId.text.toString())
        assertEquals(View.GONE, binding.stvLogin.visibility)
    }
}

/** A host's Me tab offers the anchor centre, which opens the page the system config names, for her. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MeAnchorCenterTest {
    private val server = StandInSession.start()

    @After
    fun stop() = server.stop()

    @Test
    fun hostOpensTheAnchorCenter() {
        val app = RuntimeEnvironment.getApplication()
        // Routing is set up first so that the anchor-centre tap can start its activity.
        ARouterInitializer.init(app)
        // Country "1" and phone "5550001" sign in a different seeded user than Lena; the URL's
        // userId later shows 10001.
        StandInSession.login(server, "1", "5550001")
        // Loads the system config before the fragment is shown, so anchorCenterUrl is known to
        // both the tab and the page.
        runBlocking { AppViewModel.getOrUpdateSysConfig() }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val binding = FragmentMeBinding.bind(fragment.requireView())
        StandInSession.waitFor { binding.anchorCenter.isVisible }
        // The check never passes, so this idles a full second, clearing the window near the
        // clock's start in which taps are dropped.
        StandInSession.waitFor(1_000) { false }
        binding.anchorCenter.performClick()

        // Builds the activity from the intent that the tap started.
        val page = Robolectric.buildActivity(AnchorCenterActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertFalse(page.isFinishing)
        val url = shadowOf(page.findViewById<WebView>(com.dalsato.biz.R.id.webView)).lastLoadedUrl.toHttpUrl()
        // Removing the query leaves exactly the configured anchorCenterUrl; the signed-in user's
        // id rides along as a query parameter.
        assertEquals(AppViewModel.sysConfig!!.anchorCenterUrl, url.newBuilder().query(null).build().toString())
        assertEquals("10001", url.queryParameter("userId"))
    }
}
