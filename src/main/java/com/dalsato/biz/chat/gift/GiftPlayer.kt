/*
 * Plays gift animations one at a time inside a host view group, tied to a LifecycleOwner. Callers
 * must attach an owner and set a GiftAnimationView first, otherwise canPlay is false and enqueue
 * drops the gift. enqueue plays at once when idle and otherwise appends to a bounded FIFO queue.
 * Each animation's end callback clears isPlaying and calls playNext, which takes the head of the
 * queue. Each gift plays as an MP4, an SVGA, or a static icon that scales and flies toward the
 * anchor. On ON_DESTROY the player unregisters and release clears its references, so later
 * callbacks see canPlay as false.
 */
package com.dalsato.biz.chat.gift

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.animation.AnimationListenerAdapter
import app.anim.playSvga
import app.anim.startAnim
import app.ext.ImageLoadOptions
import app.foundation.getApplication
import app.util.ResourceUtils
import com.dalsato.base.utils.ext.locationInWindowRect
import com.dalsato.base.utils.ext.isOwnerAtLeastCreated
import com.dalsato.biz.live.api.model.Gift
import com.dalsato.res.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.qgame.animplayer.AnimView
import java.util.LinkedList
import log.Logger
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * 礼物动画播放器。
 *
 * 这里需要解决 3 个问题：
 * 1. 页面销毁时释放引用并清空队列，动画回调不再继续操作已销毁 UI
 * 2. 同一页面里多次连续收到礼物，按顺序逐个播放，不同时播几个礼物动画
 * 3. 礼物动画依赖异步拉取素材或播放器初始化，拿到结果时不能假设页面仍处于可操作状态
 *
 * 进一步处理：
 * - 礼物队列按上限裁剪，超出时丢弃最早的礼物
 * - 播放回调在继续操作前都会再次校验生命周期状态
 * - 本类只负责播放调度，不负责礼物查询和消息来源管理
 * */
class GiftPlayer : LifecycleEventObserver {

    /**
     * Icon views are added to parent and its visibility is toggled, svgaView and animView play the
     * SVGA and MP4 effects, and the window centre of anchor is where the flying icon ends.
     */
    data class GiftAnimationView(
        val parent: ViewGroup,
        val svgaView: SVGAImageView,
        val anchor: View,
        val animView: AnimView
    )

    /**
     * Null before attach and after release, and canPlay requires it to be non-null.
     */
    private var owner: LifecycleOwner? = null
    private var giftAnimationView: GiftAnimationView? = null

    private val pendingGifts = LinkedList<Gift>()
    /**
     * True from the start of a gift's animation until its end callback, and enqueue uses it to
     * choose between queueing and playing directly.
     */
    private var isPlaying = false

    fun attach(owner: LifecycleOwner) {
        this.owner = owner
        owner.lifecycle.addObserver(this)
    }

    fun setGiftAnimationView(view: GiftAnimationView) {
        this.giftAnimationView = view
    }

    /**
     * False before attach or setGiftAnimationView, after release, or when isOwnerAtLeastCreated on
     * the owner returns false.
     */
    private fun canPlay(): Boolean {
        val owner = this.owner
        val view = this.giftAnimationView
        return owner != null && view != null && owner.isOwnerAtLeastCreated()
    }

    fun enqueue(gift: Gift) {
        if (!canPlay()) return
        if (isPlaying) {
            Logger.debug(TAG, "addLast size=${pendingGifts.size}")
            // With 100 gifts already queued, the oldest is dropped before the new one is appended,
            // so the queue stays at 100.
            if (pendingGifts.size >= MAX_QUEUE_SIZE) {
                pendingGifts.removeFirstOrNull()
            }
            pendingGifts.addLast(gift)
        } else {
            playGift(gift)
        }
    }

    private fun playGift(gift: Gift) {
        Logger.debug(TAG, "playGift: gift=$gift")
        val view = giftAnimationView
        if (view == null) {
            Logger.warn(TAG, "playGift fail: giftAnimationView is null")
            return
        }
        // orEmpty turns null URLs into "", so the isNotBlank checks treat null, empty and
        // whitespace-only URLs alike as missing.
        val mp4Url = gift.mp4Url.orEmpty()
        val svgaUrl = gift.effects.orEmpty()
        val iconUrl = gift.iconUrl.orEmpty()
        // Only the first non-blank source plays, in the order MP4, SVGA, icon, so a gift with both
        // an SVGA and an icon URL plays only the SVGA.
        when {
            mp4Url.isNotBlank() -> {
                isPlaying = true
                Logger.debug(TAG, "playMp4 start: url=$mp4Url")
                view.animView.startAnim(url = mp4Url, onEnd = {
                    Logger.debug(TAG, "playMp4 finish: url=$mp4Url")
                    isPlaying = false
                    playNext()
                })
            }

            svgaUrl.isNotBlank() -> {
                isPlaying = true
                Logger.debug(TAG, "playSvga start: url=$svgaUrl")
                view.svgaView.playSvga(url = svgaUrl) {
                    Logger.debug(TAG, "playSvga finish: url=$svgaUrl")
                    isPlaying = false
                    playNext()
                }
            }

            iconUrl.isNotBlank() -> {
                isPlaying = true
                Logger.debug(TAG, "playIcon start: url=$iconUrl")
                // The load is asynchronous through Glide, so canPlay is checked again because the
                // page may have been destroyed while the image was loading.
                iconUrl.loadImageDrawable { drawable ->
                    if (canPlay() && drawable != null) {
                        startIconAnimation(view, iconUrl, drawable) {
                            Logger.debug(TAG, "playIcon finish: url=$iconUrl")
                            isPlaying = false
                            playNext()
                        }
                    } else if (drawable == null) {
                        // 图标加载失败时继续播放队列中的下一个礼物
                        isPlaying = false
                        playNext()
                    }
                }
            }

            else -> {
                // isPlaying is already false on both paths that reach here, so the player moves
                // straight on to the next queued gift.
                Logger.warn(TAG, "playGift fail: gift data invalid")
                playNext()
            }
        }
    }

