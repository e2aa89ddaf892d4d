package country

import android.app.Application
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.test.core.app.ApplicationProvider
import app.common.LocaleInfo
import app.common.Persistent
import app.foundation.Foundation
import com.dalsato.soda.R
import com.dalsato.soda.widgets.indexable.IndexableLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The phone login's country list: countries under their index letters; a tap hands back the dial code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CountryPickerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun country(name: String, iso: String, code: String) = GlobalChannel().apply {
        countryName = name
        countryCode = iso
        countryPhoneCode = code
    }

    @Test
    fun countriesListUnderIndexLettersAndATapGivesTheDialCode() {
        val layout = IndexableLayout(context)
        val adapter = CountryIndexableAdapter()
        var chosen: String? = null
        adapter.setOnItemClickListener { _, _, _, entity -> chosen = entity.countryPhoneCode }
        layout.setCompareMode(IndexableLayout.MODE_FAST)
        layout.setLayoutManager(LinearLayoutManager(context))
        layout.setAdapter(adapter)
        adapter.setDatas(listOf(country("Taiwan", "TW", "886"), country("Japan", "JP", "81"), country("Thailand", "TH", "66"), country("香港", "HK", "852")))
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout.layout(0, 0, 1080, 1920)

        val rows = (0 until layout.recyclerView.childCount).map { layout.recyclerView.getChildAt(it) }
        val texts = rows.map { row -> (row.findViewById<TextView>(R.id.tv_index) ?: row.findViewById<TextView>(R.id.tv_name))!!.text.toString() }
        assertEquals(listOf("J", "Japan", "T", "Taiwan", "Thailand", "X", "香港"), texts)
        assertEquals(listOf("J", "T", "X"), adapter.letters)

        rows[4].performClick()
        assertEquals("66", chosen)
        assertEquals("+66", rows[4].findViewById<TextView>(R.id.tv_code)!!.text.toString())
    }

    @Test
    fun theLoginCountryBecomesTheAppCountryElseTheDefault() {
        Foundation.initialize(context, context.getSharedPreferences("foundation", Context.MODE_PRIVATE), Foundation.Configuration(1))
        Persistent.setLoginCountryCode("81")
        CountryManager.init()
        assertEquals("jp", LocaleInfo.countryCode)

        Persistent.setLoginCountryCode("")
        CountryManager.init()
        assertEquals("tw", LocaleInfo.countryCode)
    }
}
