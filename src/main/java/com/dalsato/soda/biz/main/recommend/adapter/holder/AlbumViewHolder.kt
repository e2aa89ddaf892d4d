/*
 * Renders an album-chapter card in the recommend feed and ties it to the shared audio player.
 * onBind fills the static views from the item's albumChapter. onPreload wires the click handlers
 * and resets the seek bar. onPageSelected registers the seek and audio listeners and starts
 * playback, and onPageUnSelected removes them and stops audio. Player callbacks then drive the
 * play icon and seek bar, but only for events about this holder's audio. The seeking flag and
 * cached duration are shared between those callbacks and the seek listener.
 */
package com.dalsato.soda.biz.main.recommend.adapter.holder

import app.account.LoginHelper
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.base.utils.ext.parseColorOrDefault
import com.dalsato.base.utils.ext.setHeight
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.player.audio.core.AudioPlayer
import com.dalsato.soda.R
import com.dalsato.soda.api.main.recommend.RecommendAlbumInfo
import com.dalsato.soda.api.main.recommend.RecommendItemInfo
import com.dalsato.soda.biz.audio.manager.AudioClientManager
import com.dalsato.soda.biz.main.recommend.widgets.SimpleSeekBar
import com.dalsato.soda.databinding.LayoutRecommendAlbumItemViewBinding
import event.EntrySource
import app.ext.ImageLoadOptions as ImageSize
import app.ext.loadImageWithOptions as loadImage
import app.live.LiveController
import app.audio.PlayerState
import app.audio.isActive
import app.share.ShareUtils
import app.util.CountFormatter
import app.util.ResourceUtils

