/*
 * Two checks on country handling. The first covers SelectCountryActivity's list, filled from
 * StandInSession's server. The second covers CountryManager.init, which picks the app country from
 * the stored login dial code. The first test changes the JVM default locale and starts a server,
 * and restores or stops both in finally so later tests see neither.
 */
package country

import android.app.Application
import android.content.Context
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.common.LocaleInfo
import app.common.Persistent
import app.foundation.Foundation
import com.dalsato.biz.me.StandInSession
import com.dalsato.soda.R
import com.dalsato.soda.biz.login.country.SelectCountryActivity
import com.dalsato.soda.widgets.indexable.IndexableLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

/** The phone login's country list: the server's countries under their index letters; a tap hands back the dial code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CountryPickerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun selectCountryListsTheServersCountriesUnderIndexLettersAndReturnsTheTappedDialCode() {
        val server = StandInSession.start()
        val locale = Locale.getDefault()
        try {
            // English names for an English locale.
            Locale.setDefault(Locale.US)
            val activity = Robolectric.buildActivity(SelectCountryActivity::class.java).setup().get()
            val list = activity.findViewById<IndexableLayout>(R.id.indexable_layout).recyclerView
            StandInSession.waitFor { list.childCount > 0 }
            // Only the rows the RecyclerView has laid out are read.
            val rows = (0 until list.childCount).map { list.getChildAt(it) }
            // A header row has tv_index and a country row has tv_name, so each row gives either
            // its letter or its country name.
            val texts = rows.map { row -> (row.findViewById<TextView>(R.id.tv_index) ?: row.findViewById<TextView>(R.id.tv_name))!!.text.toString() }
            // Headers and countries alternate in this list, which puts Germany at index 3.
            assertEquals(listOf("C", "China", "G", "Germany", "U", "United States"), texts)
            // The row shows the code with a plus sign; the result at the end carries the digits
            // only, "49".
            assertEquals("+49", rows[3].findViewById<TextView>(R.id.tv_code)!!.text.toString())

            rows[3].performClick()
            assertTrue(activity.isFinishing)
            val result = shadowOf(activity).resultIntent
            assertEquals("Germany", result.getStringExtra("countryName"))
            assertEquals("49", result.getStringExtra("countryPhoneCode"))
        } finally {
            Locale.setDefault(locale)
            server.stop()
        }
    }

    @Test
    fun theLoginCountryBecomesTheAppCountryElseTheDefault() {
        Foundation.initialize(context, context.getSharedPreferences("foundation", Context.MODE_PRIVATE), Foundation.Configuration(1))
        // A stored code of "81" gives "jp"; the empty code below falls back to "tw".
        Persistent.setLoginCountryCode("81")
        CountryManager.init()
        assertEquals("jp", LocaleInfo.countryCode)

        Persistent.setLoginCountryCode("")
        CountryManager.init()
        assertEquals("tw", LocaleInfo.countryCode)
    }
}
