/*
 * Runs one search session against SearchInternalViewModel: typing asks for suggestions that come
 * back in keywordState, and a submitted keyword goes through search and comes back in searchState.
 * The single resultList switches between keywordAdapter and resultAdapter, depending on which
 * state arrived last, and stateView covers the default, loading, failure and no-result cases.
 * Result taps report a search log with the keyword of the last search and open detail pages in
 * search_fl_container. Each submitted keyword is also saved to the parent's history.
 */
package com.dalsato.soda.biz.main.search.internal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.search.state.RequestSearchViewState
import callback.AlbumCallback
import callback.SearchVoiceListener
import com.blankj.utilcode.util.KeyboardUtils
import com.dalsato.base.ui.AbsChildFragment
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.soda.R
import com.dalsato.soda.biz.album.AlbumDetailFragment
import com.dalsato.soda.biz.album.VoiceDetailFragment
import com.dalsato.soda.biz.main.search.SearchTabFragment
import com.dalsato.soda.biz.main.search.internal.adapter.SearchKeywordAdapter
import com.dalsato.soda.biz.main.search.internal.adapter.SearchResultListAdapter
import com.dalsato.soda.biz.main.search.internal.viewmodel.AlbumInfoEntity
import com.dalsato.soda.biz.main.search.internal.viewmodel.SearchInternalViewModel
import com.dalsato.soda.databinding.LayoutSearchInternalFragmentBinding
import event.EntrySource
import exposure.AlbumItemListener
import search2.AlbumTitleResultEntity
import search2.VoiceItemResultEntity

/**
 * 搜索结果页：输入时显示联想词，提交后显示专辑与声音结果（声音可加载更多）。
 */
class SearchInternalFragment : AbsChildFragment() {

    private lateinit var binding: LayoutSearchInternalFragmentBinding
    private val viewModel: SearchInternalViewModel by viewModels()
    /**
     * Created with the fragment rather than with the view; the list switches to it whenever
     * suggestions for the current input arrive.
     */
    private val keywordAdapter = SearchKeywordAdapter()
    private lateinit var resultAdapter: SearchResultListAdapter

