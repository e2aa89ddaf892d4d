/*
 * Shows an anchor's gift wish list in an overlay panel: the anchor can edit and save it, and
 * viewers can send gifts toward its items. On view creation, initViews wires up layout and clicks,
 * then initData observes the activity-scoped WishListViewModel and WishRankListViewModel, starts a
 * load, and renders whatever data is cached right now. The fields mode and emptyWish hold the
 * state that decides which items are listed, what the bottom button does, whether gift selection,
 * removal or sending is allowed, and whether an outside tap closes the panel. Item edits are made
 * in place on WishListItem objects, after which totals and buttons are recomputed from
 * getWishData(). Results go out through WishListListener and the host activity.
 */
package com.dalsato.biz.live.wish.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.AppViewModel
import app.account.UserSession
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.isFullscreen
import com.dalsato.base.utils.ext.setHeight
import com.dalsato.base.utils.ext.viewLifecycleScope
import com.dalsato.biz.R
import com.dalsato.biz.databinding.LayoutWishListFragmentBinding
import com.dalsato.biz.live.api.model.Gift
import com.dalsato.biz.live.api.model.WishUserInfo
import com.dalsato.biz.live.wish.adapter.WishListAdapter
import com.dalsato.biz.live.wish.model.WishListData
import com.dalsato.biz.live.wish.model.WishListData.Companion.toWishGiftInfo
import com.dalsato.biz.live.wish.model.WishListItem
import com.dalsato.biz.live.wish.model.WishListViewModel
import com.dalsato.biz.live.wish.model.WishRankListViewModel
import com.gyf.immersionbar.ImmersionBar
import app.ext.ImageLoadOptions
import app.ext.clearImage
import app.ext.loadImageWithOptions as loadImage
import app.rtc.LiveActivityListener
import app.rtc.LiveFragment
import log.Logger
import app.util.ResourceUtils
import toast.ToastUtils
import wishstate.WishMode

class WishListFragment : CustomAnimationFragment(), LiveFragment {

    // 心愿模式
    private var mode = WishMode.Preview
    /**
     * True when the list had no filled items when the view was created or after the last save. In
     * Edit mode it makes Save require at least one filled item, and it lets an outside tap close
     * the panel.
     */
    private var emptyWish = false

    /**
     * Assigned in onCreateView. Every method that touches views must run after that.
     */
    private lateinit var binding: LayoutWishListFragmentBinding

    /**
     * Activity-scoped, so wish data already cached by the activity is visible here before
     * loadWishList answers.
     */
    private val wishViewModel: WishListViewModel by activityViewModels()
    private val rankViewModel: WishRankListViewModel by activityViewModels()

    /**
     * Created lazily with a Listener that sends item clicks back into this fragment.
     */
    private val adapter: WishListAdapter by lazy {
        WishListAdapter().apply {
            listener = Listener() // 设置适配器监听
        }
    }

    // 主播昵称
    private val anchorNickName: String
        get() = arguments?.getString("anchorNickName") ?: ""

    // 主播 ID
    private val anchorUserId: String
        get() = arguments?.getString("anchorUserId") ?: ""

    // 当前用户是否为愿望单所属主播
    private fun isOwnWish(): Boolean {
        return UserSession.getUserId() == anchorUserId
    }

    // 监听愿望单与排行榜数据
    private fun initData() {
        // Reacts only once loading is done and data exists. Each such update also refreshes the
        // supporter ranking and re-renders the items, total and guardian. A viewer's panel closes
        // when no filled item is left.
        wishViewModel.getUiState().observe(viewLifecycleOwner) { state ->
            if (!state.isLoading && state.wishListData != null) {
                // 更新排行榜
                rankViewModel.getWishSupporterRank(anchorUserId)

                // 刷新 UI
                refreshWishData(getWishData())

                // 观众端愿望单中没有物品时关闭
                if (!isOwnWish() && getWishData().getNotEmptyItems().isEmpty()) {
                    handleBack()
                }
            }
        }
        // Loading states are skipped, so the supporter row is only rewritten with a finished
        // result, which may be null.
        rankViewModel.rankState.observe(viewLifecycleOwner) { rankState ->
            if (!rankState.isLoading) { // 更新数据
                updateSupporters(rankState.result?.vos)
            }
        }
        // Starts loading. The next line renders immediately from cached data (or an empty
        // WishListData) so the panel is not blank while the observer waits.
        wishViewModel.loadWishList(anchorUserId)
        initWishList(getWishData(), rankViewModel.getRankList())
    }

