/*
 * Displays one user's profile, identified by the "userId" intent extra, and loads the data through
 * UserProfileViewModel. onCreate wires the views, registers the LiveData observers and then starts
 * loading, and the user-info result switches the screen between its loading, content and error
 * states. Each scroll of the collapsing app bar stores its offset in verticalOffset, and
 * updateFollowButtons reads that offset to decide whether the title-bar follow button shows.
 * Banner auto-scroll runs only between onStart and onStop, and is started again whenever new cover
 * images are bound.
 */
package com.dalsato.biz.me.user

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalsato.account.model.UserInfo
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.BarConfig
import com.dalsato.base.ui.SimpleStateView
import com.dalsato.base.ui.banner.BannerAdapter
import com.dalsato.base.utils.ext.bindMagicIndicator
import com.dalsato.base.utils.ext.dpIntToPxFloat
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.databinding.LayoutUserProfileActivityBinding
import com.dalsato.biz.live.dialog.ReportDialogFragment
import com.dalsato.biz.me.adapter.BottomVpAdapter
import com.dalsato.biz.me.viewmodel.UserProfileViewModel
import com.google.android.material.appbar.AppBarLayout
import app.cover.CoverItem
import gender.Gender
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import app.tabs.ViewPagerTitleAdapter
import app.live.LiveController
import app.live.LiveRoomSource
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.anim.playSvga
import status.LineStatus
import me.ui.TabItem
import app.toast.ToastUtils2
import app.account.LoginHelper
import app.chat.PrivateChatHelper
import app.account.UserSession
import app.util.ResourceUtils
import kotlin.math.abs
import com.dalsato.res.R as AppRes
import com.dalsato.biz.R as BizRes

/**
 * Opened through ARouter at this path, and the caller supplies the profile owner's id as the
 * "userId" string extra.
 */
@Route(path = "/biz/userProfile")
class UserProfileActivity : AbsBaseActivity() {
    private val binding by lazy {
        LayoutUserProfileActivityBinding.inflate(layoutInflater)
    }
    private val viewModel: UserProfileViewModel by viewModels()
    private val userId by lazy {
        // A missing extra falls back to an empty string, which is still sent to the view model and
        // compared with the session user id.
        intent?.getStringExtra("userId") ?: ""
    }

    private val circleNavigator by lazy {
        CircleNavigator(this).apply {
            setCircleColor(ResourceUtils.getColor(AppRes.color.white_60))
        }
    }
    private val bannerAdapter by lazy {
        BannerAdapter<CoverItem>(binding.picViewpager, bindImage = { imageView, item ->
            imageView.loadImageWithOptions(url = item.getImageUrl())
        })
    }
    /**
     * This one list instance feeds both the bottom pager adapter and the tab title adapter, so
     * pages and tab titles match by index.
     */
    private val bottomItems by lazy {
        emptyList<TabItem>()
    }

