/*
 * Shows one gift's wall entry: its icon, which is gray until the count reaches finishCount, a
 * progress line, a ranked list of givers, and a bottom action area. The data comes from the
 * fragment arguments in onViewCreated and is replaced by GiftWallViewModel results on later
 * resumes and on global refresh events. Each result re-runs renderContent in full. Gift actions go
 * through the activity-scoped GiftViewModel with a quantity of 1, needCountToLit, needCountToTop
 * or a server-supplied giftCount. Top-ranking is first checked with getGiftWallStepTop.
 */
package com.dalsato.biz.chat.gift

import android.annotation.SuppressLint
import app.net.retrofit.ServiceLocator as RetrofitClient
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.UserSession
import live.api.LiveApi
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsato.account.model.UserInfo
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewLifecycleScope
import com.dalsato.biz.R
import com.dalsato.biz.databinding.LayoutGiftWallItemFragmentBinding
import com.dalsato.biz.live.api.model.Gift
import com.dalsato.biz.live.wish.fragment.CustomAnimationFragment
import com.dalsato.biz.live.wish.model.GiftWallDataInfo
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import jp.wasabeef.glide.transformations.GrayscaleTransformation
import kotlinx.coroutines.launch
import app.rtc.LiveFragment
import app.live.rtm.GlobalMessageHub
import app.util.ResourceUtils

class GiftWallItemFragment : CustomAnimationFragment(), LiveFragment {
    /**
     * Scoped to the hosting activity, so other fragments of that activity share this instance and
     * its send state.
     */
    private val giftViewModel by activityViewModels<com.dalsato.biz.chat.vm.GiftViewModel>()

    private val giftWallViewModel by activityViewModels<com.dalsato.biz.chat.vm.GiftWallViewModel>()

    private val apiService by lazy {
        RetrofitClient.create(LiveApi::class.java)
    }

    /**
     * Assigned in onCreateView. Reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LayoutGiftWallItemFragmentBinding
    /**
     * Every render and send method reads this. It is set from arguments in onViewCreated and
     * overwritten by the getData callback.
     */
    var giftWallData: GiftWallDataInfo? = null
    var giftUserAdapter: GiftWallUserListAdapter? = null

    /**
     * Stops the first onResume from fetching again, because onViewCreated has just rendered the
     * argument data. Every later resume refetches.
     */
    private var firstResume = true

    /**
     * Throws IllegalArgumentException when no user is in the session. Callers therefore assume a
     * logged-in viewer.
     */
    fun getCurrentUser(): UserInfo {
        return requireNotNull(UserSession.getUserInfo())
    }

    @SuppressLint("SetTextI18n")
    fun renderContent() {
        // Missing values count as 0. With count 3 and finishCount 5 the icon is drawn gray. With
        // both null, 0 >= 0 and the icon is drawn in color.
        val count = giftWallData?.count ?: 0
        val finishCount = giftWallData?.finishCount ?: 0
        if (count >= finishCount) {
            binding.giftIcon.loadImageWithOptions(
                giftWallData?.giftInfo?.iconUrl,
                options = ImageLoadOptions.M
            )
        } else {
            binding.giftIcon.loadImageWithOptions(
                giftWallData?.giftInfo?.iconUrl,
                options = ImageLoadOptions.M,
                transformation = GrayscaleTransformation()
            )
        }
        binding.progressText.text = HtmlCompat.fromHtml(
            ResourceUtils.getFormattedString(
                R.string.text_giftwall_progress,
                arrayOf(count, finishCount)
            ),
            HtmlCompat.FROM_HTML_MODE_LEGACY,
            null,
            null
        )
        // A new adapter is built on every render, so a refresh replaces the whole list rather than
        // merging into it.
        giftUserAdapter = GiftWallUserListAdapter()
        binding.recyclerView.adapter = giftUserAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        if (giftWallData?.list.isNullOrEmpty()) {
            // INVISIBLE keeps the list's space in the layout while the empty text shows.
            binding.recyclerView.visibility = View.INVISIBLE
            binding.emptyText.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.emptyText.visibility = View.GONE
            giftUserAdapter?.setItems(giftWallData?.list!!, giftWallData?.giftInfo?.iconUrl)
        }
        binding.backIcon.setOnClickListener(DebouncedClickListener { dismissWithAnimation() })
        binding.giftNameText.text = giftWallData?.giftInfo?.giftName
        binding.giftPriceText.text =
            "${giftWallData?.giftInfo?.diamondsPrice} ${ResourceUtils.getString2(com.dalsato.res.R.string.text_diamonds)}"
        binding.nicknameText.text = giftWallData?.currentUser?.user?.nickNameEx
        binding.headerImage.loadImageWithOptions(
            giftWallData?.currentUser?.user?.avatarUrl,
            options = ImageLoadOptions.M,
            circleCrop = true
        )
        // Gift type 1 is gated on nobility. Non-noble viewers get the unlock buttons instead of
        // the send and light or crown actions.
        when (giftWallData?.giftInfo?.giftType) {
            1 -> {
                if (getCurrentUser().isNoble) {
                    renderActions(binding)
                } else {
                    renderNobleActions(binding)
                }
            }
            else -> renderActions(binding)
        }
    }