    /** 关键字由代码写入输入框时不再请求联想词 */
    private var ignoreInput = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutSearchInternalFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        viewModel.keywordState.observe(viewLifecycleOwner) { state ->
            // Suggestions only replace the list while the box still holds the input they answer.
            if (state.input.isNullOrEmpty() || state.input != binding.inputEditText.text.toString().trim()) {
                return@observe
            }
            binding.resultList.adapter = keywordAdapter
            keywordAdapter.submitList(state.keywordList)
            binding.stateView.isVisible = false
        }
        viewModel.searchState.observe(viewLifecycleOwner, ::updateSearchResult)
        val keyword = arguments?.getString(KEY_KEYWORD)
        // A null or blank keyword, as from openSearch(null), starts on the default view with the
        // keyboard up; any other keyword is searched at once with the history source and exactly
        // set to false.
        if (keyword.isNullOrBlank()) {
            binding.stateView.showDefaultState()
            KeyboardUtils.showSoftInput(binding.inputEditText)
        } else {
            setInput(keyword)
            search(keyword, false, SOURCE_HISTORY)
        }
    }

    private fun initViews() {
        resultAdapter = SearchResultListAdapter(viewLifecycleOwner.lifecycle, object : AlbumItemListener {
            // Album exposure is not reported from this list.
            override fun onExposure(view: View, albumId: Long) {}
        }).apply {
            albumCallback = object : AlbumCallback {
                override fun onItemClick(itemEntity: AlbumInfoEntity, exposureEventId: String?) {
                    // The logged keyword is the last searched one from searchState, not whatever
                    // the box holds now.
                    viewModel.reportSearchLog(currentKeyword(), itemEntity.id, itemEntity.searchType, exposureEventId.orEmpty())
                    openPage(AlbumDetailFragment.newInstance(itemEntity.id, false, EntrySource.SearchDetail))
                }

                override fun onMoreClick(titleEntity: AlbumTitleResultEntity) {
                    openPage(SearchAlbumDetailFragment().apply {
                        arguments = bundleOf(
                            "search_keyword" to currentKeyword(),
                            "search_exactly" to (viewModel.searchState.value?.exactly ?: false)
                        )
                    })
                }
            }
            voiceCallback = object : SearchVoiceListener {
                override fun onVoiceClick(itemEntity: VoiceItemResultEntity, exposureEventId: String?) {
                    val voice = itemEntity.voiceInfo
                    viewModel.reportSearchLog(currentKeyword(), voice.id, voice.searchType, exposureEventId.orEmpty())
                    openPage(
                        VoiceDetailFragment.newInstance(
                            albumId = voice.albumId,
                            chapterId = voice.id,
                            isAutoPlay = true,
                            tabPageSource = EntrySource.SearchDetail
                        )
                    )
                }
            }
        }
        keywordAdapter.itemClickListener = { entity ->
            setInput(entity.keyword)
            search(entity.keyword, true, SOURCE_SUGGEST)
        }
        binding.resultList.layoutManager = LinearLayoutManager(requireContext())
        binding.resultList.adapter = resultAdapter

        // Pull-down refresh stays off; load more stays off until a result reports hasMore.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnLoadMoreListener { viewModel.loadMore() }

        binding.cancelText.setOnClickListener(DebouncedClickListener { removeSelf() })
        // Clearing fires doAfterTextChanged with empty input; the suggestion query still runs, but
        // the empty check in the keywordState observer drops its answer.
        binding.clearIcon.setOnClickListener(DebouncedClickListener { binding.inputEditText.setText("") })
        binding.inputEditText.doAfterTextChanged { text ->
            val input = text?.toString().orEmpty()
            binding.clearIcon.isVisible = input.isNotEmpty()
            if (!ignoreInput) {
                // Input is trimmed, so "ab " and "ab" ask for the same suggestions.
                viewModel.queryKeywordList(input.trim())
            }
        }
        binding.inputEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyword = binding.inputEditText.text.toString().trim()
                // 空输入不搜索
                if (keyword.isNotEmpty()) {
                    search(keyword, false, SOURCE_INPUT)
                }
                // The search action is consumed even when the box is blank, so the keyboard does
                // nothing else with it.
                true
            } else {
                false
            }
        }
    }

    private fun setInput(keyword: String) {
        ignoreInput = true
        binding.inputEditText.setText(keyword)
        // Puts the cursor at the end of the inserted text.
        binding.inputEditText.setSelection(keyword.length)
        ignoreInput = false
    }

    /**
     * Empty when no search has produced a state yet.
     */
    private fun currentKeyword(): String = viewModel.searchState.value?.keyword.orEmpty()

    private fun search(keyword: String, exactly: Boolean, source: String) {
        KeyboardUtils.hideSoftInput(binding.inputEditText)
        (parentFragment as? SearchTabFragment)?.saveKeyword(keyword)
        viewModel.search(keyword, exactly, source)
    }

    private fun updateSearchResult(state: RequestSearchViewState) {
        // States without a keyword are ignored entirely.
        val keyword = state.keyword ?: return
        if (state.loading) {
            // A first-page load clears the old results and shows the loading view; a load-more
            // leaves the current list as it is.
            if (!state.loadMore) {
                binding.resultList.adapter = resultAdapter
                resultAdapter.submitList(emptyList())
                binding.stateView.isVisible = true
                binding.stateView.setLoadingState()
            }
            return
        }
        // Ends any pending load-more, then sets whether another page may load.
        binding.refreshLayout.finishLoadMore()
        binding.refreshLayout.setEnableLoadMore(state.hasMore)
        val errorType = state.httpResultErrorType
        when {
            // An error while rows are present keeps the rows and hides the state view.
            errorType != null && state.items.isEmpty() -> {
                binding.stateView.isVisible = true
                binding.stateView.setLoadFailState(errorType)
            }

            state.items.isEmpty() -> {
                binding.stateView.isVisible = true
                binding.stateView.setNoResultState(keyword)
            }

            else -> binding.stateView.isVisible = false
        }
        // The adapter is set again because suggestions may have switched the list to
        // keywordAdapter since the search started.
        binding.resultList.adapter = resultAdapter
        resultAdapter.submitList(state.items)
    }

    private fun openPage(fragment: androidx.fragment.app.Fragment) {
        // Uses the same container id as the search tab's pages.
        startFragment(containerViewId = R.id.search_fl_container, newFragment = fragment)
    }

    companion object {
        private const val KEY_KEYWORD = "search_keyword"
        private const val SOURCE_INPUT = "input"
        private const val SOURCE_HISTORY = "history"
        private const val SOURCE_SUGGEST = "suggest"

        fun newInstance(keyword: String?): SearchInternalFragment =
            SearchInternalFragment().apply {
                // A null keyword is stored as is; onViewCreated reads it back as null and shows
                // the default view.
                arguments = bundleOf(KEY_KEYWORD to keyword)
            }
    }
}