    // 初始化愿望单界面
    private fun initWishList(wishListData: WishListData, supporterUsers: List<WishUserInfo>?) {
        // 主播自己的愿望单为空时直接进入编辑模式
        if (mode == WishMode.Preview && isOwnWish() && wishListData.getNotEmptyItems().isEmpty()) {
            // For example, an anchor opening their own list with zero filled items lands directly
            // in Edit, with all slots shown and the Save button visible.
            mode = WishMode.Edit
        }
        binding.tvTitle.text = ResourceUtils.formatString(R.string.text_wish_title, anchorNickName)
        binding.tvTitle.isSelected = true
        binding.tvDesc.isSelected = true
        updateSupporters(supporterUsers)
        updateTotalValue(wishListData.getTotalDiamondsPrice())
        bindItems(wishListData)
        bindGuardian(wishListData.wishGuardianVO)
        updateBottomButton()
    }

    // 适配器内部事件通信
    private inner class Listener : WishListAdapter.WishItemActionListener {

        fun onClosePreviewButtonClicked() {
            handleBack()
        }

        /**
         * Each handler only forwards the click. The target methods check ownership and mode
         * themselves, so the adapter may call them in any state.
         */
        override fun onItemClick(position: Int, item: WishListItem) {
            // 选择礼物
            selectGiftForItem(position, item)
        }

        override fun onRemoveClick(position: Int, item: WishListItem) {
            // 清除礼物
            removeGiftFromItem(position, item)
        }

        override fun onSendGiftClick(position: Int, item: WishListItem) {
            // 赠送礼物
            sendGiftToItem(item)
        }
    }

    // SelectGiftFragment 向外通信的接口
    private inner class WishListFragmentSelectAction(
        private val item: WishListItem,
        private val thiz: WishListFragment,
        private val position: Int
    ) : SelectGiftFragment.OnGiftSelectedListener {
        /**
         * Writes the chosen gift and count into the item in place, then re-reads the total from
         * getWishData() and re-evaluates Save, which may now be enabled for an originally empty
         * list.
         */
        override fun onGiftSelected(gift: Gift, giftNumber: Int, haveGiftNumber: Int) {
            // 更新礼物信息
            item.wishGiftVO = gift.toWishGiftInfo()
            // 更新所需礼物数量
            item.needGiftCount = giftNumber

            // 更新 Adapter
            adapter.updateItem(position, item)

            // thiz is the same fragment as the enclosing instance.
            thiz.updateTotalValue(getWishData().getTotalDiamondsPrice())

            // 更新保存按钮
            updateSaveButton()

            // 更新底部按钮
            updateBottomButton()
        }
    }

