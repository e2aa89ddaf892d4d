/*
 * Binds one recommendation card for a user-generated chapter. It shows a carousel of cover images
 * with indicator dots, a play overlay that follows the shared audio client, the author area, and
 * like and share counts. onPreload registers the lifecycle observer and the click handlers, onBind
 * fills the views from a RecommendItemInfo, and onBindWithPayload refreshes a single area.
 * onPageSelected and onPageUnSelected start and stop auto-scroll, audio and author-detail loading,
 * while lifecycle resume and pause also drive auto-scroll. ugcInfo is the shared state, and the
 * click handlers read it at click time, so they act on whatever item is currently bound.
 */
package com.dalsato.soda.biz.main.recommend.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsato.account.model.UserInfo
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.base.ui.banner.BannerAdapter
import com.dalsato.base.utils.ext.setHeight
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.player.audio.core.AudioPlayer
import com.dalsato.res.R
import com.dalsato.soda.api.main.recommend.RecommendItemInfo
import com.dalsato.soda.api.main.recommend.RecommendUgcInfo
import com.dalsato.soda.biz.audio.manager.AudioClientManager
import com.dalsato.soda.databinding.LayoutRecommendUgcItemViewBinding
import app.audio.PlayerState
import app.audio.isActive
import app.share.ShareUtils
import app.live.LiveController
import app.anim.playSvga
import app.anim.startOrStop
import app.account.LoginHelper
import app.account.UserSession
import app.util.CountFormatter
import app.util.ResourceUtils
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import app.banner.BannerItem
import status.LineStatus

/**
 * UGC 视图持有者
 *
 * 功能包含：
 * - 自动轮播 Banner (ViewPager2)
 * - 指示器渲染与高亮
 * - 音频播放状态绑定（点击图片开始/暂停、未播放自动播放）
 * - 用户信息展示、关注、点赞、分享
 * - 页面选中后加载作者详情
 */
