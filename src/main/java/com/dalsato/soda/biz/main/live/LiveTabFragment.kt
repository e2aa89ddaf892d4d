/*
 * Drives the live tab: a two-column staggered list fed by LiveTabViewModel, with a second adapter
 * after it that shows a loading or empty row. onViewCreated builds both adapters and wires
 * pull-to-refresh to the same loadData call used for the first load. It then observes state, and
 * render turns each state into list items and that trailing row. A tap on a live card joins that
 * host's room.
 */
package com.dalsato.soda.biz.main.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.live.LiveController
import app.live.LiveRoomSource
import com.dalsato.base.ui.SimpleStateView
import com.dalsato.base.utils.ext.setHeight
import com.dalsato.soda.biz.main.AbsMainTabFragment
import com.dalsato.soda.biz.main.live.adapter.LiveTabListAdapter
import com.dalsato.soda.biz.main.live.adapter.LiveTabListEmptyAdapter
import com.dalsato.soda.biz.main.live.viewmodel.LiveTabViewModel
import com.dalsato.soda.databinding.LayoutLiveTabFragmentBinding
import com.gyf.immersionbar.ImmersionBar
import livestate.UiState

/**
 * 首页直播 tab：顶部 Banner，下方两列直播间列表，下拉刷新。
 */
class LiveTabFragment : AbsMainTabFragment() {

    private lateinit var binding: LayoutLiveTabFragmentBinding
    private val viewModel: LiveTabViewModel by viewModels()
    private lateinit var listAdapter: LiveTabListAdapter
    /**
     * Appended after listAdapter in a ConcatAdapter, so its loading or empty row sits below the
     * list's own rows; render passes it listAdapter.getBannerListHeight() with each state.
     */
    private val emptyAdapter = LiveTabListEmptyAdapter()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutLiveTabFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spacer takes the real status bar height, so the content starts below the status bar.
        binding.statusBarView.setHeight(ImmersionBar.getStatusBarHeight(requireActivity()))
        listAdapter = LiveTabListAdapter(viewLifecycleOwner).apply {
            // Cards whose user has no id, or only a blank one, do nothing on tap.
            onLiveClick = { item ->
                item.userInfo?.userId?.takeIf { it.isNotBlank() }?.let {
                    LiveController.joinRoom(requireActivity(), it, source = LiveRoomSource.RecommendList.v)
                }
            }
        }
        // Two vertical columns; a staggered grid lets cards of different heights pack without row
        // gaps.
        binding.rcvList.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rcvList.adapter = ConcatAdapter(listAdapter, emptyAdapter)
        binding.refreshLayout.setOnRefreshListener { viewModel.loadData() }
        viewModel.state.observe(viewLifecycleOwner) { render(it) }
        viewModel.loadData()
    }

    private fun render(state: UiState) {
        // While loading, the list keeps its current items; only the trailing row may change.
        if (state.isLoading) {
            // Pull-to-refresh shows its own spinner; the first load shows the list's loading row.
            if (!binding.refreshLayout.isRefreshing) {
                emptyAdapter.setEmptyState(SimpleStateView.State.LoadingState(), listAdapter.getBannerListHeight())
            }
            return
        }
        // Any finished state ends the pull-to-refresh spinner, whether a refresh or the first load
        // produced it.
        binding.refreshLayout.isRefreshing = false
        listAdapter.setItems(state.list)
        // A null state clears the trailing row when there are live rooms; otherwise the row shows
        // the empty view.
        emptyAdapter.setEmptyState(
            if (state.hasLive) null else SimpleStateView.State.EmptyState(),
            listAdapter.getBannerListHeight()
        )
    }
}
