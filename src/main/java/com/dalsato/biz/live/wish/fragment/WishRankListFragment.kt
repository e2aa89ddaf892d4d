/*
 * Shows the supporter rank for one host, laid over a given container. The show method passes the
 * host id and an optional content height as arguments. onViewCreated applies the height, wires
 * back and outside taps, the list and pull-to-refresh, observes rankState and then makes the first
 * request. Each emitted state ends the refresh spinner. A state then either shows loading or fills
 * the list, with an empty or error message when there are no users.
 */
package com.dalsato.biz.live.wish.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.ResourceUtils
import com.dalsato.base.ui.SimpleStateView
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.R
import com.dalsato.biz.databinding.LayoutWishRankListFragmentBinding
import com.dalsato.biz.live.wish.adapter.WishRankListAdapter
import com.dalsato.biz.live.wish.model.WishRankListViewModel

/**
 * The wish list's supporter rank: the host's guardians by the diamonds they gave.
 */
class WishRankListFragment : CustomAnimationFragment() {

    companion object {
        fun show(fragmentManager: FragmentManager, containerId: Int, anchorUserId: String, listTopHeight: Int): WishRankListFragment {
            val fragment = WishRankListFragment()
            // These argument keys must match the strings read back below.
            fragment.arguments = bundleOf("anchorUserId" to anchorUserId, "listTopHeight" to listTopHeight)
            fragmentManager.beginTransaction()
                .add(containerId, fragment, WishRankListFragment::class.java.name)
                .commitAllowingStateLoss()
            return fragment
        }
    }

    private lateinit var binding: LayoutWishRankListFragmentBinding
    private val viewModel by viewModels<WishRankListViewModel>()
    private val adapter = WishRankListAdapter()
    /**
     * Read once, on first use. A missing argument gives an empty id.
     */
    private val anchorUserId by lazy { arguments?.getString("anchorUserId").orEmpty() }

    /**
     * Must only be called after onCreateView, because it reads the lateinit binding directly.
     */
    override fun getContentView(): View? = binding.contentLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutWishRankListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt returns 0 when the key is absent. Only a positive height replaces the layout's
        // own height; for example, 0 keeps the layout's height, while 600 sets 600 px.
        val listTopHeight = arguments?.getInt("listTopHeight") ?: 0
        if (listTopHeight > 0) {
            binding.contentLayout.updateLayoutParams { height = listTopHeight }
        }
        binding.ivBack.setThrottledClickListener { handleBack() }
        binding.touchOutside.setThrottledClickListener { handleBack() }
        binding.rcvList.layoutManager = LinearLayoutManager(requireContext())
        binding.rcvList.adapter = adapter
        // A pull reloads the same host's rank with the same request as the first load.
        binding.refreshLayout.setOnRefreshListener { viewModel.getWishSupporterRank(anchorUserId) }
        viewModel.rankState.observe(viewLifecycleOwner) { state ->
            binding.refreshLayout.isRefreshing = false
            // The loading view only covers an empty list. A refresh over five existing rows keeps
            // those rows visible.
            if (state.isLoading) {
                binding.stateView.showState(SimpleStateView.State.LoadingState())
                binding.stateView.isVisible = adapter.itemCount == 0
                return@observe
            }
            val users = state.result?.vos
            adapter.setUsers(users)
            binding.stateView.isVisible = users.isNullOrEmpty()
            // A null or empty vos list shows the state's error message if there is one, else the
            // "no supporter" text.
            if (users.isNullOrEmpty()) {
                binding.stateView.showState(
                    SimpleStateView.State.EmptyState(state.errorMessage ?: ResourceUtils.getString(R.string.text_wish_no_supporter))
                )
            }
        }
        viewModel.getWishSupporterRank(anchorUserId)
    }
}
