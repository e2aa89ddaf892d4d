/*
 * Lists one user's creations and loads them page by page. Two flags guard the paging: hasMore
 * comes from the last response, and loading is true while a request is out. The scroll listener
 * asks for the next page only when the list can scroll down no further, hasMore is true and no
 * request is out. The observer ignores states for other users. For this user it clears loading,
 * records hasMore, and then either appends the page or replaces the list.
 */
package com.dalsato.biz.me.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsato.biz.databinding.LayoutCreationListFragmentBinding
import com.dalsato.biz.me.adapter.CreationListAdapter
import com.dalsato.biz.me.viewmodel.UserProfileViewModel

/**
 * A user's creations on the profile page, from the "userId" argument. Rows open the episode page;
 * scrolling to the end loads the next page while the server reports more.
 */
class CreationListFragment : Fragment() {

    private val viewModel: UserProfileViewModel by activityViewModels()

    private lateinit var binding: LayoutCreationListFragmentBinding

    private val adapter = CreationListAdapter()

    /**
     * False until the first response, so reaching the bottom of an empty list requests nothing.
     */
    private var hasMore = false
    private var loading = false

    /**
     * Read again on each use. A missing argument gives an empty id, which the observer then
     * compares against.
     */
    private val userId: String
        get() = arguments?.getString("userId").orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutCreationListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null album or chapter ids are sent as 0.
        adapter.onItemClickListener = { _, chapter ->
            ARouter.getInstance().build("/voice/detail")
                .withLong("albumId", chapter.albumId ?: 0L)
                .withLong("chapterId", chapter.chapterId ?: 0L)
                .navigation(requireContext())
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false at the bottom. The loading flag stops the burst
                // of scroll events there from sending one request each.
                if (hasMore && !loading && !recyclerView.canScrollVertically(1)) {
                    loading = true
                    viewModel.loadCreationList(userId, loadMore = true)
                }
            }
        })

        viewModel.creationListLiveData.observe(viewLifecycleOwner) { state ->
            // The view model is shared with the page, so only this user's lists are taken.
            if (state.userId != userId) return@observe
            loading = false
            hasMore = state.hasMore
            // A load-more state adds its items after the current rows; any other state replaces
            // the whole list.
            if (state.loadMore) adapter.appendChapters(state.items) else adapter.setChapters(state.items)
        }
        // Set before the first request, so scrolling during that load does not ask for page two.
        loading = true
        viewModel.loadCreationList(userId)
    }
}
