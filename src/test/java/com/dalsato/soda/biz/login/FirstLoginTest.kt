/*
 * Runs the login flow under SodaHostRunner with the host's server. The test taps the phone button,
 * types a number and asks for a code. It reads back the code the server holds for that country and
 * number, and taps next. It ends by checking that the next activity started is
 * ProfileEditActivity. A one-second idle comes before each tap to get past the debounce interval.
 */
package com.dalsato.soda.biz.login

import android.os.Looper
import android.view.ViewGroup
import com.dalsato.base.test.StandInHost
import com.dalsato.biz.me.StandInSession
import com.dalsato.soda.R
import com.dalsato.soda.SodaHostRunner
import com.dalsato.soda.databinding.LayoutLoginActivityBinding
import com.dalsato.soda.databinding.LayoutMobileLoginFragmentBinding
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Under the app's start, which fetches the system config: a new phone number's first login opens the profile page. */
@RunWith(SodaHostRunner::class)
class FirstLoginTest {
    @get:Rule
    val host = StandInHost()
    private val server = host.server

    /**
     * One second of main-looper time moves the clock past the debounce interval.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun aNewPhoneNumbersFirstLoginOpensTheProfilePage() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Taps within the debounce interval of the clock's start are ignored.
        idle()
        LayoutLoginActivityBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).mobileButton.performClick()
        idle()
        val form = LayoutMobileLoginFragmentBinding.bind(activity.supportFragmentManager.findFragmentById(R.id.fl_container)!!.requireView())
        // The country code is shown with a leading plus, so "+1" becomes "1", the form the server
        // is queried with.
        val country = form.countryCodeText.text.removePrefix("+").toString()
        form.phoneInput.setText("1519999")
        idle()
        form.sendCodeText.performClick()
        // The code is sent off the main thread, so this polls until the server has recorded one
        // for this number.
        StandInSession.waitFor { server.smsCode(country, "1519999") != null }
        form.codeInput.setText(server.smsCode(country, "1519999"))
        idle()
        form.loginNextLayout.performClick()

        // peek leaves the started intent in place; the next line reads and consumes it.
        StandInSession.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ProfileEditActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
