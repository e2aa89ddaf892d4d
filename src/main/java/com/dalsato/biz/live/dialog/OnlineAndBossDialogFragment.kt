/*
 * Shows the room's online users, contribution ranking and nobles as three swipeable lists under a
 * tab strip, laid over the room inside a given container. The first time the view is created, each
 * list adapter gets its own full-size RecyclerView page, and all three adapters report taps to the
 * single onUserClick callback. Each adapter is fed by one LiveData in the activity-scoped view
 * model. The observers are registered before the loads start, so each result lands in a list that
 * is already showing. The online list always loads; the noble list and the ranking also need the
 * room info.
 */
package com.dalsato.biz.live.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.utils.ext.bindMagicIndicator
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.R
import com.dalsato.biz.databinding.DialogOnlineAndBossBinding
import com.dalsato.biz.live.dialog.adapter.NobleAdapter
import com.dalsato.biz.live.dialog.adapter.OnlineAdapter
import com.dalsato.biz.live.dialog.vm.OnlineAndBossViewModel
import com.dalsato.biz.live.wish.fragment.CustomAnimationFragment
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import room.RoomType
import ui.tabs.TabTitleAdapter

/**
 * The room's online users (page 0), contribution board (page 1) and nobles (page 2), shown over the room in the
 * container it is given. Reads the room from the activity's OnlineAndBossViewModel.
 */
class OnlineAndBossDialogFragment : CustomAnimationFragment() {

    companion object {
        /**
         * Adds the fragment to containerId, tagged with its class name, and returns it at once.
         * The adapter listeners read onUserClick only when a row is tapped, so the caller may set
         * it on the returned instance after this call.
         */
        fun show(fragmentManager: FragmentManager, containerId: Int): OnlineAndBossDialogFragment {
            val fragment = OnlineAndBossDialogFragment()
            fragmentManager.beginTransaction()
                .add(containerId, fragment, OnlineAndBossDialogFragment::class.java.name)
                .commitAllowingStateLoss()
            return fragment
        }
    }

    private lateinit var binding: DialogOnlineAndBossBinding
    private val viewModel by activityViewModels<OnlineAndBossViewModel>()
    /**
     * The online and contribution pages use the same adapter class, built with different
     * constructor arguments.
     */
    private val onlineAdapter = OnlineAdapter(1)
    private val contributionAdapter = OnlineAdapter(2)
    private val nobleAdapter = NobleAdapter()

    /**
     * Called with the user tapped on any page.
     */
    var onUserClick: ((userId: String) -> Unit)? = null

    /**
     * Returns null instead of throwing when called before onCreateView has set the lateinit
     * binding.
     */
    override fun getContentView(): View? = if (this::binding.isInitialized) binding.contentLayout else null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogOnlineAndBossBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.setThrottledClickListener { dismissWithAnimation() }
        binding.touchOutside.setThrottledClickListener { dismissWithAnimation() }
        onlineAdapter.listener = { _, user -> onUserClick?.invoke(user.userId) }
        contributionAdapter.listener = { _, user -> onUserClick?.invoke(user.userId) }
        nobleAdapter.setOnItemClickListener { _, user -> onUserClick?.invoke(user.userId) }
        // This order fixes each page's index: 0 online, 1 contribution, 2 nobles. It must match
        // the order of the tab titles below.
        val pages = listOf(onlineAdapter, contributionAdapter, nobleAdapter)
        binding.vp.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Every page has the same view type, so a recycled holder can come back for another
            // position. onBindViewHolder therefore sets that position's adapter again on each
            // bind.
            override fun getItemCount(): Int = pages.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val list = RecyclerView(parent.context)
                // Full-size layout params make each list fill the whole page of the pager.
                list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                list.layoutManager = LinearLayoutManager(parent.context)
                return object : RecyclerView.ViewHolder(list) {}
            }
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as RecyclerView).adapter = pages[position]
            }
        }
        // The tab strip names the pages in their order; a tapped title turns to its page.
        val titles = listOf(R.string.tab_online, R.string.tab_boss, R.string.tab_noble_seats).map { getString(it) }
        binding.tabLayout.navigator = CommonNavigator(requireContext()).apply { adapter = TabTitleAdapter(binding.vp, titles) }
        binding.vp.bindMagicIndicator(binding.tabLayout)
        // A state with no online data submits an empty list, which clears the page.
        viewModel.onlineListState.observe(viewLifecycleOwner) { state ->
            onlineAdapter.submitList(state.online?.users.orEmpty())
        }
        viewModel.contributionRankingState.observe(viewLifecycleOwner) { state ->
            contributionAdapter.submitList(state.ranking?.rankingList.orEmpty())
        }
        viewModel.nobleListState.observe(viewLifecycleOwner) { state ->
            nobleAdapter.submitList(state.users.orEmpty())
        }
        // When liveRoomInfo is null, only this request is made, and the noble and contribution
        // pages stay empty.
        viewModel.loadOnlineList()
        viewModel.liveRoomInfo?.let { room ->
            viewModel.loadNobleList(RoomType.LIVE_ROOM, room.roomNumber.toString())
            // Only the first contribution tab's slug is used. With no tabs, or a null slug, the
            // ranking is never requested. For example, tabs [day, week] request the "day" ranking.
            val slug = viewModel.contributionTabs?.firstOrNull()?.slug ?: return@let
            viewModel.loadContributionRanking(room.roomNumber.toLong(), slug)
        }
    }
}
