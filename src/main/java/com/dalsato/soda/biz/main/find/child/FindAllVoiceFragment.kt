/*
 * Shows a pull-to-refresh list of voice items from FindAllVoiceViewModel, in one RecyclerView that
 * chains a header, the items, a load-more indicator and a footer. Views are built in onViewCreated
 * before uiState is observed. Data loads on the first resume after the enter animation, on
 * pull-to-refresh, or from the state view's reload button. Each emitted state goes through
 * updateFindAllVoiceResult, which switches between the full-screen state view (loading, failed or
 * no result) and the list. Tapping an item converts it with toAudioEntity and hands it to
 * AudioClientManager to play.
 */
package com.dalsato.soda.biz.main.find.child

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.ui.AbsChildFragment
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewLifecycleScope
import com.dalsato.base.utils.ext.setTopMargin
import com.dalsato.soda.biz.audio.manager.AudioClientManager
import com.dalsato.soda.biz.main.find.adapter.FindAllVoiceHeaderAdapter
import com.dalsato.soda.biz.main.find.adapter.FindAllVoiceItemsAdapter
import com.dalsato.soda.biz.main.find.helper.VoiceExposureHelper
import com.dalsato.soda.biz.main.find.viewmodel.FindAllVoiceViewModel
import com.dalsato.soda.biz.main.find.viewmodel.FindVoiceInfoEntity
import com.dalsato.soda.biz.main.search.internal.adapter.SearchAlbumListItemDecoration
import com.dalsato.soda.databinding.LayoutFindAllVoiceFragmentBinding
import com.dalsato.soda.utils.RefreshFooterAdapter
import com.dalsato.soda.utils.isListEmpty
import com.dalsato.soda.utils.submitListAndAwait
import com.dalsato.soda.widgets.LoadMoreAdapter
import com.dalsato.soda.widgets.ShadowDividerHelper
import com.gyf.immersionbar.ImmersionBar
import app.find.viewstate.FindAllVoiceViewState
import app.find.viewstate.toAudioEntity
import http.HttpErrorType
import stat.StatPageSource
import com.dalsato.soda.biz.main.find.child.ItemClickListener
import kotlinx.coroutines.launch

/**
 * 热门播单
 */
@Deprecated("2024-07-30 版本将正在热播换成了直播")
class FindAllVoiceFragment : AbsChildFragment() {

    /**
     * Assigned in onCreateView; every view helper below reads it, so they may run only after the
     * view is inflated.
     */
    lateinit var binding: LayoutFindAllVoiceFragmentBinding

    /**
     * Fragment-scoped ViewModel delegate, read only through the viewModel getter.
     */
    private val viewModelLazy = viewModels<FindAllVoiceViewModel>()

    private val headerAdapterLazy by lazy {
        FindAllVoiceHeaderAdapter()
    }

    /**
     * The item click bypasses the ViewModel and starts playback of the tapped entity directly.
     */
    private val itemsAdapterLazy by lazy {
        FindAllVoiceItemsAdapter().apply {
            onItemClickListener = object : ItemClickListener {
                override fun onItemClick(itemEntity: FindVoiceInfoEntity) {
                    AudioClientManager.playAudio(itemEntity.toAudioEntity())
                }

            }
        }
    }
    private val loadMoreAdapterLazy by lazy {
        LoadMoreAdapter()
    }
    /**
     * Built with viewLifecycleOwner, so its first access must come after the view exists;
     * setupRecyclerView is that first access.
     */
    private val footerAdapterLazy by lazy {
        RefreshFooterAdapter(viewLifecycleOwner)
    }

    val headerAdapter: FindAllVoiceHeaderAdapter
        get() = headerAdapterLazy

    val itemsAdapter: FindAllVoiceItemsAdapter
        get() = itemsAdapterLazy

    val loadMoreAdapter: LoadMoreAdapter
        get() = loadMoreAdapterLazy

    private val footerAdapter: RefreshFooterAdapter
        get() = footerAdapterLazy

    val viewModel: FindAllVoiceViewModel
        get() = viewModelLazy.value