    /**
     * Sends one unit of this gift to the host. It returns without feedback when giftInfo or giftId
     * is missing. A missing host id is sent as an empty string.
     */
    fun sendGift() {
        val giftInfo = giftWallData?.giftInfo ?: return
        val giftId = giftInfo.giftId ?: return
        val gift = Gift(
            id = giftId.toLong(),
            iconUrl = giftInfo.iconUrl,
            effects = giftInfo.effects,
            mp4Url = giftInfo.mp4Url,
        )
        giftViewModel.sendGift(getHostId().orEmpty(), gift, 1)
    }

    fun renderActions(binding: LayoutGiftWallItemFragmentBinding) {
        // With no entry for the current user, the whole bottom area is hidden and no send listener
        // is attached.
        if (giftWallData?.currentUser == null) {
            binding.bottomLayout.visibility = View.GONE
            return
        }
        binding.buttonText.text = ResourceUtils.getString2(com.dalsato.res.R.string.text_give_gift)
        // The viewer is top when their user id equals that of the first list entry, so the list
        // order is taken as the ranking.
        val isTop = giftWallData?.currentUser?.user?.userId == giftWallData?.list?.firstOrNull()?.user?.userId
        val isLight = giftWallData?.currentUser?.needLit == true
        val needToCount = giftWallData?.currentUser?.needCountToTop ?: 0
        val needToLight = giftWallData?.currentUser?.needCountToLit ?: 0
        // Actions appear only when the host is the user this wall belongs to and the viewer is not
        // that host. Otherwise every action view is hidden in the else branch.
        if (getHostId() == getArgUserInfo()?.userId && getHostId() != getCurrentUser().userId) {
            binding.giftButtonLayout.visibility = View.VISIBLE
            binding.buttonLayout.visibility = View.VISIBLE
            binding.bottomLayout.visibility = View.VISIBLE
            binding.userItem.root.visibility = View.VISIBLE
            // Checked in order: lighting takes precedence over crowning. The viewer's own
            // highlighted row shows only when lighting is not needed and they are already top.
            if (isLight) {
                binding.bottomLayout.visibility = View.VISIBLE
                binding.userItem.root.visibility = View.GONE
                binding.giftButtonText.text =
                    ResourceUtils.getString2(com.dalsato.res.R.string.text_one_click_light)
                binding.needText.text = HtmlCompat.fromHtml(
                    ResourceUtils.getFormattedString(
                        R.string.text_light_need,
                        arrayOf(needToLight)
                    ),
                    HtmlCompat.FROM_HTML_MODE_LEGACY,
                    null,
                    null
                )
                // Replaces any listener set by an earlier render, so the button always matches the
                // latest data.
                binding.giftButtonLayout.setOnClickListener(DebouncedClickListener {
                    lightGift()
                })
            } else if (!isTop) {
                binding.bottomLayout.visibility = View.VISIBLE
                binding.userItem.root.visibility = View.GONE
                binding.giftButtonText.text =
                    ResourceUtils.getString2(com.dalsato.res.R.string.text_one_click_crown)
                binding.needText.text = HtmlCompat.fromHtml(
                    ResourceUtils.getFormattedString(
                        R.string.text_crown_need,
                        arrayOf(needToCount)
                    ),
                    HtmlCompat.FROM_HTML_MODE_LEGACY,
                    null,
                    null
                )
                binding.giftButtonLayout.setOnClickListener(DebouncedClickListener {
                    toTop()
                })
            } else {
                binding.bottomLayout.visibility = View.GONE
                binding.userItem.root.visibility = View.VISIBLE
                binding.userItem.root.setBackgroundColor(
                    ResourceUtils.getColor(
                        com.dalsato.res.R.color.color_2F1182
                    )
                )
                val user = giftWallData?.currentUser?.user
                // Hard-coded because this branch is reached only when the viewer is the first list
                // entry.
                binding.userItem.tvRank.text = "1"
                binding.userItem.ivTopHeader.visibility = View.VISIBLE
                binding.userItem.ivCrow.visibility = View.VISIBLE
                binding.userItem.ivHeader.loadImageWithOptions(
                    user?.avatarUrl,
                    options = ImageLoadOptions.M,
                    circleCrop = true
                )
                binding.userItem.ivTop.visibility = View.VISIBLE
                binding.userItem.tvNickName.text = user?.nickNameEx
                binding.userItem.tvGiftCount.text = giftWallData?.currentUser?.count?.toString()
                binding.userItem.ivGift.loadImageWithOptions(
                    giftWallData?.giftInfo?.iconUrl,
                    options = ImageLoadOptions.M
                )
            }
            // In every branch above, the main button sends a single gift, separate from the light
            // or crown button.
            binding.buttonLayout.setOnClickListener(DebouncedClickListener {
                sendGift()
            })
        } else {
            // INVISIBLE rather than GONE keeps the gift button's space while the rest collapses.
            binding.giftButtonLayout.visibility = View.INVISIBLE
            binding.buttonLayout.visibility = View.GONE
            binding.bottomLayout.visibility = View.GONE
            binding.userItem.root.visibility = View.GONE
        }
    }

