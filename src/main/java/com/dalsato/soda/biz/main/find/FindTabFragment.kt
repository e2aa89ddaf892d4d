/*
 * Hosts the discovery tab: a pull-to-refresh header with subscribed albums and hot live rooms,
 * above a ViewPager of child tab pages and a container where album and chapter detail pages are
 * stacked. onCreateView builds the binding, the tab helper and the pager adapter. onViewCreated
 * wires the views and then the observers, and onResume starts the first load or a refresh through
 * FindTabViewModel. The view model's page state drives the header lists, the tabs and the loading,
 * empty or failed state view, while the child loading states end the refresh animation. Event-bus
 * events and item clicks all lead to playAlbum or playChapter, which push detail fragments into
 * find_fl_container.
 */
package com.dalsato.soda.biz.main.find

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.math.MathUtils
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.setBottomMargin
import com.dalsato.base.utils.ext.setHeight
import com.dalsato.base.utils.ext.viewLifecycle
import com.dalsato.base.utils.ext.viewLifecycleScope
import com.dalsato.biz.live.api.model.FeedListResult
import com.dalsato.biz.main.MainViewModel
import com.dalsato.res.R
import com.dalsato.soda.R.id as IdRes
import com.dalsato.soda.biz.album.AlbumDetailFragment
import com.dalsato.soda.biz.album.VoiceDetailFragment
import com.dalsato.soda.biz.main.AbsMainTabFragment
import com.dalsato.soda.biz.main.find.adapter.HomeChildFragmentAdapter
import com.dalsato.soda.biz.main.find.helper.AlbumExposureHelper
import com.dalsato.soda.biz.main.find.tab.HomeTabLayoutHelper
import com.dalsato.soda.biz.main.find.viewmodel.FindAlbumInfoEntity
import com.dalsato.soda.biz.main.find.viewmodel.FindTabViewModel
import com.dalsato.soda.biz.main.find.widgets.HotPlayView
import com.dalsato.soda.biz.main.find.widgets.MySubscribeView
import com.dalsato.soda.databinding.LayoutFindTabFragmentBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import event.EntrySource
import event.ToAlbumDetailPageEvent
import event.ToChapterDetailPageEvent
import http.HttpResultErrorType
import kotlin.math.max
import kotlinx.coroutines.launch
import app.live.LiveController
import app.live.LiveRoomSource
import app.moshi.HomePage
import stat.StatAction
import stat.StatPageSource
import toast.ToastUtils
import app.util.ResourceUtils
import app.find.viewstate.FindTabChildLoadingState
import app.find.viewstate.FindTabDataViewState

class FindTabFragment : AbsMainTabFragment() {
    /**
     * Assigned in onCreateView together with the adapter and tab helper; touching any of the three
     * before that throws.
     */
    lateinit var binding: LayoutFindTabFragmentBinding
    lateinit var fragmentAdapter: HomeChildFragmentAdapter
    lateinit var homeTabLayoutHelper: HomeTabLayoutHelper
    /**
     * Created in initListeners; updateTabDataView clears its exposed ids each time the subscribe
     * list is resubmitted.
     */
    private var exposureHelper: AlbumExposureHelper? = null

    /**
     * Activity-scoped, so the page state outlives this fragment's view and is shared with other
     * fragments of the same activity.
     */
    private val findTabViewModel: FindTabViewModel by activityViewModels()
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Reads the pager's live position, so it is only valid while the binding exists.
     */
    private val currentTabIndex: Int
        get() = binding.viewPager.currentItem

    /**
     * Bottom padding is the navigation bar height plus dp_54; for example, a 48 px bar plus dp_54
     * resolving to 162 px gives 210 px.
     */
    private fun applyWindowInsets() {
        val statusBarHeight = ImmersionBar.getStatusBarHeight(requireActivity())
        val navigationBarHeight = ImmersionBar.getNavigationBarHeight(requireActivity())
        binding.statusBarView.setHeight(statusBarHeight)
        binding.root.setPadding(0, 0, 0, navigationBarHeight + ResourceUtils.getDimensionPixelSize(R.dimen.dp_54))
    }

