/*
 * Shows one category tab of the find page as a list of voice items, and swaps between a loading,
 * failure and content view around that list. The fragment-scoped view model loads pages for this
 * tab's category and pushes view states back. The activity-scoped view model is shared with the
 * parent page: its page state sets where the loading view sits, and its child states can ask this
 * tab, by index, to reload. Row callbacks send click statistics, open chapter detail through the
 * event bus, or start audio playback. Instances must come from newInstance, because the tab item
 * and index are read lazily from the arguments.
 */
package com.dalsato.soda.biz.main.find.child

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.base.ui.AbsBaseFragment
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewLifecycleScope
import com.dalsato.soda.biz.album.widgets.ReportPopWindow
import com.dalsato.soda.biz.audio.manager.AudioClientManager
import com.dalsato.soda.biz.main.find.adapter.HomeTabItemEntity
import com.dalsato.soda.biz.main.find.child.adapter.FindTabChildAdapter
import com.dalsato.soda.biz.main.find.helper.VoiceExposureHelper
import com.dalsato.soda.biz.main.find.viewmodel.FindTabViewModel
import com.dalsato.soda.biz.main.find.viewmodel.FindVoiceInfoEntity
import com.dalsato.soda.biz.main.find.viewmodel.MainFindCommonChildViewModel
import com.dalsato.soda.databinding.LayoutFindTabChildFragmentBinding
import com.dalsato.soda.utils.RefreshFooterAdapter
import com.dalsato.soda.utils.isListEmpty
import com.dalsato.soda.widgets.LoadMoreAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch
import event.ToChapterDetailPageEvent
import event.EntrySource
import http.HttpErrorType
import app.find.viewstate.FindTabChildLoadingState
import app.find.viewstate.FindTabCommonChildDataViewState
import app.find.viewstate.FindTabDataViewState
import app.find.viewstate.toAudioEntity
import report.ReportItem
import app.util.ResourceUtils
import stat.StatAction
import stat.StatPageSource
import com.dalsato.res.R

class FindTabCommonChildFragment() : AbsBaseFragment() {

    companion object {
        private const val KEY_TAB_INDEX = "key_find_tab_index"
        private const val KEY_TAB_ITEM = "key_find_tab_item"
        
        /**
         * Puts the index and the parcelable tab item into the arguments that tabItem and tabIndex
         * read later.
         */
        fun newInstance(index: Int, itemEntity: HomeTabItemEntity): FindTabCommonChildFragment {
            return FindTabCommonChildFragment().apply {
                arguments = bundleOf(KEY_TAB_INDEX to index, KEY_TAB_ITEM to itemEntity)
            }
        }
    }
    private val mainViewModel: MainFindCommonChildViewModel by viewModels()
    internal val findTabViewModel: FindTabViewModel by activityViewModels()

    private val tabItem: HomeTabItemEntity by lazy {
        // Throws on first access if the arguments are missing or hold no tab item under
        // KEY_TAB_ITEM.
        arguments?.getParcelable<HomeTabItemEntity>(KEY_TAB_ITEM) ?: throw IllegalArgumentException("tab item is null")
    }

    internal val tabIndex: Int by lazy {
        // Bundle.getInt returns 0 for a missing key, so this throws only when the arguments
        // themselves are null.
        arguments?.getInt(KEY_TAB_INDEX) ?: throw IllegalArgumentException("tab index is null")
    }

    /**
     * Wires the adapter's row callbacks to this fragment's handlers through bound method
     * references.
     */
    internal val childAdapter by lazy {
        FindTabChildAdapter().apply {
            itemClickListener = ::onItemClick
            startClickListener = ::onListPlay
            playListener = ::onPlayClick
            viewClickListener = ::onItemReport
        }
    }

    internal val loadMoreAdapter by lazy {
        LoadMoreAdapter(5).apply {
            // Passes true so the view model fetches the next page rather than reloading the first.
            loadMoreListener = {
                mainViewModel.loadData(tabItem.categoryId, true)
            }
        }
    }

    internal val refreshFooterAdapter by lazy {
        // Reads viewLifecycleOwner, so it must not be touched before a view exists; setupList
        // first reaches it from onViewCreated.
        RefreshFooterAdapter(viewLifecycleOwner)
    }

