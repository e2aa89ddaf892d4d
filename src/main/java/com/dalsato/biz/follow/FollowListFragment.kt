/*
 * Shows a paged list of either followed users or fans, loaded through a FollowViewModel shared
 * with the host activity. The refresh and load-more listeners call getFollowList with the current
 * pageNum and a page size of 20, and the observers in observeData receive the results. The fields
 * pageNum, lastResult and followList carry the paging state between those listeners and observers.
 * Tapping a row selects it and opens a popup that can follow or unfollow the user or open chat.
 * Any follow change reloads the list from page 1.
 */
package com.dalsato.biz.follow

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsato.base.dialog.LoadingDialogFragment
import com.dalsato.base.dialog.SystemDialogFragment
import com.dalsato.base.ui.AbsBaseFragment
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.R
import com.dalsato.biz.databinding.LayoutFollowListFragmentBinding
import com.drakeet.multitype.MultiTypeAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import app.follow.FollowListBinder
import app.follow.FollowClickType
import app.follow.UserFollowStatusChangeEvent
import app.live.LiveController
import app.live.LiveRoomSource
import log.Logger
import status.LineStatus
import app.util.ResourceUtils
import app.toast.ToastUtils2

class FollowListFragment : AbsBaseFragment() {
    private lateinit var viewBinding: LayoutFollowListFragmentBinding
    /**
     * Read from the arguments in onViewCreated. It chooses the empty-state text, the live-room
     * source and the list type passed to getFollowList.
     */
    private var followType = 0
    private val viewModel by activityViewModels<FollowViewModel>()
    /**
     * The page last requested. Requests go out before their result arrives, so the failure
     * observer steps this back.
     */
    private var pageNum = 1
    /**
     * The most recent page result. Load-more reads its hasNextPage flag, so no further page is
     * requested until the first result has arrived.
     */
    private var lastResult: FollowDataResult? = null
    private val adapter = MultiTypeAdapter()
    /**
     * The backing list that the adapter shows. It is filled in place and handed to the adapter by
     * reference.
     */
    private val followList = mutableListOf<FollowData>()
    companion object {
        const val TAG = "FollowListFragment"
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = LayoutFollowListFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        followType = arguments?.getInt("followType", 0) ?: 0//0关注，1粉丝
        setupList()
        observeData()
    }

    private fun observeData() {
        //设置最新数据
        viewModel.followList.observe(viewLifecycleOwner) {
            viewBinding.swipeRefresh.finishLoadMore()
            viewBinding.swipeRefresh.finishRefresh()
            viewBinding.tvFooter.visibility = View.GONE
            // A result for page 1 replaces the whole list, while later pages are appended. A
            // refresh therefore never duplicates rows.
            if (pageNum == 1){
                followList.clear()
            }
            lastResult = it
            it.list?.let { data ->
                followList.addAll(data)
            }
            adapter.items = followList
            adapter.notifyDataSetChanged()
            // Publishes the total to the activity-scoped view model, where other fragments of the
            // same activity can observe it. A missing total counts as 0.
            viewModel.followCount.postValue(it.total?: 0)
            viewBinding.tvNormal.visibility = if (followList.isEmpty()) View.VISIBLE else View.GONE
        }
        //获取数据失败
        viewModel.followResult.observe(viewLifecycleOwner) {
            Logger.debug(TAG, "getFollowList fail " + it.message)
            // Rolls back a failed load-more. For example, if page 3 fails, pageNum returns to 2,
            // so the next load-more asks for page 3 again. A failed page 1 stays at 1.
            if (pageNum > 1) {
                pageNum -= 1
            }
            viewBinding.swipeRefresh.finishRefresh()
            viewBinding.tvNormal.visibility = if (followList.isEmpty()) View.VISIBLE else View.GONE
        }
        //关注与取消结果
        viewModel.followState.observe(viewLifecycleOwner) {
            LoadingDialogFragment.dismiss(childFragmentManager)
            if (it.byUser) {
                if (it.isFollow) {
                    ToastUtils2.showToastRes(R.string.follow_success)
                }else {
                    ToastUtils2.showToastIfNotBlank(it.message)
                }
            }
            // Reloads from page 1 after any follow or unfollow, whether or not the user started
            // it. This keeps every row's follow status current.
            pageNum = 1
            viewModel.getFollowList(followType,pageNum, 20)
        }
        // This is tied to the view's lifecycle, and autoRefresh goes
        // through the refresh listener below.
        LiveEventBus.get(UserFollowStatusChangeEvent::class.java).observe(viewLifecycleOwner){
            // 直接自动刷新
            viewBinding.swipeRefresh.autoRefresh()
        }
    }