    /**
     * Bottom padding example: in fullscreen with a reported navigation bar height of 0, padding is
     * dp_24 + dp_16. When not fullscreen it is only dp_16.
     */
    private fun initViews() = with(binding) {
        // 计算底部间距
        val paddingBottom = if (requireActivity().isFullscreen()) {
            (ImmersionBar.getNavigationBarHeight(requireActivity()).let {
                it.takeIf { 0 != it }
                    ?: run {
                        // 高度为 0 时使用默认高度
                        ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_24)
                    }
            }) + ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_16) // 再加上额外间距
        } else {
            ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_16)
        }
        // 设置间距
        contentLayout.setPadding(0, 0, 0, paddingBottom)

        rcvWishList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // No item animator, so updateItem rebinds a slot without a change animation.
        rcvWishList.itemAnimator = null // 特效为空 防止动画干扰
        rcvWishList.adapter = adapter

        // 按是否为主播本人适配列表高度
        if (isOwnWish()) {
            // The anchor's list uses the shorter dp_177 height, and viewers get dp_214.
            rcvWishList.setHeight(ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_177))
        } else {
            rcvWishList.setHeight(ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_214))
        }

        // 点击外部关闭
        touchOutside.setOnClickListener(DebouncedClickListener {
            // In Preview an outside tap always closes. In Edit it closes only if the list started
            // empty and still has no filled items, so a tap does not discard unsaved edits.
            when (mode) {
                WishMode.Preview -> {
                    handleBack()
                }

                WishMode.Edit -> {
                    // 于编辑模式中于无数据状态进行关闭
                    if (emptyWish && getWishData().getNotEmptyItems().isEmpty()) {
                        handleBack()
                    }
                }

                else -> {}
            }
        })

        // 查看所有规则
        ivWishRuleDesc.setOnClickListener(DebouncedClickListener {
            // 显示规则
            showWishRule()
        })

        // 显示支持者
        supporterLayout.setOnClickListener(DebouncedClickListener {
            // 显示排行榜
            showRankList()
        })

        // 联系守护者
        wishGuardianLayout.setOnClickListener(DebouncedClickListener {
            // 发送给愿望守护者
            contactGuardian()
        })

        tvWishGuardianName.setOnClickListener(DebouncedClickListener {
            // 发送给愿望守护者
            contactGuardian()
        })

        // 底部按钮点击处理
        bottomButton.setOnClickListener(DebouncedClickListener {
            // 修改或保存状态
            toggleEditMode()
        })
    }


    // 获取愿望单数据，无数据时使用空数据
    private fun getWishData(): WishListData {
        // Never returns null, so callers can read items and totals without null checks.
        return wishViewModel.getWishListData() ?: WishListData()
    }

    // 切换编辑模式
    private fun toggleEditMode() {
        // 非当前用户操作（防止他人切换我的列表编辑状态）
        if (!isOwnWish()) {
            // Viewers can never enter Edit or save, even though the button exists for them (it is
            // hidden in Preview).
            return
        }

        // 编辑模式切换
        if (WishMode.Edit == mode) {
            // 保存愿望单
            wishViewModel.saveWishList(
                viewLifecycleScope,
                wishListData = getWishData(),
                success = {
                    // 成功提示：操作成功！
                    ToastUtils.showToastRes(com.dalsato.res.R.string.toast_op_success)

                    // 愿望单已清空
                    if (getWishData().getNotEmptyItems().isEmpty()) {
                        handleBack() // 清空就关闭弹窗
                    } else {
                        // 是否变成空
                        emptyWish = getWishData().getNotEmptyItems().isEmpty()
                        // 切换为预览模式
                        mode = WishMode.Preview
                        // 更新愿望列表
                        binding.let { refreshWishData(getWishData()) }
                        // 更新底部按钮
                        updateBottomButton()
                    }

                    // 通知外部已保存
                    listener?.onSaved()
                },
                fail = { _, _ ->
                }
            )
        } else {
            // 切换为编辑模式
            mode = WishMode.Edit

            // 更新愿望单 Item
            refreshWishData(getWishData())

            // 更新底部按钮
            updateBottomButton()
        }
    }

    // 选择礼物
    private fun selectGiftForItem(position: Int, item: WishListItem) {
        // 未编辑不允许操作
        if (isOwnWish() && WishMode.Edit == mode) {
            // 更新礼物
            SelectGiftFragment.newInstance(
                childFragmentManager,
                R.id.fl_fragment_container,
                selectedGiftId = item.wishGiftVO?.giftId,
                selectedGiftNumber = item.needGiftCount,
                unavailableGiftIds = getWishData().getSelectedGiftIds().filter { it != item.wishGiftVO?.giftId },
                scene = SelectGiftFragment.SCENE_WISH
            )
                .listener = WishListFragmentSelectAction(item, this@WishListFragment, position)
        }
    }

    // 移除礼物
    private fun removeGiftFromItem(position: Int, item: WishListItem) {
        // 未编辑不允许操作
        if (isOwnWish() && WishMode.Edit == mode) {
            // 清除礼物
            item.wishGiftVO = null
            // 清除礼物所需数量
            item.needGiftCount = 0
            item.needGiftCount = 0
            // 更新礼物删除
            adapter.updateItem(position, item)
            // 更新愿望单总额
            updateTotalValue(getWishData().getTotalDiamondsPrice())
            // 更新保存按钮
            updateSaveButton()
        }
    }

    // 发送礼物
    private fun sendGiftToItem(item: WishListItem) {
        // 仅观众在预览模式下可赠送
        if (!isOwnWish() && WishMode.Preview == mode) {
            // 根据礼物 ID 获取礼物详情
            wishViewModel.getGiftDetail(
                viewLifecycleScope,
                item.wishGiftVO?.giftId ?: 0L,
                {
                    // On success the gift detail is logged, a click statistic with the gift and
                    // anchor IDs is recorded, and the gift is handed to the listener. Failures are
                    // ignored.
                    Logger.d("tag_wish", "click send gift=$it")
                    // 愿望单点击赠送礼物统计
                    StatisticsCenter.addEvent(
                        "wish_list_widget_gift_click",
                        mapOf(
                            "gift_id" to it.id,
                            "anchor_user_id" to anchorUserId
                        )
                    )
                    listener?.onGiftSent(anchorUserId, it)
                },
                { _, _ ->

                }
            )
        }
    }

    // 更新保存按钮
    private fun updateSaveButton() = with(binding) {
        // 在主播视图下提交保存数据
        if (isOwnWish() && WishMode.Edit == mode) {
            // If the list started empty, Save needs at least one filled item. Otherwise Save stays
            // enabled, so the anchor may save an emptied list, which then closes the panel after
            // saving.
            bottomButton.isEnabled = if (emptyWish) { // 原本为空
                // 从无到有：有列表且合格不为空
                getWishData().getNotEmptyItems().isNotEmpty()
            } else {
                // 原本有数据：直接放行
                true
            }
        }
    }

    // 更新底部修改或保存按钮
    private fun updateBottomButton() = with(binding) {
        // 更新为修改或保存
        when (mode) {
            // 预览模式
            WishMode.Preview -> {
                // In Preview only the anchor sees an enabled Modify button. For viewers the button
                // is hidden and disabled.
                if (isOwnWish()) { // 是当前用户才为修改
                    // 显示修改按钮
                    bottomButton.isVisible = true
                    // 预览时显示为修改按钮
                    bottomButton.setBackgroundResource(R.drawable.wish_modify_background)
                    // 文字颜色
                    bottomButton.setTextColor(ResourceUtils.getColor(R.color.wish_modify_text_color))
                    // 设置按钮文本
                    bottomButton.text = ResourceUtils.getString(R.string.text_modify_wish_list)
                    // 提交设置
                    bottomButton.isEnabled = true
                } else {
                    bottomButton.isVisible = false
                    bottomButton.isEnabled = false
                }
            }

            // 编辑模式
            WishMode.Edit -> {
                // 编辑时显示为保存按钮
                bottomButton.isVisible = true

                // 编辑时显示为保存按钮
                bottomButton.setBackgroundResource(R.drawable.wish_save_background)
                // 文字颜色
                bottomButton.setTextColor(ResourceUtils.getColor(R.color.wish_save_text_color))
                // 设置按钮文本
                bottomButton.text = ResourceUtils.getString(R.string.text_save_wish_list)
                // 更新提交状态
                updateSaveButton()
            }

            else -> {}
        }
    }


    // 设置愿望监听
    var listener: WishListListener? = null


    // 更新愿望守护者
    private fun bindGuardian(user: WishUserInfo?) = with(binding) {
        // Padding is reset to 0 because the empty-state branch below insets the same view by
        // dp_12.
        user?.let {
            rivWishGuardian.setPadding(0, 0, 0, 0)
            rivWishGuardian.loadImage(it.avatarUrl, com.dalsato.res.R.drawable.icon_placeholder, ImageLoadOptions.M)
            tvWishGuardianName.text = it.nickName
        } ?: run {
            // 空白头像不显示图片
            rivWishGuardian.clearImage()
            // 设置默认显示图标
            val iconPadding = ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_12)
            // Without a guardian, a placeholder icon is shown inset by dp_12 on each side, with a
            // tips text in place of a name.
            rivWishGuardian.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
            rivWishGuardian.setImageResource(R.drawable.icon_wish_supporter)
            tvWishGuardianName.text = ResourceUtils.getString(R.string.text_wish_guardian_tips)
        }
    }

    /**
     * Preview lists only filled items: the anchor sees them without a send button, and viewers see
     * one. Edit lists every slot, so empty ones can be filled. Flags are set on the items before
     * setItems.
     */
    private fun bindItems(wishListData: WishListData) {
        when (mode) {
            // 预览模式
            WishMode.Preview -> {
                // 只读数据
                if (isOwnWish()) {
                    val items = wishListData.getNotEmptyItems()
                    items.forEach {
                        // 只读模式
                        it.isEditMode = false
                        // 隐藏赠送
                        it.isSendGiftVisible = false
                    }
                    adapter.setItems(items)
                } else {
                    val items = wishListData.getNotEmptyItems()
                    items.forEach {
                        // 只读模式
                        it.isEditMode = false
                        // 显示赠送
                        it.isSendGiftVisible = true
                    }
                    adapter.setItems(items)
                }
            }

            // 编辑模式
            WishMode.Edit -> {
                val items = wishListData.getAllItems()
                items.forEach {
                    // 编辑模式
                    it.isEditMode = true
                    // 隐藏赠送
                    it.isSendGiftVisible = false
                }
                adapter.setItems(items)
            }

            else -> {}
        }
    }

    // 联系愿望守护者
    private fun contactGuardian() {
        // Does nothing when there is no guardian. Otherwise it passes the guardian's userNumber to
        // the host activity, if that activity implements LiveActivityListener.
        getWishData().wishGuardianVO?.let {
            (activity as? LiveActivityListener)?.onPageChanged(it.userNumber)
        }
    }

    // 监听返回按钮隐藏愿望单
    override fun notifyFragments() {
        // Called through LiveFragment and closes the panel.
        handleBack()
    }


    // 展示规则
    private fun showWishRule() {
        // A missing or blank rule URL shows a data-error toast. Otherwise the rule page opens in
        // the child container, sized to the panel's current height.
        AppViewModel.sysConfig?.wishRuleUrl?.let {
            if (it.isNotBlank()) {
                // 显示规则
                WishRuleFragment.newInstance(
                    childFragmentManager, R.id.fl_fragment_container,
                    wishRuleUrl = it, contentHeight = binding.sflContainer.height
                )
            } else {
                ToastUtils.showToastRes(com.dalsato.res.R.string.toast_data_error)
            }
        } ?: run {
            ToastUtils.showToastRes(com.dalsato.res.R.string.toast_data_error)
        }
    }

    // 展示排行榜
    private fun showRankList() {
        // 显示排行榜
        WishRankListFragment.show(
            childFragmentManager, R.id.fl_fragment_container,
            anchorUserId = anchorUserId, listTopHeight = binding.sflContainer.height
        )
    }

    // 更新愿望单所需价值
    private fun updateTotalValue(total: Int) = with(binding) {
        // The value text is pluralised by total, for example total 1 versus 3, and is only visible
        // and selected in Edit.
        tvWishGiftTotalValue.text = ResourceUtils.getQuantityString(
            R.plurals.text_wish_gift_value, total, total
        )

        // 仅编辑模式显示
        tvWishGiftTotalValue.isVisible = WishMode.Edit == mode

        // 更新选中状态
        tvWishGiftTotalValue.isSelected = WishMode.Edit == mode
    }

    // 更新愿望单
    private fun refreshWishData(wishListData: WishListData) {
        // 更新愿望单总额
        updateTotalValue(wishListData.getTotalDiamondsPrice())

        // 绑定愿望单数据
        bindItems(wishListData)

        // 绑定愿望守护者
        bindGuardian(wishListData.wishGuardianVO)
    }

    // 刷新排行榜
    private fun updateSupporters(supporterUsers: List<WishUserInfo>?) = with(binding) {
        // With supporters, the row is enabled and shows their avatars and count. Without them, the
        // row is disabled, so tapping it cannot open the ranking.
        if (!supporterUsers.isNullOrEmpty()) {// 返回列表不为空
            supporterLayout.isEnabled = true
            // 显示头像和标题
            uovWishSupporter.isVisible = true // 显示列表
            // 更新数据设置
            uovWishSupporter.setSupporterUsers(supporterUsers)
            tvWishSupporter.text = ResourceUtils.formatString(
                R.string.text_wish_supporter, supporterUsers.size
            )
            ivWishSupporter.isVisible = true // 显示图标
        } else {// 返回列表为空
            supporterLayout.isEnabled = false
            // 隐藏头像
            uovWishSupporter.isVisible = false // 隐藏列表
            uovWishSupporter.setSupporterUsers(null)
            tvWishSupporter.text = ResourceUtils.getString(R.string.text_wish_no_supporter)
            ivWishSupporter.isVisible = false // 隐藏图标
        }
    }

    companion object {
        /**
         * Same value as the log tag used in sendGiftToItem.
         */
        const val TAG = "tag_wish"

        /**
         * Builds the fragment with the anchor arguments and adds it under its class name.
         * commitAllowingStateLoss lets the add go through even after the host's state is saved.
         * The instance is returned so the caller can set listener.
         */
        fun newInstance(
            fragmentManager: FragmentManager, viewContainerId: Int,
            anchorUserId: String, anchorNickName: String
        ): WishListFragment {
            return WishListFragment().apply {
                arguments = bundleOf(
                    "anchorUserId" to anchorUserId,
                    "anchorNickName" to anchorNickName
                )
            }.also {
                fragmentManager.beginTransaction().add(
                    viewContainerId, it, WishListFragment::class.java.name
                ).commitAllowingStateLoss()
            }
        }
    }

    /**
     * The animated view is sflContainer, not binding.root.
     */
    override fun getContentView(): View? {
        // 使用外层内容进行动画
        return binding.sflContainer
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching. The fragment manager adds the returned root to the
        // container.
        binding = LayoutWishListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 是否为空
        emptyWish = getWishData().getNotEmptyItems().isEmpty()

        // initViews must run before initData, because initData's first render writes into views
        // and the adapter set up here.
        initViews()

        // 获取数据
        initData()
    }

    /**
     * WishListFragment 向外通信的接口
     */
    interface WishListListener {
        /**
         * Both callbacks have empty default bodies, so an implementer may override only the one it
         * needs.
         */
        fun onSaved() {}

        fun onGiftSent(anchorUserId: String, gift: Gift) {}
    }
}