    /**
     * The loading view covers the content until the first page state arrives, and every observer
     * is bound to the view lifecycle so it stops when the view is destroyed.
     */
    private fun observeViewModels() {
        showLoadingState()
        findTabViewModel.pageState.observe(viewLifecycleOwner) { viewState ->
            updateTabDataView(viewState)
        }
        findTabViewModel.childStates.observe(viewLifecycleOwner) { viewState ->
            onViewStateChanged(viewState)
        }
        // Switching the main index to Find removes every detail page stacked in find_fl_container.
        mainViewModel.indexLiveData.observe(viewLifecycleOwner) {
            if (it == HomePage.Find) {
                navigateToLogin()
            }
        }
        //监听刷新事件
        findTabViewModel.refreshEvent.observe(viewLifecycleOwner) {
            // Passes null instead of the current pager index, unlike the pull-to-refresh path.
            findTabViewModel.refreshTabData(null)
        }

        // 观察事件总线事件
        LiveEventBus.get(ToAlbumDetailPageEvent::class.java)
            .observe(viewLifecycleOwner) { event ->
                onAlbumEvent(event)
            }

        LiveEventBus.get(ToChapterDetailPageEvent::class.java)
            .observe(viewLifecycleOwner) { event ->
                onVoiceEvent(event)
            }
    }

    /**
     * Events from other entry sources, and null events, fail the check and are ignored; matching
     * ones open the album without autoplay.
     */
    private fun onAlbumEvent(event: ToAlbumDetailPageEvent?) {
        if (event?.source == EntrySource.Find) {
            playAlbum(event.albumId, false)
        }
    }

    private fun onVoiceEvent(event: ToChapterDetailPageEvent?) {
        if (event?.source == EntrySource.Find) {
            playChapter(event.albumId, event.chapterId, false)
        }
    }


    /**
     * Only pull-down refresh is enabled here; onViewStateChanged and the empty-tabs branch later
     * turn load-more back on.
     */
    private fun initRefresh() {
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setEnableAutoLoadMore(false)
        binding.refreshLayout.setEnableOverScrollDrag(false)
        binding.refreshLayout.setOnRefreshListener {
            onRefresh()
        }
    }

    private fun onRefresh() {
        findTabViewModel.refreshTabData(currentTabIndex)
    }

    private fun initViews() {
        applyWindowInsets()
        initRefresh()
        initViewPager()
        initListeners()
    }

    private fun initViewPager() {
        // The tab navigator is attached before the adapter is set on the pager.
        homeTabLayoutHelper.attachNavigator()
        binding.viewPager.adapter = fragmentAdapter
    }

    private fun showContentView() {
        binding.stateView.isVisible = false
        binding.clContent.isVisible = true
    }

    /**
     * isInvisible keeps clContent in the layout, with its size, while the state view covers it.
     */
    private fun showStateView() {
        binding.stateView.isVisible = true
        binding.stateView.showNoResultView()
        binding.clContent.isInvisible = true
    }

    private fun showLoadFailState(httpResultErrorType: HttpResultErrorType) {
        binding.stateView.isVisible = true
        binding.stateView.setLoadFailState(httpResultErrorType)
        binding.clContent.isInvisible = true
    }

    private fun showLoadingState() {
        binding.stateView.isVisible = true
        binding.stateView.setLoadingState()
        binding.clContent.isInvisible = true
    }


    /**
     * 播放专辑
     */
    override fun playAlbum(albumId: Long, autoPlay: Boolean) {
        // Detail pages go into find_fl_container, so they stack inside this tab rather than
        // replacing it.
        startFragment(
            containerViewId = IdRes.find_fl_container,
            newFragment = AlbumDetailFragment.newInstance(
                albumId,
                autoPlay = autoPlay,
                entrySource = EntrySource.Find
            )
        )
    }