    private fun setupList() {
        viewBinding.tvNormal.text = if (followType == 1) ResourceUtils.getString2(com.dalsato.res.R.string.fans_list_empty) else ResourceUtils.getString2(com.dalsato.res.R.string.follow_list_empty)
        viewBinding.swipeRefresh.setEnableLoadMore(true)
        viewBinding.swipeRefresh.autoRefresh()
        viewBinding.swipeRefresh.setOnRefreshListener {
            // Caps the refresh indicator at 3000 ms in case no result or failure arrives. Either
            // observer ends it earlier.
            viewBinding.swipeRefresh.finishRefresh(3000)
            pageNum = 1
            viewModel.getFollowList(followType,pageNum, 20)
        }
        viewBinding.swipeRefresh.setOnLoadMoreListener {
            Logger.debug(TAG, "loadMoreData")
            // With no result yet, nothing is requested here.
            lastResult?.let {
                if (it.hasNextPage == true) {
                    pageNum += 1
                    viewModel.getFollowList(followType,pageNum, 20)
                }else{
                    viewBinding.swipeRefresh.finishLoadMore()
                    viewBinding.tvFooter.visibility = View.GONE
                }
            }
            // Ends the load-more indicator within 3000 ms whichever branch ran.
            viewBinding.swipeRefresh.finishLoadMore(3000)
        }
        viewBinding.recycler.layoutManager =  LinearLayoutManager(requireContext())
        // Without an item animator, notifyItemChanged from a selection change redraws the row
        // without a change animation.
        viewBinding.recycler.itemAnimator = null
        viewBinding.recycler.adapter = adapter
        adapter.register(
            FollowData::class.java, FollowListBinder(
                clickListener = { anchorView, position, model ->
                    markItemSelected(position, model)
                    showActionPopup(anchorView, model)
                },
                statusListener = { position, model ->
                    if (position == FollowClickType.Live.value   && model.lineStatus== LineStatus.Live.value ) {
                        val userId = model.userId?: ""
                        // Tags the room entry with the list it came from: fans when followType is
                        // 1, and follows otherwise.
                        val source = if (followType == 1) LiveRoomSource.FansList.value else LiveRoomSource.FollowList.value
                        val toastText = ResourceUtils.getString2(com.dalsato.res.R.string.live_end_notice)
                        LiveController.joinRoom(requireActivity(),userId,toastText,source = source)
                    }else {
                        ARouter.getInstance().build("/biz/chat")
                            .withString("target_uid", model.userId).navigation()
                    }
                }
            )
        )
    }

    /**
     * Clears any earlier selection first, so at most one row is selected at a time. An
     * out-of-range position leaves the model unmarked.
     */
    private fun markItemSelected(position: Int, model: FollowData) {
        clearSelection()
        if (position in 0 until adapter.itemCount) {
            model.selected = true
            adapter.notifyItemChanged(position)
        }
    }

    private fun showActionPopup(anchorView: View, model: FollowData) {
        // The popup is focusable, so touching outside or pressing back dismisses it. Dismissing
        // triggers clearSelection.
        val window = PopupWindow(layoutInflater.inflate(R.layout.item_follow_list_pop, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val contentView = window.contentView

        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        window.isOutsideTouchable = true
        // Measures the content before showing it so its height is known. The popup can then sit
        // directly above the anchor. For example, an anchor at screen (40, 900) with a 120 px tall
        // popup shows the popup at (40, 780).
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        window.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1] - contentView.measuredHeight)
        window.setOnDismissListener {
            clearSelection()
        }
        val tvDelete = contentView.findViewById<TextView>(R.id.tvChat)
        val tvCancelFollow = contentView.findViewById<TextView>(R.id.tvCancelFollow)
        // Statuses 1 and 3 get the cancel-follow label and, below, the unfollow path. Every other
        // status gets the follow label and the follow path. Both checks use the same condition, so
        // the label always matches the action.
        if (model.followStatus == 1 || model.followStatus == 3) {
            tvCancelFollow.text =   ResourceUtils.getString2(R.string.follow_cancel)
        }else{
            tvCancelFollow.text = ResourceUtils.getString2(R.string.follow)
        }
        tvCancelFollow.setThrottledClickListener {
            window.dismiss()
            if (model.followStatus == 1 || model.followStatus == 3) {
                // Unfollowing needs confirmation in a dialog, and no dialog opens when userId is
                // null. The loading dialog shown on confirm is dismissed by the followState
                // observer.
                model.userId?.let { userId ->
                    val args = arrayOf(model.nickNameEx)
                    //取消关注
                    SystemDialogFragment.show(
                        fm = childFragmentManager,
                        message = ResourceUtils.getFormattedString(R.string.follow_notice, args),
                        confirmText = ResourceUtils.getString2(R.string.confirm),
                        confirmTextColor = ResourceUtils.getColor(com.dalsato.res.R.color.color_c4),
                        confirmCallback = {
                            LoadingDialogFragment.show(childFragmentManager)
                            viewModel.setFollowState(0, userId)
                        }
                    )
                }
            } else {
                //关注
                LoadingDialogFragment.show(childFragmentManager)
                // Following goes straight to the view model without a confirmation step.
                model.userId?.let { viewModel.setFollowState(1, it) }
            }
        }
        // The tvChat view opens the chat screen for this row's user and then closes the popup.
        tvDelete.setThrottledClickListener{
            ARouter.getInstance().build("/biz/chat")
                .withString("target_uid", model.userId).navigation()
            window.dismiss()
        }
    }

    private fun clearSelection() {
        // Only one row can be selected, so finding the first selected row is enough. When no row
        // is selected, nothing changes.
        val selectedIndex = followList.indexOfFirst { it.selected }
        if (selectedIndex != -1) {
            followList[selectedIndex].selected = false
            adapter.notifyItemChanged(selectedIndex)
        }
    }
}