    private val bottomAdapter by lazy {
        BottomVpAdapter(this, bottomItems ,userId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Views and adapters are wired before any data arrives, and the observers are registered
        // before the request starts, so the first result is not missed.
        bindViews()
        observeData()
        loadData()
    }

    override fun onStart() {
        super.onStart()
        // Auto-scroll is paused in onStop so the banner does not page while the screen is hidden.
        bannerAdapter.startAutoScroll()
    }

    override fun onStop() {
        super.onStop()
        bannerAdapter.stopAutoScroll()
    }

    override fun getBarConfig(): BarConfig {
        return BarConfig(
            0,
            ResourceUtils.getColor(AppRes.color.windowBackground),
            BarConfig.DarkModeType.Dark,
            BarConfig.DarkModeType.Dark,
            false,
            false,
            binding.statusBarView
        )
    }

    private fun loadData() {
        showLoading()
        viewModel.loadUserInfo(userId)
    }

    private fun observeData() {
        // A null userInfo counts as failure: any non-blank error message is toasted and the
        // retryable error state is shown.
        viewModel.userInfoLiveData.observe(this) { info ->
            if (info.userInfo != null) {
                showContent()
                bindUserInfo(info.userInfo)
            } else {
                ToastUtils2.showToastIfNotBlank(info.errorInfo?.message)
                showError()
            }
        }
        viewModel.followStateLiveData.observe(this) { state ->
            if (state.isFollow) {
                ToastUtils2.showToastRes(BizRes.string.follow_success)
                // updateFollowButtons reads the view model's userInfo, not this state object, to
                // decide which follow buttons to show.
                updateFollowButtons()
            } else {
                ToastUtils2.showToastIfNotBlank(state.message)
            }
        }
    }

    private fun showContent() {
        binding.contentLayout.visibility = View.VISIBLE
        // llBottom is hidden here because bindUserInfo, which runs straight after, decides whether
        // it shows.
        binding.llBottom.visibility = View.GONE
        binding.stateView.visibility = View.GONE
        binding.stateView.setOnClickListener(null)
    }
    private fun showError() {
        binding.contentLayout.visibility = View.GONE
        binding.llBottom.visibility = View.GONE
        binding.stateView.visibility = View.VISIBLE
        binding.stateView.setThrottledClickListener {
            // Retry goes back through loadData, which first switches to the loading state and
            // removes this listener.
            loadData()
        }
        binding.stateView.showState(
            SimpleStateView.State.EmptyState(
                ResourceUtils.getString2(AppRes.string.toast_data_error)
            )
        )
    }
    private fun showLoading() {
        binding.contentLayout.visibility = View.GONE
        binding.llBottom.visibility = View.GONE
        binding.stateView.visibility = View.VISIBLE
        // The listener is cleared so that taps during loading cannot start a second request.
        binding.stateView.setOnClickListener(null)
        binding.stateView.showState(SimpleStateView.State.LoadingState())
    }
    fun bindUserInfo(userInfo: UserInfo) {
        binding.tvNameTitle.text = userInfo.nickNameEx
        binding.tvNameBig.text = userInfo.nickNameEx

        updateFollowButtons()

        //  banner
        bindCoverImages(userInfo)

        // fans
        binding.tvFans.text = ResourceUtils.getFormattedString(
            BizRes.string.fans,
            arrayOf("${userInfo.fansTotal}")
        )
        //  special effects
        binding.specialTagView.bindSpecialEffects(
            false,
            accountId = userInfo.accountId,
            specialEffects = userInfo.selfSpecialEffectsVO,
            forceShowID = true,
            gender = userInfo.gender ?: Gender.Unknown,
            age = userInfo.age,
        )

        // Viewing your own profile hides the whole bottom bar, so neither the live entry nor the
        // chat entry shows.
        val isSelf = UserSession.getCurrentUserId() == userId

        if (isSelf) {
            binding.llBottom.visibility = View.GONE
        } else {
            // whether the user is live right now
            val isOnline = userInfo.lineStatus == LineStatus.Live.code()
            // true: show chat button
            val isHost = UserSession.isLiveHost() || userInfo.isUserTypeHost
            // When online or host, show the bottom bar
            if (!isOnline && !isHost){
                binding.llBottom.visibility = View.GONE
            }else{
                binding.llBottom.visibility = View.VISIBLE
                binding.llLive.visibility = if (isOnline) View.VISIBLE else View.GONE
                binding.llChat.visibility = if (isHost) View.VISIBLE else View.GONE
                if (isOnline){
                    binding.rivLiveAvatar.loadImageWithOptions(
                        url = userInfo.avatarUrl,
                        placeholder = AppRes.drawable.icon_placeholder_black,
                        options = ImageLoadOptions.M
                    )
                    binding.svgaLive.playSvga("live_white.svga")
                }

            }
        }
    }
    /**
     * The avatar is added at the front only when at least one cover image exists. For example, two
     * covers give three pages with the avatar first, while no covers give an empty banner with
     * zero indicator circles.
     */
    private fun bindCoverImages(userInfo: UserInfo) {
        val list = ArrayList<CoverItem>()
        userInfo.coverImages?.forEach { coverImage ->
            list.add(CoverItem(coverImage.imageUrl))
        }
        if (list.isNotEmpty()) {
            list.add(0, CoverItem(userInfo.avatarUrl))
        }
        bannerAdapter.setItems(list)
        bannerAdapter.startAutoScroll()
        // indicator
        circleNavigator.setCircleCount(list.size)
        circleNavigator.notifyDataSetChanged()
        // A single page needs no indicator, so the indicator is shown only for two or more pages.
        binding.pictureIndicator.visibility = if (list.size > 1) View.VISIBLE else View.GONE
    }
    /**
     * Holds the last app bar offset, written by the offset listener and read by
     * updateFollowButtons. It is 0 until the first callback and negative while the bar is
     * collapsed.
     */
    private var verticalOffset: Int = 0
    private fun updateFollowButtons() {
        val userInfo = viewModel.userInfo
        // With no loaded info, or on your own profile, both follow buttons stay hidden.
        if (userInfo != null && userInfo.userId != UserSession.getCurrentUserId()) {
            binding.stvFollow.visibility = if (userInfo.isFollow) View.GONE else View.VISIBLE
            if (userInfo.isFollow) {
                binding.stvFollowTitle.visibility = View.GONE
            } else {
                // the title follow button shows once the main one has scrolled under the title bar
                val result = binding.picViewpager.height + binding.stvFollow.bottom - binding.toolbar.height
                val i = result - Math.abs(verticalOffset)
                binding.stvFollowTitle.visibility = if (i < 1) View.VISIBLE else View.GONE
            }
        } else {
            binding.stvFollow.visibility = View.GONE
            binding.stvFollowTitle.visibility = View.GONE
        }

    }

    private fun bindViews() {

        binding.ivBack.setThrottledClickListener { finish() }
        // This button and stvFollow do the same thing: log in if needed, then ask the view model
        // to follow the user.
        binding.stvFollowTitle.setThrottledClickListener {
            LoginHelper.checkAndLogin(
                supportFragmentManager,
                onLoginSuccess = { viewModel.setFollowState(1, userId) }
            )
        }

        // The report entry is hidden on your own profile.
        binding.ivMore.visibility = if (UserSession.getCurrentUserId() == userId) View.GONE else View.VISIBLE
        binding.ivMore.setThrottledClickListener {
            // Report
            val userId = this.userId
            ReportDialogFragment.show(supportFragmentManager, userId)
        }
        binding.stvFollow.setThrottledClickListener {
            LoginHelper.checkAndLogin(
                supportFragmentManager,
                onLoginSuccess = { viewModel.setFollowState(1, userId) }
            )
        }
        binding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            this.verticalOffset = verticalOffset
            val titleHeight = binding.toolbar.height

            // The fade starts 10dp above the big name and ends at its bottom edge, and
            // currentBottom is how far down the content the toolbar's lower edge has reached.
            val startBottom = binding.tvNameBig.top - dpIntToPxFloat(10)
            val endBottom = binding.tvNameBig.bottom

            // Example: toolbar 150, name top 400, name bottom 460 and 10dp = 30px give a start of
            // 370 and an end of 460. An offset of -265 gives currentBottom 415, so alpha = 45 / 90
            // = 0.5.
            val currentBottom = titleHeight + abs(verticalOffset)

            when {
                currentBottom < startBottom -> {
                    binding.statusBarView.alpha = 0f
                    binding.titleBackground.alpha = 0f
                    binding.tvNameTitle.alpha = 0f
                }
                currentBottom > endBottom -> {
                    binding.statusBarView.alpha = 1f
                    binding.titleBackground.alpha = 1f
                    binding.tvNameTitle.alpha = 1f
                }
                else -> {
                    // The divisor is always at least 10dp, since the name's bottom is never above
                    // its top, so it cannot be zero.
                    val alpha = (currentBottom - startBottom) / (endBottom - startBottom)
                    binding.statusBarView.alpha = alpha
                    binding.titleBackground.alpha = alpha
                    binding.tvNameTitle.alpha = alpha
                }
            }
            // Runs on every offset change so the title follow button appears as soon as the main
            // one scrolls under the toolbar.
            updateFollowButtons()
        })