    /**
     * Both unlock controls open the noble detail route with scene "0" and the host id as
     * masterNumber. Visibility is left untouched, so what shows comes from the layout or an
     * earlier render.
     */
    fun renderNobleActions(binding: LayoutGiftWallItemFragmentBinding) {
        binding.buttonText.text =
            ResourceUtils.getString2(com.dalsato.biz.R.string.btn_unlock_noble)
        binding.giftButtonText.text =
            ResourceUtils.getString2(com.dalsato.biz.R.string.btn_unlock_noble)
        binding.buttonLayout.setOnClickListener(DebouncedClickListener {
            ARouter.getInstance().build("/biz/nobleDetail")
                .withString("scene", "0")
                .withString("masterNumber", getHostId()).navigation()
        })
        binding.giftButtonText.setOnClickListener(DebouncedClickListener {
            ARouter.getInstance().build("/biz/nobleDetail")
                .withString("scene", "0")
                .withString("masterNumber", getHostId()).navigation()
        })
    }

    /**
     * Sends exactly needCountToLit units in one call. With needCountToLit 7, one sendGift carries
     * quantity 7. It returns when that count or the gift id is missing.
     */
    fun lightGift() {
        val needCountToLit = giftWallData?.currentUser?.needCountToLit ?: return
        val giftId = giftWallData?.giftInfo?.giftId ?: return
        val gift = Gift(
            id = giftId.toLong(),
            iconUrl = giftWallData?.giftInfo?.iconUrl,
            effects = giftWallData?.giftInfo?.effects,
            mp4Url = giftWallData?.giftInfo?.mp4Url,
        )
        giftViewModel.sendGift(getHostId().orEmpty(), gift, needCountToLit)
    }