class AlbumViewHolder(
        owner: LifecycleOwner,
        adapter: RecyclerView.Adapter<*>,
        val binding: LayoutRecommendAlbumItemViewBinding,
    ) : AbsMediaViewHolder(owner, adapter, binding.root) {

    /**
     * The chapter shown by this card; set in onBind and cleared in onViewRecycled, so click
     * handlers become no-ops once the holder is recycled.
     */
    private var album: RecommendAlbumInfo? = null

    // True while the user drags the seek bar; progress updates from the player are ignored then.
    private var seeking = false

    // Duration of the current track, used to turn the seek bar progress into a position.
    private var duration: Long? = null

    private val infoGroup
        get() = binding.infoGroup

    private val seekBar
        get() = binding.seekBar

    private val seekPosition
        get() = binding.seekPosition

    private fun updatePlayIcon(isPlaying: Boolean) {
        // The play overlay is shown whenever this card is not actively playing.
        binding.ivPlay.isVisible = !isPlaying
    }

    override fun onPlayerStateChanged(
            audioPlayer: AudioPlayer,
            audioEntity: AudioEntity,
            state: PlayerState,
        ) {
        updatePlayingState(audioEntity, state)
        updateSeekBarState(audioPlayer, audioEntity, state)
    }

    override fun onProgressChanged(
            audioPlayer: AudioPlayer,
            audioEntity: AudioEntity,
            position: Long,
            duration: Long,
        ) {
        val entity = this@AlbumViewHolder.audioEntity
        // Events for other audio are dropped, and so are updates during a drag, so the thumb does
        // not jump under the user's finger.
        if (entity == null || audioEntity.id != entity.id || seeking) {
            return
        }
        // Progress is a fraction of the track, not a percentage; position 30000 with duration
        // 120000 gives 0.25, and onStopTrackingTouch multiplies it back.
        seekBar.progress = position.toFloat() / duration
    }

    fun bindSubscribeState(albumInfo: RecommendAlbumInfo?) {
        // A null album shows a count of 0.
        val subscriberCount = albumInfo?.collectionQty ?: 0
        binding.desc.text = ResourceUtils.getFormattedString(
            R.string.text_subscriber,
            arrayOf(CountFormatter.formatCount(subscriberCount)),
        )
        val subscribeStatus = albumInfo?.subscribeStatus == true
        // isInvisible keeps the button's layout space when it is hidden for an already-subscribed
        // album.
        binding.stvSubscribe.isInvisible = subscribeStatus
    }

    fun bindLikeStatus(albumInfo: RecommendAlbumInfo?) {
        val likeStatus = albumInfo?.likeStatus == true
        binding.ivLike.isSelected = likeStatus
        binding.likeCount.text = CountFormatter.formatCount(albumInfo?.likeQty)
    }

    fun bindShareCount(albumInfo: RecommendAlbumInfo?) {
        binding.shareCount.text = CountFormatter.formatCount(albumInfo?.shareQty)
    }

    fun updateSeekBarState(
            audioPlayer: AudioPlayer,
            audioEntity: AudioEntity,
            state: PlayerState,
        ) {
        val entity = this@AlbumViewHolder.audioEntity
        val isCurrentAudio = entity != null && audioEntity.id == entity.id
        // When another audio is reported, the bar is disabled so a drag cannot seek the wrong
        // track.
        if (!isCurrentAudio) {
            seekBar.isEnabled = false
            seekBar.setLoading(false)
            return
        }
        when (state) {
            PlayerState.Default, PlayerState.Completed, PlayerState.Error -> {
                seekBar.isEnabled = false
                seekBar.setLoading(false)
            }

            PlayerState.DataLoading, PlayerState.Preparing -> {
                seekBar.isEnabled = false
                seekBar.setLoading(true)
            }

            PlayerState.Prepared -> {
                // The duration is cached only on Prepared, so onStopTrackingTouch cannot seek
                // before the track length is known.
                val duration = audioPlayer.duration
                this.duration = duration
                seekBar.isEnabled = true
                seekBar.setLoading(false)
                seekPosition.setDuration(duration)
            }

            else -> {}
        }
    }

    fun updatePlayingState(audioEntity: AudioEntity, state: PlayerState) {
        val item = album
        // The event's audio id is matched against the album's chapter id here, not against
        // this@AlbumViewHolder.audioEntity.
        val isCurrentPlaying = item != null && audioEntity.id == item.chapterId
        updatePlayIcon(isCurrentPlaying && state.isActive())
    }

    override fun onBind(item: RecommendItemInfo) {
        super.onBind(item)
        album = item.albumChapter
        val color =
            parseColorOrDefault(album?.cardColor, ResourceUtils.getColor(com.dalsato.res.R.color.windowBackground))
        binding.root.setBackgroundColor(color)
        binding.cover.loadImage(
            album?.coverImage,
            com.dalsato.res.R.drawable.icon_placeholder,
            ImageSize.XL,
            crossFade = true,
        )
        binding.bigTitle.text = album?.chapterName
        binding.image.loadImage(
            album?.albumCoverUrls?.firstOrNull(),
            com.dalsato.res.R.drawable.icon_placeholder,
            ImageSize.M,
            crossFade = true,
        )
        binding.title.text = album?.albumName
        bindSubscribeState(album)
        bindLikeStatus(album)
        bindShareCount(album)
    }

    override fun onBindWithPayload(item: RecommendItemInfo, payload: Any) {
        super.onBindWithPayload(item, payload)
        // Only these three string payloads are handled; any other payload rebinds nothing beyond
        // the base class.
        when (payload) {
            "payload_subscribe" -> bindSubscribeState(item.albumChapter)
            "payload_like" -> bindLikeStatus(item.albumChapter)
            "payload_share" -> bindShareCount(item.albumChapter)
        }
    }

    override fun onPreload() {
        super.onPreload()
        // The bottom view's height is set to screenHeight plus the dp_54 dimension.
        binding.bottomView.setHeight(
            ResourceUtils.getDimensionPixelSize(
                com.dalsato.res.R.dimen.dp_54
            ) + screenHeight
        )
        binding.root.setThrottledClickListener {
            val state = AudioClientManager.playerState
            val audioId = AudioClientManager.currentAudioId
            // A tap pauses only when the player is active on this card's chapter; in any other
            // state it starts this card's audio.
            if (state.isActive() && audioId == album?.chapterId) {
                pauseAudio()
            } else {
                startAudio(false)
            }
        }
        binding.allChapters.setThrottledClickListener {
            album?.let {
                // When albumId is null, navigation still happens with id 0.
                ARouter.getInstance().build("/album/detail")
                    .withLong("albumId", it.albumId ?: 0)
                    .withSerializable("source", EntrySource.RecommendList)
                    .navigation()
            }
        }
        binding.albumMask.setThrottledClickListener {
            album?.let {
                ARouter.getInstance().build("/album/detail")
                    .withLong("albumId", it.albumId ?: 0)
                    .withSerializable("source", EntrySource.RecommendList)
                    .navigation()
            }
        }
        // The request always asks to subscribe; there is no unsubscribe path here, because the
        // button is hidden once the album is subscribed.
        binding.stvSubscribe.setThrottledClickListener {
            album?.let { albumInfo ->
                LoginHelper.checkAndLogin(baseActivity.supportFragmentManager, onLoginSuccess = {
                    recommendViewModel.changeSubscribe(
                        albumInfo.albumId ?: 0,
                        subscribeStatus = true
                    )
                })
            }
        }
        binding.ivLike.setThrottledClickListener {
            album?.let { item ->
                LoginHelper.checkAndLogin(baseActivity.supportFragmentManager, onLoginSuccess = {
                    recommendViewModel.changeLike(
                        item.chapterId ?: 0,
                        likeStatus = !item.isLike
                    )
                })
            }
        }
        binding.ivShare.setThrottledClickListener {
            album?.let {
                ShareUtils.shareText(content = it.shareText)
                // The callback only stores the new share count on the album; the label changes
                // only when bindShareCount runs again.
                shareChapter(it.chapterId ?: 0) { entity ->
                    album?.shareQty = entity.shareQty
                }
            }
        }
        // The bar stays disabled until updateSeekBarState sees this audio reach Prepared.
        binding.seekBar.apply {
            isEnabled = false
            setMax(100)
        }
        binding.seekPosition.isVisible = false
    }

    override fun onPageSelected() {
        super.onPageSelected()
        // Missing ids are reported as 0 in the impression event.
        StatisticsCenter.addEvent(
            "recommend_page_impr",
            mapOf(
                "card_type" to "album",
                "album_id" to (album?.albumId ?: 0L),
                "chapter_id" to (album?.chapterId ?: 0L),
            )
        )
        binding.title.isSelected = true
        val player = AudioClientManager.audioPlayer
        // The duration is restored only when the player is already playing this card's audio;
        // otherwise it stays null until Prepared, so an early drag does not seek.
        duration = if (AudioClientManager.currentAudioId == this@AlbumViewHolder.audioEntity?.id && player?.isPlaying == true) {
            player.duration
        } else {
            null
        }
        // These registrations are undone in onPageUnSelected; without that pairing a holder that
        // is off screen would keep reacting to player events.
        seekBar.addSeekListener(seekListener)
        bindAudioListener()
        // While in a live room, autoplay is skipped and the play overlay is shown instead.
        if (LiveController.isInRoom) {
            updatePlayIcon(false)
        } else {
            startAudio(true)
        }
    }

    override fun onPageUnSelected() {
        super.onPageUnSelected()
        binding.title.isSelected = false
        seekBar.removeSeekListener(seekListener)
        unbindAudioListener()
        cancelShareJob()
        // Audio is stopped last, after the listeners are removed, so this holder ignores the
        // resulting state change.
        stopAudio()
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
        album = null
    }

    private val seekListener = object : SimpleSeekBar.SeekBarListener {
        override fun onProgressChanged(fromUser: Boolean, progress: Int, value: Float) {
            // Only user drags update the position label, so programmatic progress from
            // onProgressChanged leaves it alone.
            if (fromUser) {
                seekPosition.setProgress(value)
            }
        }

        override fun onStartTrackingTouch() {
            // This flag blocks player progress updates until the drag ends, and the position label
            // replaces the info group for the duration of the drag.
            seeking = true
            infoGroup.visibility = View.INVISIBLE
            seekPosition.visibility = View.VISIBLE
        }

        override fun onStopTrackingTouch() {
            // The flag is cleared before seeking so that player progress resumes afterward.
            seeking = false
            val entity = this@AlbumViewHolder.audioEntity
            val currentDuration = duration
            if (entity != null && currentDuration != null) {
                val audioId = AudioClientManager.currentAudioId
                // The seek is applied only if the player still holds this card's audio; a drag on
                // a card whose audio has been replaced changes nothing.
                if (audioId != null && audioId == entity.id) {
                    AudioClientManager.seekAudio(
                        entity,
                        (currentDuration * seekBar.progress).toLong()
                    )
                }
            }
            infoGroup.visibility = View.VISIBLE
            seekPosition.visibility = View.GONE
        }
    }
}