class UgcViewHolder(
    owner: LifecycleOwner,
    adapter: RecyclerView.Adapter<*>,
    val binding: LayoutRecommendUgcItemViewBinding
) : AbsMediaViewHolder(owner, adapter, binding.root), LifecycleEventObserver {

    /** 当前绑定的 UGC 信息 */
    private var ugcInfo: RecommendUgcInfo? = null

    /** 图片 Banner 适配器 */
    private val bannerAdapter = BannerAdapter<ImageItem>(binding.viewPager) { imageView, item ->
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Each carousel page loads its cover center-cropped, with a cross-fade, at the XXL size
        // option.
        imageView.loadImageWithOptions(
            item.imageUrl,
            options = ImageLoadOptions.XXL,
            crossFade = true
        )
    }.apply {
        // Tapping any image pauses only when the player is active and its current audio id equals
        // this card's chapterId. Every other case, including a null ugcInfo or another chapter
        // playing, calls startAudio(false), unlike the true passed when the page is selected.
        onItemClick = { _, _ ->
            //点击切换播放暂停状态，正在播放则暂停，否则开始
            val playerState = AudioClientManager.playerState
            val currentAudioId = AudioClientManager.currentAudioId
            if (playerState.isActive() && currentAudioId == ugcInfo?.chapterId) {
                pauseAudio()
            } else {
                startAudio(false)
            }
        }
        // Keeps the dot row in step with the carousel page.
        onItemSelected = { position, _ ->
            highlightIndicator(position)
        }
    }

    /** 播放状态标记，页面选中时重置 */
    private var playingFlag:Boolean? = null

    /**
     * 构建/刷新指示器点。
     * 数量变动时重建。
     */
    private fun buildIndicators(size: Int) {
        // The row is rebuilt only when the dot count changes: going from 3 covers to 3 keeps the
        // existing dots, while going from 3 to 1 rebuilds a single dot and hides the row.
        // Visibility and swipe input are updated only inside this branch.
        if (binding.indicators.childCount != size) {
            binding.indicators.removeAllViews()
            val height = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_3)
            repeat(size) {
                val view = ImageView(context).apply {
                    background = ResourceUtils.getDrawable(com.dalsato.soda.R.drawable.icon_indicator_drawable)
                    // A zero width with weight 1 makes every dot take an equal share of the row
                    // width, at a 3dp height.
                    layoutParams = LinearLayout.LayoutParams(0, height, 1.0f)
                }
                binding.indicators.addView(view)
            }
            // With one image the row is hidden and swiping is disabled, so the carousel cannot be
            // dragged.
            binding.indicators.visibility = if (size > 1) View.VISIBLE else View.GONE
            binding.viewPager.isUserInputEnabled = size > 1
        }
    }

    /** 高亮当前位置指示点 */
    private fun highlightIndicator(position: Int) {
        // A hidden row is skipped, so the dots' selected state is only changed while more than one
        // image is shown.
        if (binding.indicators.visibility == View.VISIBLE) {
            binding.indicators.children.forEachIndexed { index, view ->
                view.isSelected = index == position
            }
        }
    }

    /**
     * 播放器状态回调：仅关注当前章节。
     *
     * @param audioPlayer 播放器实例（未使用）
     * @param audioEntity 当前播放的音频数据
     * @param state 播放状态
     */
    override fun onPlayerStateChanged(
        audioPlayer: AudioPlayer,
        audioEntity: AudioEntity,
        state: PlayerState
    ) {
        // State from any other audio entity resets this card's button to visible, so a card shows
        // the playing state only for its own chapter.
        if (ugcInfo != null && audioEntity.id == ugcInfo!!.chapterId) {
            updatePlayButton(state.isActive())
        } else {
            updatePlayButton(false)
        }
    }

    /**
     * 播放/暂停按钮图标显隐逻辑
     */
    fun updatePlayButton(playing: Boolean) {
        // The play icon is hidden while playing and shown while idle or paused.
        binding.ivPlay.visibility =
            if (playing) View.GONE else View.VISIBLE
    }

    /**
     * 更新点赞状态与数量
     */
    fun updateLikeState(ugcInfo: RecommendUgcInfo?) {
        // A null ugcInfo or a likeStatus that is not true shows the like as unselected.
        binding.ivLike.isSelected = ugcInfo?.likeStatus == true
        binding.tvLike.text = CountFormatter.formatCount(ugcInfo?.likeQty)
    }

    /**
     * 更新分享数量
     */
    fun updateShareCount(ugcInfo: RecommendUgcInfo?) {
        binding.tvShare.text = CountFormatter.formatCount(ugcInfo?.shareQty)
    }

    /**
     * 更新作者信息
     * @param userInfo      作者信息
     */
    fun updateAuthor(userInfo: UserInfo?) {
        if (userInfo != null) {
            // A live author gets the looping live animation; otherwise the animation is stopped
            // and hidden.
            if (userInfo.lineStatus == LineStatus.Live.code) {
                binding.svgaView.visibility = View.VISIBLE
                binding.svgaView.playSvga("live.svga")
            } else {
                binding.svgaView.startOrStop(true)
                binding.svgaView.visibility = View.GONE
            }
            binding.tvDesc.text = ResourceUtils.getString(
                com.dalsato.soda.R.string.text_fans,
                CountFormatter.formatCount(userInfo.fansTotal ?: 0)
            )
            // Follow shows only for an author who is not yet followed and is not the signed-in
            // user; INVISIBLE keeps its layout space.
            binding.stvFollow.visibility = if (!userInfo.isFollow && UserSession.getUserId() != userInfo.userId) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        } else {
            // Placeholder state used before author details load: no animation, "0" fans and no
            // follow button.
            binding.svgaView.startOrStop(true)
            binding.svgaView.visibility = View.GONE
            binding.tvDesc.text = ResourceUtils.getString(
                com.dalsato.soda.R.string.text_fans,
                "0"
            )
            binding.stvFollow.visibility = View.INVISIBLE
        }
    }

    /**
     * 每次复用时调用，若 ViewPager2 尚未指定 Adapter 则绑定。
     */
    override fun onBind(item: RecommendItemInfo) {
        super.onBind(item)
        ugcInfo = item.ugcAlbumChapter
        // The banner adapter is attached once and reused across rebinds.
        if (binding.viewPager.adapter == null){
            binding.viewPager.adapter = bannerAdapter
        }
        // One ImageItem per cover URL; with no covers the list is empty.
        val items = mutableListOf<ImageItem>().apply {
            ugcInfo?.chapterCoverUrls?.forEach {
                add(ImageItem(it))
            }
        }
        // Dots are rebuilt before the items are set and the position reset, so later highlighting
        // works on the new row.
        buildIndicators(items.size)
        bannerAdapter.setItems(items)
        bannerAdapter.resetToMiddle()
        // ---------------- 顶部标题 ----------------
        binding.tvBigTitle.text = ugcInfo?.chapterName
        // ---------------- 作者区域 ----------------
        binding.rivImage.loadImageWithOptions(
            ugcInfo?.userInfo?.avatarUrl,
            R.drawable.icon_placeholder,
            options = ImageLoadOptions.M,
            crossFade = true
        )
        binding.tvTitle.text = ugcInfo?.userInfo?.nickNameEx
        // The full author area is filled only after onPageSelected has loaded the details and set
        // userDetailLoaded; until then the placeholder state is shown.
        if (ugcInfo?.userDetailLoaded == true) {
            updateAuthor(ugcInfo?.userInfo)
        } else {
            updateAuthor(null)
        }
        // ---------------- 底部操作区 ----------------
        updateLikeState(ugcInfo)
        updateShareCount(ugcInfo)
    }

    /**
     * 局部更新。
     */
    override fun onBindWithPayload(
        item: RecommendItemInfo,
        payload: Any
    ) {
        super.onBindWithPayload(item, payload)
        // Each payload string refreshes one area; any other payload only reaches the base class.
        if (payload == "payload_author") {
            updateAuthor(item.ugcAlbumChapter?.userInfo)
        } else if (payload == "payload_like") {
            updateLikeState(item.ugcAlbumChapter)
        } else if (payload == "payload_share") {
            updateShareCount(item.ugcAlbumChapter)
        }
    }

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (event) {
            // Auto-scroll also follows the owner's resume and pause.
            Lifecycle.Event.ON_RESUME -> {
                bannerAdapter.startAutoScroll()
            }

            Lifecycle.Event.ON_PAUSE -> {
                bannerAdapter.stopAutoScroll()
            }
            Lifecycle.Event.ON_DESTROY -> {
                // Removes this observer when the owner is destroyed.
                source.lifecycle.removeObserver(this)
            }
            else -> {}
        }
    }

    /**
     * 注册生命周期监听，设置底部高度与各点击事件。
     */
    override fun onPreload() {
        super.onPreload()
        // Paired with the removal in onViewRecycled and on ON_DESTROY.
        owner.lifecycle.addObserver(this)
        // Bottom view height is 54dp plus screenHeight.
        binding.bottomView.setHeight(ResourceUtils.getDimensionPixelSize2(R.dimen.dp_54) + screenHeight)
        // Opens the author's profile by userId; does nothing while no author is bound.
        binding.userMask.setThrottledClickListener {
            ugcInfo?.userInfo?.let {
                ARouter.getInstance()
                    .build("/biz/userProfile")
                    .withString("userId", it.userId)
                    .navigation()
            }
        }
        // Following requires login, then sends state 1 for the author's userId.
        binding.stvFollow.setThrottledClickListener {
            ugcInfo?.userInfo?.let { userInfo ->
                LoginHelper.checkAndLogin(baseActivity.supportFragmentManager, onLoginSuccess = {
                    followViewModel.setFollowState(1, userInfo.userId)
                })
            }
        }
        binding.ivLike.setThrottledClickListener {
            // The item is captured before login, so the like request targets the card tapped even
            // if the holder is rebound meanwhile. It flips isLike() and uses chapterId 0 when that
            // id is null.
            val currentUgcInfo = this.ugcInfo
            if (currentUgcInfo != null) {
                LoginHelper.checkAndLogin(baseActivity.supportFragmentManager, onLoginSuccess = {
                    recommendViewModel.changeLike(currentUgcInfo.chapterId?:0, !currentUgcInfo.isLike())
                })
            }
        }
        binding.ivShare.setThrottledClickListener {
            ugcInfo?.let {
                // Shares the text, then reports the share. The callback writes the returned count
                // into whatever ugcInfo is bound when the result arrives.
                ShareUtils.shareText(content = it.getShareText())
                shareChapter(it.chapterId ?: 0L) { result ->
                    ugcInfo?.shareQty = result.shareQty
                }
            }
        }
    }

    /**
     * 页面选中时执行：上报曝光、加载作者详情、启动轮播并播放音频。
     */
    override fun onPageSelected() {
        super.onPageSelected()
        // Impression event; missing album or chapter ids are sent as 0.
        StatisticsCenter.addEvent(
            "recommend_page_impr",
            mapOf(
                "card_type" to "ugc",
                "album_id" to (ugcInfo?.albumId ?: 0L),
                "chapter_id" to (ugcInfo?.chapterId ?: 0L)
            )
        )
        // Title is selected only while this page is selected and cleared in onPageUnSelected.
        binding.tvTitle.isSelected = true
        playingFlag = null
        // Author details are requested by userId, or by an empty string when it is unknown. The
        // callback only stores the data and sets the flag that onBind checks.
        startUpdateUserDetail(ugcInfo?.userInfo?.userId ?: "") {
            ugcInfo?.userInfo = it
            ugcInfo?.userDetailLoaded = true
        }

        // The audio listener is bound before audio starts, so state changes reach
        // onPlayerStateChanged.
        bindAudioListener()
        bannerAdapter.startAutoScroll()

        // 处于直播间时不自动播放音频，仅显示播放按钮
        if (LiveController.isInRoom) {
            updatePlayButton(false)
        } else {
            startAudio(true)
        }
    }

    /**
     * 页面取消选中时停止轮播与音频，并取消相关任务。
     */
    override fun onPageUnSelected() {
        super.onPageUnSelected()
        binding.tvTitle.isSelected = false
        // Unselecting cancels the pending share and author jobs, detaches the audio listener, and
        // stops scrolling and audio.
        cancelShareJob()
        cancelUserDetailUpdate()
        unbindAudioListener()
        bannerAdapter.stopAutoScroll()
        stopAudio()
    }

    /**
     * 回收时移除生命周期监听并清除数据引用。
     */
    override fun onViewRecycled() {
        super.onViewRecycled()
        // Clearing ugcInfo turns late callbacks and click handlers into no-ops through their null
        // checks.
        owner.lifecycle.removeObserver(this)
        ugcInfo = null
    }

    /**
     * Banner 图片适配模型。
     */
    data class ImageItem(
        val image: String
    ) : BannerItem {
        /**
         * Supplies the cover URL to the banner adapter.
         */
        override fun getImageUrl(): String =
            image
    }
}