    /**
     * Null until setupRecyclerView attaches it; its exposed-id record is cleared before each
     * completed list is submitted.
     */
    var voiceExposureHelper: VoiceExposureHelper? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutFindAllVoiceFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onResume() {
        super.onResume()
        // The visibility flag is set before loading, so later resumes skip the load while the flag
        // stays true.
        if (!isFragmentVisible()) {
            setFragmentVisible(true)
            postOnEnterAnimationEnd {
                viewModel.loadData()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeData()
    }

    private fun applyToolbarInset() {
        val statusBarHeight = ImmersionBar.getStatusBarHeight(requireActivity())
        binding.rlToolbar.setTopMargin(
            statusBarHeight
        )
    }

    private fun observeData() {
        // On each emitted state the UI is updated; showInitialLoading runs right after
        // registration, giving a loading screen until the first usable state arrives.
        viewModel.uiState.observe(viewLifecycleOwner) {
            updateFindAllVoiceResult(it)
        }
        showInitialLoading()
    }

    private fun setupRecyclerView() {
        // Adapter order is display order: header, items, load-more row, then footer.
        val concatAdapter = ConcatAdapter()
        concatAdapter.addAdapter(headerAdapter)
        concatAdapter.addAdapter(itemsAdapter)
        concatAdapter.addAdapter(loadMoreAdapter)
        concatAdapter.addAdapter(footerAdapter)
        binding.rcvList.addItemDecoration(SearchAlbumListItemDecoration())
        binding.rcvList.layoutManager = LinearLayoutManager(requireContext())
        // Removing the animator stops whole-list resubmits from animating item changes.
        binding.rcvList.itemAnimator = null
        binding.rcvList.adapter = concatAdapter
        ShadowDividerHelper.bindTo(binding.shadowDivider, binding.rcvList)
        // Hooks exposure tracking to this list under the HotPlayList page source, with no extra
        // argument.
        voiceExposureHelper =
            VoiceExposureHelper.attach(StatPageSource.HotPlayList, null, binding.rcvList)
    }

    private fun initTitleLayout() {
        binding.backImage.setOnClickListener(DebouncedClickListener {
            removeFragment(fragment = this@FindAllVoiceFragment)
        })
        binding.stateView.getTvReload().setOnClickListener(DebouncedClickListener {
            viewModel.loadData()
        })
        // The title starts invisible.
        binding.tvTitle.visibility = View.INVISIBLE
        binding.rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {

        })

    }

    private fun initViews() {
        applyToolbarInset()
        initTitleLayout()
        setupRefresh()
        setupRecyclerView()
    }

    private fun showList() {
        binding.stateView.visibility = View.GONE
        binding.rcvList.visibility = View.VISIBLE
    }

    /**
     * Despite its name, this shows the state view's no-result layout; it is used when a load
     * finishes empty without an error.
     */
    private fun showLoadingState() {
        binding.stateView.visibility = View.VISIBLE
        binding.stateView.showNoResultView()
        binding.rcvList.visibility = View.INVISIBLE
    }

    private fun showLoadFailed(httpResultErrorType: HttpErrorType) {
        binding.stateView.visibility = View.VISIBLE
        binding.stateView.setLoadFailState(httpResultErrorType)
        binding.rcvList.visibility = View.INVISIBLE
    }

    private fun showInitialLoading() {
        binding.stateView.visibility = View.VISIBLE
        binding.stateView.setLoadingLayout()
        binding.rcvList.visibility = View.INVISIBLE
    }

    fun setupRefresh() {
        // Load-more starts disabled and is enabled only after a load completes.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setEnableAutoLoadMore(false)
        binding.refreshLayout.setEnableOverScrollDrag(false)
        binding.refreshLayout.setOnRefreshListener {
            viewModel.loadData()
        }
    }


    fun updateFindAllVoiceResult(state: FindAllVoiceViewState) {
        // A state missing either the loading flag or the items list is ignored outright.
        if (state.loading == null || state.items == null) {
            return
        }
        // 正在加载
        if (state.loading == true) {
            // The full-screen loader appears only when nothing is listed yet; during a refresh
            // with existing items the list stays visible.
            if (itemsAdapter.isListEmpty()) {
                showInitialLoading()
            }
            loadMoreAdapter.updateLoadState(
                false,
                itemsAdapter.isListEmpty(),
                false
            )
        } else {
            // Runs in the view lifecycle scope because submitListAndAwait suspends until the list
            // is applied, so the following steps see the adapter already updated.
            viewLifecycleScope.launch {
                voiceExposureHelper?.clearExposedIds()
                // 加载完成
                itemsAdapter.submitListAndAwait(state.items!!)
                // Ends any pull-to-refresh animation with no delay.
                binding.refreshLayout.finishRefresh(0)
                binding.refreshLayout.setEnableLoadMore(true)
                // The footer and load-more row are told whether the result is empty, for example
                // true for an empty list.
                footerAdapter.updateFooter(
                    state.items!!.isEmpty()
                )
                loadMoreAdapter.updateLoadState(
                    false,
                    state.items!!.isEmpty()
                )
                // 请求成功
                if (state.items!!.isNotEmpty()) {
                    showList()
                    return@launch
                }
                // 加载失败
                if (state.httpResultErrorType != null) {
                    showLoadFailed(state.httpResultErrorType!!)
                } else {
                    showLoadingState()
                }
            }
        }
    }


}
