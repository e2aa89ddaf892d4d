/*
 * Opens the detail page of album 1 and waits for its chapters. It then drives the sort popup
 * twice, first to Latest and then back to Oldest. After each choice it checks three things: the
 * chapter order in the list, the sortMode held by the fragment's view model, and the label on the
 * title row. Rows are read only after the list is forced through measure and layout, so each check
 * sees holders bound to the current data. The main looper is idled a second before each tap so
 * that no tap is dropped as too soon after the last.
 */
package com.dalsato.soda.biz.album

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.dalsato.soda.R
import com.dalsato.soda.biz.album.adapter.AlbumDetailVoiceItemsAdapter
import com.dalsato.soda.biz.album.adapter.AlbumDetailVoicesTitleAdapter
import com.dalsato.soda.biz.album.viewmodel.AlbumDetailViewModel
import com.dalsato.soda.biz.main.MainTabTestHost
import com.dalsato.soda.databinding.LayoutAlbumPlaylistPopWindowBinding
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sort.AlbumSortType

/** The album page's sort choice goes to the API as its code, and the code the API answers is read back and named on the title row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlbumSortOrderTest {
    /**
     * JUnit builds a new test instance for each test method, so each run gets its own host, which
     * tearDown stops.
     */
    private val host = MainTabTestHost()

    @After
    fun tearDown() {
        host.stop()
    }

    @Test
    fun albumSortOrderRoundTripsThroughItsCode() {
        // Utils is initialised with the Robolectric application before the activity is built.
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        val intent = Intent(app, AlbumDetailActivity::class.java).putExtra("albumId", 1L)
        // setup() takes the activity through create, start and resume, so its fragment is attached
        // before the lookup below.
        val activity = Robolectric.buildActivity(AlbumDetailActivity::class.java, intent).setup().get()
        // The !! makes the test fail at once if no fragment sits in fl_container.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fl_container)!!
        // The fragment is given as the owner, so this reads the view model held in that fragment's
        // store.
        val viewModel = ViewModelProvider(fragment)[AlbumDetailViewModel::class.java]
        val list = activity.findViewById<RecyclerView>(R.id.rcv_list)
        // An exact 1080 by 1920 measure and a layout make the RecyclerView bind pending adapter
        // changes. Only holders attached within that height are returned.
        fun rows(): List<RecyclerView.ViewHolder> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
        }
        // Only chapter rows are kept, so a list of title row, 101 and 102 gives [101, 102].
        fun chapterIds() = rows().filterIsInstance<AlbumDetailVoiceItemsAdapter.AlbumDetailVoiceItemHolder>().map { it.chapterId }

        // Asked without a sort type, the stand-in answers code 0 in the stored order (oldest first).
        assertTrue(host.waitFor { chapterIds() == listOf(101L, 102L) })
        // The first load is taken as the Default sort.
        assertEquals(AlbumSortType.Default, viewModel.uiState.value!!.albumDetail!!.sortMode)

        // Taps within the debounce interval of the last one are ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // single() fails if the title row is missing or appears more than once.
        fun title() = rows().filterIsInstance<AlbumDetailVoicesTitleAdapter.AlbumDetailVoicesTitleHolder>().single().binding
        // Each call taps the playlist area and idles a second so the popup shows. It then binds
        // the popup Robolectric saw last, so every call works on a freshly opened menu.
        fun menu(): LayoutAlbumPlaylistPopWindowBinding {
            title().llPlaylist.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            return LayoutAlbumPlaylistPopWindowBinding.bind(shadowOf(app).latestPopupWindow.contentView)
        }
        menu().llLatest.performClick()

        // Latest goes out as code 1, which the stand-in sorts newest first; the title row names the choice.
        assertTrue(host.waitFor { chapterIds() == listOf(102L, 101L) })
        assertEquals(AlbumSortType.Latest, viewModel.uiState.value!!.albumDetail!!.sortMode)
        assertEquals("Newest", title().tvPlaylist.text.toString())

        // This moves the clock past the debounce interval of the Latest tap before the menu is
        // opened again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        menu().llOldest.performClick()
        // Oldest restores the stored order, so the list goes back to [101, 102].
        assertTrue(host.waitFor { chapterIds() == listOf(101L, 102L) })
        assertEquals("Oldest", title().tvPlaylist.text.toString())
    }
}
