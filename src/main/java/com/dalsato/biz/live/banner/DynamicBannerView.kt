/*
 * A FrameLayout that plays queued banners one at a time. showNextBanner takes the head of
 * DynamicBannerManager.banners, loads its background and binds its localized HTML text.
 * startAnimation then slides the view in from the right, holds it, and slides it out to the left.
 * When the whole sequence ends, a posted showNextBanner call picks the next banner, so the queue
 * drains in a loop; once it is empty the view is hidden and onPlayEndClick fires.
 */
package com.dalsato.biz.live.banner

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.biz.R
import com.dalsato.biz.live.rtm.message.BannerInfo
import app.banner2.DynamicBannerManager
import app.widget.CustomView
import app.common.LocaleInfo
import app.ext.getViewScope
import log.Logger
import app.ext.getBitmap
import kotlinx.coroutines.launch

class DynamicBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Holds the sequence now playing. showNextBanner checks it so that a second banner cannot
     * start while one is still running.
     */
    var animatorSet: AnimatorSet? = null
    /**
     * Used only as the target of the reflective duration-scale lookup; its values are never
     * animated.
     */
    private val animator by lazy { ValueAnimator.ofInt(0, 0) }
    private val scrollContainer: View
    private val bgImage: ImageView
    private val contentText: TextView

    var onPlayEndClick: (() -> Unit)? = null
    var onBannerClick: ((BannerInfo) -> Unit)? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_dynamic_banner, this, true)
        scrollContainer = findViewById(R.id.flScroll)
        bgImage = findViewById(R.id.ivBg)
        contentText = findViewById(R.id.tvContent)
    }

    // Reads the animator duration scale via reflection, falling back to 1
    private fun getAnimatorScale(): Float {
        return try {
            val method = animator.javaClass.getMethod("getDurationScale")
            // If the call returns something other than a Float, the safe cast gives null and the
            // scale falls back to 1.
            val result = method.invoke(animator) as? Float
            result ?: 1f
        } catch (e: Exception) {
            1f
        }
    }

    private fun startMarquee() {
        contentText.setEllipsize(TextUtils.TruncateAt.MARQUEE)
        contentText.setSelected(true)
    }

    private fun bindBanner(bannerInfo: BannerInfo) {
        // Any other locale tag falls back to English, so "fr_FR" shows the en_US text.
        val content = when (LocaleInfo.localeTag) {
            "zh_CN" -> bannerInfo.textI18N?.zh_CN
            "en_US" -> bannerInfo.textI18N?.en_US
            "zh_TW" -> bannerInfo.textI18N?.zh_TW
            else -> bannerInfo.textI18N?.en_US
        }

        contentText.text = Html.fromHtml(content ?: "")
        // The text starts ellipsized and switches to a scrolling marquee after 2000 ms; the
        // marquee only moves while the TextView is selected.
        contentText.setEllipsize(TextUtils.TruncateAt.END)
        contentText.postDelayed({
            startMarquee()
        }, 2000)

        contentText.setOnClickListener(DebouncedClickListener{
            Logger.log("DynamicBannerManager", "clickBanner bannerInfo=$bannerInfo")
            DynamicBannerManager.listeners.forEach {
                it.onBannerClicked(bannerInfo)
            }
            // Manager listeners take precedence: onBannerClick runs only when no listener is
            // registered.
            if (DynamicBannerManager.listeners.isEmpty()) {
                onBannerClick?.invoke(bannerInfo)
            }
        })

        // The view is registered under the same key that showNextBanner removes before binding the
        // next banner.
        CustomView.instance
            ?.addView("DynamicBannerView", this, bannerInfo.global == 1)
    }

    fun startAnimation() {
        animatorSet = createAnimatorSet(this)
        animatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                setVisibility(View.VISIBLE)
            }

            override fun onAnimationEnd(animation: Animator) {
                // Posting runs showNextBanner after this end callback has returned rather than
                // from inside it.
                post {
                    showNextBanner()
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animatorSet?.start()
    }

    /**
     * At scale 1 on a 1080 px wide screen: translationX goes from 1080 to 0 over 2000 ms, holds at
     * 0 for 8000 ms, then goes from 0 to -1080 over 500 ms, for 10500 ms in total.
     */
    fun createAnimatorSet(rootView: View): AnimatorSet {
        val screenWidth = ScreenUtils.getScreenWidth().toFloat()

        val animatorSetAppear = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(rootView, "translationX", screenWidth, 0f).apply {
                    duration = scaledDuration(2000)
                }
            )
        }

        val animatorSetStay = AnimatorSet().apply {
            duration = scaledDuration(8000)
            play(ObjectAnimator.ofFloat(rootView, "translationX", 0f, 0f))
        }

        val animatorSetDisappear = AnimatorSet().apply {
            duration = scaledDuration(500)
            play(ObjectAnimator.ofFloat(rootView, "translationX", 0f, -screenWidth))
        }

        val animatorSetFull = AnimatorSet().apply {
            playSequentially(animatorSetAppear, animatorSetStay, animatorSetDisappear)
        }

        return animatorSetFull
    }

    fun scaledDuration(duration: Int): Long {
        // A scale of 0 would make the division below infinite, so the raw duration is used
        // instead. With scale 0.5, 2000 becomes 4000, which the system then scales back to 2000 ms
        // of real time.
        if (getAnimatorScale() == 0f) return duration.toLong()
        return (duration / getAnimatorScale()).toLong()
    }

    fun showNextBanner() {
        val bannerInfo = DynamicBannerManager.banners.firstOrNull()
        Logger.log("DynamicBannerManager", "showNextBanner bannerInfo=$bannerInfo")
        if (bannerInfo == null) {
            setVisibility(View.GONE)
            onPlayEndClick?.invoke()
            return
        }

        // Returning here leaves the banner in the queue, because removal happens only after this
        // check.
        if (animatorSet != null && animatorSet!!.isRunning()) {
            return
        }
        DynamicBannerManager.banners.remove(bannerInfo)

        CustomView.instance?.remove("DynamicBannerView")
        scrollContainer.setVisibility(View.VISIBLE)
        val url = bannerInfo.bgUrl
        if (url != null && !url.isBlank()) {
            // The bitmap loads asynchronously, so bindBanner runs after the load finishes, while
            // startAnimation below starts at once.
            getViewScope().launch {
                val bitmap = context.getBitmap(url)
                bgImage.setImageBitmap(bitmap)
                bindBanner(bannerInfo)
            }
        } else {
            bgImage.setImageResource(R.drawable.core_dynamic_banner_bg)
            bindBanner(bannerInfo)
        }
        startAnimation()
    }
}