    private fun startIconAnimation(
        view: GiftAnimationView,
        iconUrl: String,
        iconDrawable: Drawable,
        onBottleAnimFinish: () -> Unit
    ) {
        // Both rectangles are in window coordinates, so the translation between their centres does
        // not depend on how the two views are nested.
        val srcWindowRect = view.parent.locationInWindowRect
        val dstWindowRect = view.anchor.locationInWindowRect
        val iconView = ImageView(view.parent.context).apply {
            setImageDrawable(iconDrawable)
        }
        val animSet = AnimationSet(true).apply {
            // The first phase grows the icon from 0 to 0.9 around its own centre over 1000 ms.
            val scaleAnim0 = ScaleAnimation(
                0.0f,
                0.9f,
                0.0f,
                0.9f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
            ).apply { duration = 1000 }
            // The second phase starts at 1000 ms and shrinks the icon from 0.9 to 0.3 over 800 ms,
            // so the whole set runs 1800 ms.
            val scaleAnim1 = ScaleAnimation(
                0.9f,
                0.3f,
                0.9f,
                0.3f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
            ).apply {
                duration = 800
                startOffset = scaleAnim0.duration
            }
            // The movement is the anchor centre minus the parent centre: for a parent centre at
            // (540,960) and an anchor centre at (900,1800), the icon moves 360 px right and 840 px
            // down while it shrinks.
            val translateAnim = TranslateAnimation(
                0f,
                (dstWindowRect.centerX() - srcWindowRect.centerX()).toFloat(),
                0f,
                (dstWindowRect.centerY() - srcWindowRect.centerY()).toFloat(),
            ).apply {
                duration = 800
                startOffset = scaleAnim0.duration
            }
            addAnimation(scaleAnim0)
            addAnimation(scaleAnim1)
            addAnimation(translateAnim)
            // The end callback removes the icon, hides the parent once it has no children, and
            // only then continues the queue, all skipped if canPlay is false.
            setAnimationListener(object : AnimationListenerAdapter() {
                override fun onAnimationEnd(animation: Animation) {
                    if (canPlay()) {
                        Logger.debug(TAG, "playIcon onAnimationEnd: url=$iconUrl")
                        view.parent.removeView(iconView)
                        if (view.parent.childCount <= 0) {
                            view.parent.visibility = View.INVISIBLE
                        }
                        onBottleAnimFinish()
                    }
                }
            })
        }
        // The icon is centred in the parent at iconSize, and the parent is made visible again
        // because an earlier animation end may have hidden it.
        view.parent.addView(iconView, FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER))
        if (view.parent.childCount > 0) {
            view.parent.visibility = View.VISIBLE
        }
        iconView.startAnimation(animSet)
        Logger.debug(TAG, "playIcon startAnimation: url=$iconUrl")
    }

    private fun playNext() {
        // When the queue is empty nothing plays, and isPlaying stays false, so the next enqueue
        // plays its gift directly.
        val nextGift = pendingGifts.removeFirstOrNull()
        Logger.debug(TAG, "playNext size=${pendingGifts.size}, gift=$nextGift")
        if (canPlay() && nextGift != null) {
            playGift(nextGift)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // The observer is removed before release so this player gets no further lifecycle
            // events.
            source.lifecycle.removeObserver(this)
            release()
        }
    }

    /**
     * Queued gifts are discarded rather than played, and any callback still pending fails canPlay.
     */
    private fun release() {
        Logger.debug(TAG, "release")
        owner = null
        giftAnimationView = null
        pendingGifts.clear()
        isPlaying = false
    }

    companion object {
        private const val TAG = "tag_gift_player"
        private const val MAX_QUEUE_SIZE = 100
        /**
         * The getter recomputes the dp_200 pixel size on every access.
         */
        private val iconSize: Int
            get() = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_200)

        private fun String.loadImageDrawable(onLoadDrawable: (drawable: Drawable?) -> Unit) {
            // A URL that already has a query string is used as is, and any other URL gets
            // ImageLoadOptions.L.urlSuffix appended.
            val targetUrl = if (contains("?")) {
                this
            } else this + ImageLoadOptions.L.urlSuffix
            Logger.debug(TAG, "loadImageDrawable start: targetUrl=$targetUrl")
            // Loading through the application context ties the request to the application rather
            // than the page, so page safety relies on the canPlay check in the callback, and the
            // target requests an iconSize by iconSize image.
            Glide.with(getApplication())
                .load(targetUrl)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : CustomTarget<Drawable>(iconSize, iconSize) {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        Logger.debug(TAG, "loadImageDrawable success: targetUrl=$targetUrl")
                        onLoadDrawable(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        Logger.warn(TAG, "loadImageDrawable fail: targetUrl=$targetUrl")
                        // Passing null makes playGift clear isPlaying and move on to the next
                        // gift.
                        onLoadDrawable(null)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }
}