    /**
     * Asks the server whether needCountToTop units reach the top for this gift and the argument
     * user. It then either sends directly or asks the viewer to confirm the amount the server
     * returns.
     */
    fun toTop() {
        // Launched in the view lifecycle scope, so the request is cancelled if the view is
        // destroyed before it returns.
        viewLifecycleScope.launch {
            val repo = apiService.getGiftWallStepTop(
                mapOf(
                    "giftId" to giftWallData?.giftInfo?.giftId.toString(),
                    "giftCount" to giftWallData?.currentUser?.needCountToTop.toString(),
                    "chatNumber" to getArgUserInfo()?.userId.toString()
                )
            )
            // A failed response ends the coroutine with no message and no send.
            if (repo.isSuccess()) {
                val data = repo.data ?: return@launch
                // Only an explicit false sends directly. A null needMore, like true, goes to the
                // confirmation dialog.
                if (data.needMore == false) {
                    val giftId = giftWallData?.giftInfo?.giftId ?: return@launch
                    val gift = Gift(
                        id = giftId.toLong(),
                        iconUrl = giftWallData?.giftInfo?.iconUrl,
                        effects = giftWallData?.giftInfo?.effects,
                        mp4Url = giftWallData?.giftInfo?.mp4Url,
                    )
                    // Sends the locally known needCountToTop, not a server value. The outer checks
                    // already required currentUser data for this path.
                    giftViewModel.sendGift(getHostId().orEmpty(), gift, giftWallData?.currentUser?.needCountToTop!!)
                } else {
                    // The title is formatted with the server's giftCount and the gift name. For
                    // example, giftCount 12 yields a title built from 12 and the name, and
                    // confirming sends 12 units.
                    val title = ResourceUtils.getFormattedString(
                        com.dalsato.res.R.string.text_title_gifts,
                        arrayOf(data.giftCount, giftWallData?.giftInfo?.giftName.orEmpty())
                    )
                    val subTitle = "(${giftWallData?.giftInfo?.diamondsPrice}${
                        ResourceUtils.getString2(com.dalsato.res.R.string.text_diamonds)
                    })"
                    // Hosted in this fragment's child manager, so the dialog goes away with this
                    // fragment.
                    GiftWallTopDialogFragment.show(
                        childFragmentManager,
                        R.id.fl_fragment_container,
                        title,
                        subTitle
                    ) {
                        // The confirm callback re-reads giftWallData, so a refresh while the
                        // dialog is open changes the gift used but not the count from data.
                        giftWallData?.giftInfo?.giftId?.let { giftId ->
                            giftViewModel.sendGift(
                                getHostId().orEmpty(),
                                Gift(
                                    id = giftId.toLong(),
                                    iconUrl = giftWallData?.giftInfo?.iconUrl,
                                    effects = giftWallData?.giftInfo?.effects,
                                    mp4Url = giftWallData?.giftInfo?.mp4Url,
                                ),
                                data.giftCount.toInt()
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the inner content layout rather than the root to the base class.
     */
    override fun getContentView(): View = binding.contentLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment manager adds the returned root to the
        // container.
        binding = LayoutGiftWallItemFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume after the first, for example after returning from the noble
        // detail screen.
        if (!firstResume) {
            getData()
        }
        firstResume = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments survive fragment recreation, so this reload restores the last data passed to
        // show, not data fetched later.
        giftWallData = arguments?.getParcelable(KEY_ARGUMENT_GIFT_DATA)
        renderContent()
        // Tied to viewLifecycleOwner so the observer is removed with the view. Each refresh event
        // triggers a full fetch and re-render.
        GlobalMessageHub.refreshEvents.observe(viewLifecycleOwner) {
            getData()
        }
    }

    /**
     * Fetches fresh wall data for the current gift id. It does nothing when there is no id. The
     * callback swaps in the result and re-renders everything, including listeners.
     */
    fun getData() {
        viewLifecycleScope.launch {
            if (giftWallData?.giftInfo?.giftId == null) {
                return@launch
            }
            giftWallViewModel.getGiftItemFragment(
                giftWallData?.giftInfo?.giftId!!.toLong()
            ) {
                giftWallData = it
                renderContent()
            }
        }
    }

    private fun getHostId(): String? {
        return arguments?.getString(KEY_HOST_ID)
    }

    private fun getArgUserInfo(): UserInfo? {
        return arguments?.getParcelable(KEY_ARGUMENT_USER_INFO)
    }

    companion object {
        private const val KEY_ARGUMENT_GIFT_DATA = "giftWallGiftData"
        private const val KEY_HOST_ID = "hostId"
        private const val KEY_ARGUMENT_USER_INFO = "key_user_info"

        /**
         * Adds, rather than replaces, a new item fragment over the container, tagged with the
         * class name. commitAllowingStateLoss avoids a crash when called after state is saved, but
         * then the add can be lost on restore.
         */
        fun show(
            fragmentManager: FragmentManager,
            containerId: Int,
            giftWalData: GiftWallDataInfo?,
            userInfo: UserInfo?,
            hostId: String?
        ) {
            // All three values go into the arguments bundle so that getHostId, getArgUserInfo and
            // onViewCreated can read them back after recreation.
            val fragment = GiftWallItemFragment().apply {
                arguments = bundleOf(
                    KEY_ARGUMENT_GIFT_DATA to giftWalData,
                    KEY_ARGUMENT_USER_INFO to userInfo,
                    KEY_HOST_ID to hostId
                )
            }
            fragmentManager.beginTransaction()
                .add(containerId, fragment, GiftWallItemFragment::class.java.name)
                .commitAllowingStateLoss()
        }
    }
}