        binding.llLive.setThrottledClickListener {
            // Joining a live room needs no login check here, unlike following or chatting.
            LiveController.joinRoom(this, userId, source = LiveRoomSource.UserProfile.code())
        }

        binding.llChat.setThrottledClickListener {
            LoginHelper.checkAndLogin(
                supportFragmentManager,
                onLoginSuccess = { PrivateChatHelper.openChat(userId) }
            )
        }

        binding.picViewpager.adapter = bannerAdapter

        binding.pictureIndicator.navigator = circleNavigator
        // Links banner page changes to the circle indicator.
        binding.picViewpager.bindMagicIndicator(binding.pictureIndicator)

        // bottom tab
        binding.bottomVp.adapter = bottomAdapter
        // Swiping is disabled, so the bottom pages change only through the tab indicator.
        binding.bottomVp.isUserInputEnabled = false

        binding.tabIndicator.navigator = CommonNavigator(this).apply {
            isAdjustMode = false
            isFollowTouch = false
            isSkimOver = true
            isSmoothScroll = true
            setScrollToVisibleOffset(1)
            // Tab titles come from the same bottomItems list the pager adapter was built with.
            adapter = ViewPagerTitleAdapter(binding.bottomVp, bottomItems)
        }
        binding.bottomVp.bindMagicIndicator(binding.tabIndicator)
    }

}
