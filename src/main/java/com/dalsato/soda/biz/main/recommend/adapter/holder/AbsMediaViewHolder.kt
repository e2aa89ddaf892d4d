/*
 * Adds audio playback to the base holder. onBind maps the item's chapter to an AudioEntity,
 * selection cancels that entity's preload, and recycling drops the entity. bindAudioListener
 * replays the current global player state into the subclass hooks, then registers one listener per
 * item view with AudioPlayerController; unbindAudioListener removes it, so the two calls must be
 * paired or the listener stays registered. Start acts on this holder's entity directly, while
 * pause and stop act only when AudioClientManager reports the same id as current. shareChapter
 * follows the same cancel, launch and notify pattern as startUpdateUserDetail, using
 * PAYLOAD_SHARE.
 */
package com.dalsato.soda.biz.main.recommend.adapter.holder

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.audio.AudioPlayerController
import app.audio.AudioPlayerListener
import app.audio.PlayerState
import app.audio.cache.AudioCacheManager
import com.dalsato.base.utils.ext.awaitPost
import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.player.audio.core.AudioPlayer
import com.dalsato.soda.R
import com.dalsato.soda.api.main.recommend.RecommendItemInfo
import com.dalsato.soda.api.main.recommend.ShareChapterResult
import com.dalsato.soda.biz.audio.manager.AudioClientManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import mapper.AudioEntityMapper
import log.Logger

abstract class AbsMediaViewHolder(
    owner: LifecycleOwner,
    adapter: RecyclerView.Adapter<*>,
    itemView: View
) : AbsBaseViewHolder(owner, adapter, itemView) {

    /**
     * Holds at most one share request, replaced by each shareChapter call.
     */
    private var shareJob: Job? = null

    var audioEntity: AudioEntity? = null

    override fun onBind(item: RecommendItemInfo) {
        super.onBind(item)
        // The UGC chapter wins when both are present; if neither is set, audioEntity is not
        // reassigned and keeps its value, which is null after onViewRecycled.
        if (item.ugcAlbumChapter != null) {
            audioEntity = AudioEntityMapper.fromUgcAlbumChapter(item.ugcAlbumChapter)
        } else if (item.albumChapter != null) {
            audioEntity = AudioEntityMapper.fromAlbumChapter(item.albumChapter)
        }
    }

    override fun onPageSelected() {
        super.onPageSelected()
        audioEntity?.let {
            AudioCacheManager.cancelPreload(it.contentUrl)
        }
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
        this.audioEntity = null
    }

    /**
     * No-op hook, called both with the snapshot in bindAudioListener and from the registered
     * listener.
     */
    open fun onPlayerStateChanged(
        audioPlayer: AudioPlayer,
        audioEntity: AudioEntity,
        state: PlayerState
    ) {

    }

    open fun onProgressChanged(
        audioPlayer: AudioPlayer,
        audioEntity: AudioEntity,
        position: Long,
        duration: Long
    ) {

    }

    /**
     * Clearing the tag lets the next bindAudioListener create and register a fresh listener.
     */
    fun unbindAudioListener() {
        val audioPlayListener =
            itemView.getTag(R.id.tag_audio_play_listener) as? AudioPlayerListener
        if (audioPlayListener != null) {
            itemView.setTag(R.id.tag_audio_play_listener, null)
            AudioPlayerController.removeListener(audioPlayListener)
        }
    }

    fun bindAudioListener() {
        // The snapshot is replayed on every call, even when a listener already exists, so the UI
        // matches the player before any new event arrives; it is skipped unless both player and
        // entity are non-null.
        val currentPlayer = AudioPlayerController.getCurrentPlayer()
        val currentEntity = AudioPlayerController.currentEntity
        val playbackState = AudioPlayerController.playbackState
        val duration = AudioPlayerController.duration
        val position = AudioPlayerController.currentPosition
        if (currentPlayer != null && currentEntity != null) {
            onPlayerStateChanged(currentPlayer, currentEntity, playbackState)
            onProgressChanged(currentPlayer, currentEntity, position, duration)
        }
        // One listener per item view, kept in the view's tag
        val audioPlayListener =
            itemView.getTag(R.id.tag_audio_play_listener) as? AudioPlayerListener
        // Reusing the tagged listener keeps repeated calls from adding duplicate listeners to the
        // controller.
        if (audioPlayListener == null) {
            val listener = object : AudioPlayerListener {
                override fun onProgress(
                    audioPlayer: AudioPlayer,
                    audioEntity: AudioEntity,
                    position: Long,
                    duration: Long
                ) {
                    Logger.verbose(
                        TAG,
                        "onProgressChanged: audioEntity=$audioEntity, position=$position, duration=$duration"
                    )
                    // Passes on whatever entity the controller reports, which need not be this
                    // holder's audioEntity.
                    onProgressChanged(audioPlayer, audioEntity, position, duration)
                }

                override fun onStateChanged2(
                    audioPlayer: AudioPlayer,
                    audioEntity: AudioEntity,
                    state: PlayerState
                ) {
                    Logger.info(TAG, "onPlayerStateChanged: audioEntity=$audioEntity, state=$state")
                    onPlayerStateChanged(audioPlayer, audioEntity, state)
                }
            }
            itemView.setTag(R.id.tag_audio_play_listener, listener)
            AudioPlayerController.addListener(listener)
        }
    }

    fun startAudio(isRetry: Boolean) {
        val ae = audioEntity
        if (ae != null) {
            Logger.debug(TAG, "start audioEntity=$ae")
            // isRetry is forwarded as restart.
            AudioPlayerController.start(ae, restart = isRetry)
        }
    }

    fun pauseAudio() {
        val ae = audioEntity
        // The id check means a holder whose entity is not the current audio leaves global playback
        // alone.
        if (ae != null && AudioClientManager.currentAudioId == ae.id) {
            Logger.debug(TAG, "pause audioEntity=$ae")
            AudioClientManager.cacheAudioEntity(ae)
        }
    }

    fun stopAudio() {
        val ae = audioEntity
        if (ae != null && AudioClientManager.currentAudioId == ae.id) {
            Logger.debug(TAG, "stop audioEntity=$ae")
            // Marks this entity as not starting when ready.
            AudioClientManager.updateAudioStatus(
                startWhenReady = false,
                oldAudio = ae
            )
        }
    }

    fun cancelShareJob() {
        shareJob?.cancel()
        shareJob = null
    }

    /**
     * Cancels any earlier share, then runs the request in the owner's lifecycle scope; a null
     * result or a cancelled job skips both the callback and the notify.
     */
    fun shareChapter(chapterId: Long, success: (ShareChapterResult) -> Unit) {
        cancelShareJob()
        shareJob = owner.lifecycleScope.launch {
            val shareChapterResult = recommendViewModel.shareChapter(chapterId)
            if (shareChapterResult != null && isActive) {
                success(shareChapterResult)
                itemView.awaitPost()
                // layoutPosition is read after awaitPost returns, so the PAYLOAD_SHARE rebind goes
                // to the holder's position at that moment.
                adapter.notifyItemChanged(layoutPosition, PAYLOAD_SHARE)
            }
        }
    }
}