    /**
     * 播放章节
     */
    override fun playChapter(albumId: Long, chapterId: Long, autoPlay: Boolean) {
        startFragment(
            containerViewId = IdRes.find_fl_container,
            newFragment = VoiceDetailFragment.newInstance(
                albumId = albumId,
                chapterId = chapterId,
                isAutoPlay = autoPlay,
                tabPageSource = EntrySource.Find
            )
        )
    }


    private fun initListeners() {
        // 搜索
        binding.searchImage.setOnClickListener(DebouncedClickListener {
            openSearch()
        })

        // 重新加载
        binding.stateView.getTvReload().setOnClickListener(DebouncedClickListener {
            // Reload runs the full initial load, not a refresh of one tab.
            findTabViewModel.initTabData()
        })

        // 我的专辑项点击
        binding.mySubscribeView.onMySubscribeClickListener =
            object : MySubscribeView.OnMySubscribeClickListener {
                override fun onItemClick(position: Int, itemEntity: FindAlbumInfoEntity, scm: String?) {
                    // The click is tracked with scm as the exposure id before the album is opened.
                    StatisticsCenter.trackClickShow(
                        albumId = itemEntity.albumId,
                        exposureEventId = scm,
                        action = StatAction.ViewDetail.v,
                        pageName = StatPageSource.FindHomeSubscribe.v,
                        null
                    )
                    playAlbum(itemEntity.albumId, false)
                }
            }

        // The helper reports exposures for the subscribe list under the FindHomeSubscribe page
        // source.
        exposureHelper =
            binding.mySubscribeView.createExposureHelper(StatPageSource.FindHomeSubscribe)

        // 热门直播项点击
        binding.hotPlayView.onHotPlayClickListener = object : HotPlayView.OnHotPlayClickListener {
            override fun onClick() {
                // Looks for the tab whose indexType is 3; the result is null when there is no page
                // state or tab list, and -1 when no tab matches, and both cases skip the jump.
                val tabIndex = findTabViewModel.pageState.value?.tabItems?.indexOfFirst {
                    it.indexType == 3
                }
                if (tabIndex != null && tabIndex >= 0) {
                    if (currentTabIndex != tabIndex) {
                        // Switches page without animation, and only when not already there.
                        binding.viewPager.setCurrentItem(tabIndex, false)
                    }

                    // 计算偏移量
                    var offsetY = 0
                    // The offset is the total height of the visible header views plus their
                    // margins; for example, subscribe 300 + bottom margin 24, and hot play 400 +
                    // 24, give 748.
                    offsetY += if (binding.mySubscribeView.isVisible) {
                        binding.mySubscribeView.height
                            .plus((binding.mySubscribeView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                                ?: 0)
                            .plus((binding.mySubscribeView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                                ?: 0)
                    } else {
                        0
                    }
                    if (binding.hotPlayView.isVisible) {
                        offsetY += binding.hotPlayView.height
                            .plus((binding.hotPlayView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                                ?: 0)
                            .plus((binding.hotPlayView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                                ?: 0)
                    }
                    findTabViewModel.postScrollOffset(offsetY)
                }
            }

            override fun onItemClick(
                position: Int,
                item: FeedListResult.FeedDetail,
            ) {
                // A video live room takes precedence over a voice live room.
                val liveInfo = item.videoLive ?: item.voiceLive
                val userId = liveInfo?.userInfo?.userId
                // A missing or blank host id shows a data-error toast instead of joining.
                if (!userId.isNullOrBlank()) {
                    LiveController.joinRoom(
                        requireActivity(),
                        hostUserId = userId,
                        source = LiveRoomSource.HotLive.v
                    )
                } else {
                    ToastUtils.showToastRes(R.string.toast_data_error)
                }
            }
        }
    }

    private fun openSearch() {
        ARouter.getInstance().build("/main/search").navigation()
    }

    private fun navigateToLogin() {
        removeAllFragment(
            getChildFragmentManagerSafety(),
            IdRes.find_fl_container
        )
    }

    /**
     * States without a child index are ignored, and only an explicit loading == false, not null,
     * ends the refresh at once.
     */
    private fun onViewStateChanged(viewState: FindTabChildLoadingState) {
        viewState.childIndex?.let {
            if (viewState.loading == false) {
                binding.refreshLayout.finishRefresh(0)
                binding.refreshLayout.setEnableLoadMore(true)
            }
        }
    }

    /**
     * States with a null loading flag are dropped.
     */
    private fun updateTabDataView(viewState: FindTabDataViewState) {
        val loadingState = viewState.loading ?: return
        if (loadingState) {
            // While reloading with tabs already shown, the content stays and no loading view
            // appears.
            if (viewState.tabItems.isNullOrEmpty()) {
                showLoadingState()
            }
        } else {
            // Runs in the view lifecycle scope, so it is cancelled if the view is destroyed first.
            viewLifecycleScope.launch {
                binding.apply {
                    viewState.albumItems?.let { albumItems ->
                        exposureHelper?.clearExposedIds()
                        // Submitting null first clears the previous list before the new one is
                        // applied.
                        binding.mySubscribeView.submitItems(null)
                        binding.mySubscribeView.submitItems(albumItems)
                        // An empty list hides the view and drops its dp_8 gap; a null list leaves
                        // the subscribe view untouched.
                        if (albumItems.isEmpty()) {
                            binding.mySubscribeView.isVisible = false
                            binding.mySubscribeView.setBottomMargin(0)
                        } else {
                            binding.mySubscribeView.isVisible = true
                            binding.mySubscribeView.setBottomMargin(ResourceUtils.getDimensionPixelSize(R.dimen.dp_8))
                        }
                    }

                    hotPlayView.setLiveItems(viewState.liveItems)
                    // Null or empty live items hide the hot play view and drop its bottom gap.
                    if (viewState.liveItems.isNullOrEmpty()) {
                        hotPlayView.isVisible = false
                        hotPlayView.setBottomMargin(0)
                    } else {
                        hotPlayView.isVisible = true
                        hotPlayView.setBottomMargin(ResourceUtils.getDimensionPixelSize(R.dimen.dp_8))
                    }

                    viewState.tabItems?.let { homeTabItems ->
                        val index = if (viewState.byUser) {
                            currentTabIndex
                        } else {
                            viewState.position
                        }
                        // Keeps the index within the tab list; for example, with 4 tabs a position
                        // of 7 becomes 3 and -1 becomes 0.
                        val newIndex = MathUtils.clamp(index, 0, homeTabItems.size - 1)

                        fragmentAdapter.replaceItems(homeTabItems)
                        // 保证预加载的页面数大于等于1
                        binding.viewPager.setOffscreenPageLimit(max(1, homeTabItems.size))
                        homeTabLayoutHelper.setTabs(homeTabItems, newIndex)

                        if (homeTabItems.isNotEmpty()) {
                            showContentView()
                        } else {
                            binding.refreshLayout.finishRefresh(0)
                            binding.refreshLayout.setEnableLoadMore(true)
                            viewState.httpResultErrorType?.let {
                                showLoadFailState(it)
                            } ?: showStateView()
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = LayoutFindTabFragmentBinding.inflate(inflater, container, false)
        homeTabLayoutHelper = HomeTabLayoutHelper(binding)
        // The adapter is tied to the view lifecycle, so child pages follow this fragment's view.
        fragmentAdapter = HomeChildFragmentAdapter(childFragmentManager, viewLifecycle)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The first resume marks the fragment visible and runs the initial load; later resumes
        // only refresh with a null index.
        if (isFragmentVisible()) {
            findTabViewModel.refreshTabData(null)
        } else {
            setFragmentVisible(true)
            findTabViewModel.initTabData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are set up before the observers, so the adapter and exposure helper exist before
        // any state is rendered.
        initViews()
        observeViewModels()
    }
}
