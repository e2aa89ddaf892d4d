/*
 * The live tab of the find page: rooms shown in two columns followed by a refresh footer. Tapping
 * a room joins its host's live room with the HotLive source. Loads start on the first resume, on a
 * reload tap, and when the activity-wide FindTabViewModel marks this tab's index as loading. When
 * a load ends, the tab clears that mark. A successful load replaces the rooms, a failed one keeps
 * them, and the loading, failure or empty view is shown only when no room is listed.
 */
package com.dalsato.soda.biz.main.find.child

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import app.find.viewstate.FindTabChildLoadingState
import app.find.viewstate.FindTabLiveChildDataViewState
import app.live.LiveController
import app.live.LiveRoomSource
import com.dalsato.base.ui.AbsBaseFragment
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.res.R
import com.dalsato.soda.biz.main.find.adapter.HomeTabItemEntity
import com.dalsato.soda.biz.main.find.child.adapter.FindTabLiveListAdapter
import com.dalsato.soda.biz.main.find.viewmodel.FindTabViewModel
import com.dalsato.soda.biz.main.find.viewmodel.MainFindLiveChildViewModel
import com.dalsato.soda.databinding.LayoutFindTabChildFragmentBinding
import com.dalsato.soda.utils.RefreshFooterAdapter
import toast.ToastUtils

/**
 * 发现页的直播 tab（indexType 3）：正在直播的房间，两列，点击进入直播间。
 */
class FindTabLiveChildFragment : AbsBaseFragment() {

    companion object {
        private const val KEY_TAB_INDEX = "key_find_tab_index"
        private const val KEY_TAB_ITEM = "key_find_tab_item"

        fun newInstance(index: Int, itemEntity: HomeTabItemEntity): FindTabLiveChildFragment {
            return FindTabLiveChildFragment().apply {
                arguments = bundleOf(KEY_TAB_INDEX to index, KEY_TAB_ITEM to itemEntity)
            }
        }
    }

    private val viewModel: MainFindLiveChildViewModel by viewModels()
    private val findTabViewModel: FindTabViewModel by activityViewModels()
    private lateinit var binding: LayoutFindTabChildFragmentBinding
    /**
     * getInt gives 0 for a missing key, and the elvis gives 0 when there are no arguments. This
     * index must match childIndex in the shared child states.
     */
    private val tabIndex: Int by lazy { arguments?.getInt(KEY_TAB_INDEX) ?: 0 }

    private val liveAdapter by lazy {
        FindTabLiveListAdapter().apply {
            setOnItemClickListener { _, item ->
                // 视频直播优先，其次语音直播
                val userId = (item.videoLive ?: item.voiceLive)?.userInfo?.userId
                // When neither live entry has a user id, or the id is blank, a data-error toast is
                // shown instead of joining.
                if (!userId.isNullOrBlank()) {
                    LiveController.joinRoom(requireActivity(), userId, source = LiveRoomSource.HotLive.v)
                } else {
                    ToastUtils.showToastRes(R.string.toast_data_error)
                }
            }
        }
    }
    private val refreshFooterAdapter by lazy { RefreshFooterAdapter(viewLifecycleOwner) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutFindTabChildFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Two columns: each room takes one span and anything after the rooms takes both.
        binding.rcvList.layoutManager = GridLayoutManager(requireContext(), 2).apply {
            // The footer spans the full row.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // With 5 rooms, positions 0 to 4 get span 1 and position 5, the footer, gets span
                // 2 and fills its own row.
                override fun getSpanSize(position: Int) = if (position < liveAdapter.itemCount) 1 else 2
            }
        }
        // Rooms first, then the refresh footer. The span lookup above depends on this order.
        binding.rcvList.adapter = ConcatAdapter(liveAdapter, refreshFooterAdapter)
        binding.stateView.getTvReload().setOnClickListener(DebouncedClickListener { viewModel.loadData() })
        showState { binding.stateView.setLoadingState() }
        viewModel.uiState.observe(viewLifecycleOwner, ::onViewStateChanged)
        findTabViewModel.childStates.observe(viewLifecycleOwner, ::onChildLoadingState)
    }

    override fun onResume() {
        super.onResume()
        // Once the flag is set here, later resumes skip this branch, so this path loads only on
        // the first resume.
        if (!isFragmentVisible()) {
            setFragmentVisible(true)
            viewModel.loadData()
        }
    }

    private fun onChildLoadingState(viewState: FindTabChildLoadingState) {
        // The child states are shared by every child tab of the activity. Only an entry for this
        // index with loading true triggers a reload.
        if (viewState.childIndex == tabIndex && viewState.loading == true) {
            viewModel.loadData()
        }
    }

    private fun onViewStateChanged(viewState: FindTabLiveChildDataViewState) {
        // A state whose loading is null is ignored entirely.
        val loading = viewState.loading ?: return
        if (loading) {
            // The spinner replaces the view only when no room is listed, so a refresh keeps the
            // rooms visible.
            if (liveAdapter.itemCount == 0) {
                showState { binding.stateView.setLoadingState() }
            }
            return
        }
        // Clears this index's loading mark in the shared view model whatever the outcome.
        findTabViewModel.setChildLoading(tabIndex, false)
        // A failed reload keeps the rooms already shown.
        if (viewState.httpResultErrorType == null) {
            liveAdapter.setFeedDetails(viewState.items)
        }
        val errorType = viewState.httpResultErrorType
        when {
            // Listed rooms take precedence over an error, so a failed reload with old rooms still
            // shows the list and any toast. With no rooms, the error type chooses between the fail
            // view and the empty view.
            liveAdapter.itemCount > 0 -> {
                binding.nsvStateView.isVisible = false
                binding.rcvList.isVisible = true
                ToastUtils.show(viewState.toast)
            }

            errorType != null -> showState { binding.stateView.setLoadFailState(errorType) }
            else -> showState { binding.stateView.showNoResultView() }
        }
        // Uses the adapter's count after the update above, so after a failed reload the footer
        // reflects the rooms that were kept.
        refreshFooterAdapter.updateFooter(liveAdapter.itemCount == 0)
    }

    /**
     * The state view is set up before the list is hidden. isInvisible keeps the list's layout
     * space, unlike isVisible = false.
     */
    private fun showState(show: () -> Unit) {
        binding.nsvStateView.isVisible = true
        binding.stateView.isVisible = true
        show()
        binding.rcvList.isInvisible = true
    }
}