    internal var voiceExposureHelper: VoiceExposureHelper? = null
    internal lateinit var binding: LayoutFindTabChildFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutFindTabChildFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
        observeViewModels()
    }

    private fun observeViewModels() {
        showLoadingState()
        mainViewModel.viewState.observe(viewLifecycleOwner, ::onViewStateChanged)
        findTabViewModel.pageState.observe(viewLifecycleOwner, ::updateEmptyState)
        findTabViewModel.childStates.observe(viewLifecycleOwner, ::onChildLoadingState)
    }

    private fun setupList() {
        binding.rcvList.layoutManager = LinearLayoutManager(requireContext())
        // With no item animator, data updates are drawn in place without change animations.
        binding.rcvList.itemAnimator = null
        // The rows appear in adding order: content items, then the load-more row, then the refresh
        // footer.
        binding.rcvList.adapter = ConcatAdapter().apply {
            addAdapter(childAdapter)
            addAdapter(loadMoreAdapter)
            addAdapter(refreshFooterAdapter)
        }
        voiceExposureHelper = VoiceExposureHelper.attach(StatPageSource.FindHomeList, tabItem.categoryId, binding.rcvList)
        // 注入重试回调
        binding.stateView.getTvReload().setOnClickListener(DebouncedClickListener {
            // A retry reloads from the first page of the category (loadMore = false).
            mainViewModel.loadData(tabItem.categoryId, false)
        })
    }

    internal fun showContent() {
        binding.nsvStateView.isVisible = false
        binding.stateView.isVisible = false
        binding.rcvList.isVisible = true
    }

    internal fun showLoading() {
        binding.nsvStateView.isVisible = true
        binding.stateView.isVisible = true
        binding.stateView.showNoResultView()
        // isInvisible keeps the list's layout size while hiding it, unlike isVisible = false
        // above.
        binding.rcvList.isInvisible = true
    }

    internal fun showLoadFail(httpResultErrorType: HttpErrorType) {
        binding.nsvStateView.isVisible = true
        binding.stateView.isVisible = true
        binding.stateView.setLoadFailState(httpResultErrorType)
        binding.rcvList.isInvisible = true
    }

    override fun onResume() {
        super.onResume()
        // The flag comes from the base fragment; setting it here means only the first resume
        // starts a load, and later resumes leave the list as it is.
        if (!isFragmentVisible()) {
            setFragmentVisible(true)
            mainViewModel.loadData(tabItem.categoryId, false)
        }
    }

    private fun showLoadingState() {
        // Positions the state view from the shared page state before switching it to loading.
        updateEmptyState(findTabViewModel.pageState.value)
        // show loading
        binding.nsvStateView.isVisible = true
        binding.stateView.isVisible = true
        binding.stateView.setLoadingState()
        binding.rcvList.isInvisible = true
    }

    private fun onChildLoadingState(viewState: FindTabChildLoadingState) {
        val index = viewState.childIndex
        // The explicit == true check treats a null loading flag as no request, and only the tab
        // whose index matches reacts.
        if (index == tabIndex && viewState.loading == true) {
            mainViewModel.loadData(tabItem.categoryId, false)
        }
    }

    private fun updateEmptyState(viewState: FindTabDataViewState?) {
        // The state view is centred with no offset when the page state is null or has neither
        // album nor live items. Otherwise it is pinned to the top, 60dp down.
        if (viewState?.albumItems.isNullOrEmpty() && viewState?.liveItems.isNullOrEmpty()) {
            binding.stateView.setLoadingLayout(Gravity.CENTER, 0)
        } else {
            binding.stateView.setLoadingLayout(Gravity.TOP, ResourceUtils.getDimensionPixelSize(R.dimen.dp_60))
        }
    }

    fun onViewStateChanged(viewState: FindTabCommonChildDataViewState) {
        // A null loading flag is ignored. True means a request is running: the full loading view
        // appears only while the list is still empty. For a first-page load, the load-more row's
        // state is also reset. False hands the result to updateChildData in a coroutine tied to
        // the view lifecycle.
        viewState.loading?.let {
            if (it) {
                if (childAdapter.isListEmpty()) {
                    showLoadingState()
                }
                if (viewState.loadMore != true) {
                    loadMoreAdapter.updateLoadState(false, childAdapter.isListEmpty(), false)
                }
            } else {
                viewLifecycleScope.launch {
                    updateChildData(viewState)
                }
            }
        }
    }

    fun onItemClick(position: Int, itemEntity: FindVoiceInfoEntity, exposureEventId: String?) {
        // Records a ViewDetail click for this category before asking the detail page to open.
        StatisticsCenter.trackClickEpisode(
            itemEntity.chapterId,
            exposureEventId,
            StatAction.ViewDetail.value,
            StatPageSource.FindHomeList.value,
            tabItem.categoryId
        )
        // Opens the chapter detail through the event bus, marked with the Find entry source.
        LiveEventBus.get(ToChapterDetailPageEvent::class.java)
            .post(ToChapterDetailPageEvent(EntrySource.Find, itemEntity.albumId,  itemEntity.chapterId))
    }

    fun onItemReport(position: Int, itemEntity: FindVoiceInfoEntity, targetView: View, exposureEventId: String?) {
        // Offers Dislike and Report; both callbacks below only record a statistic with the
        // matching action.
        val window = ReportPopWindow.show(requireActivity(), viewLifecycleOwner, listOf(ReportItem.Dislike, ReportItem.Report), targetView)
        window.onDislikeClick = {
            StatisticsCenter.trackClickEpisode(
                itemEntity.chapterId,
                exposureEventId,
                StatAction.Dislike.value,
                StatPageSource.FindHomeList.value,
                tabItem.categoryId
            )
        }
        window.onReportClick = {
            StatisticsCenter.trackClickEpisode(
                itemEntity.chapterId,
                exposureEventId,
                StatAction.Report.value,
                StatPageSource.FindHomeList.value,
                tabItem.categoryId
            )
        }
    }

    fun onPlayClick(position: Int, itemEntity: FindVoiceInfoEntity) {
        // Starts playback straight from the row data; unlike the other handlers, it records no
        // statistic.
        val audio = itemEntity.toAudioEntity()
        AudioClientManager.startAudioEntity(audio)
    }

    fun onListPlay(position: Int, itemEntity: FindVoiceInfoEntity, exposureEventId: String?) {
        // Records a ListPlay click only; nothing in this handler starts playback.
        StatisticsCenter.trackClickEpisode(
            itemEntity.chapterId,
            exposureEventId,
            StatAction.ListPlay.value,
            StatPageSource.FindHomeList.value,
            tabItem.categoryId
        )
    }
}
