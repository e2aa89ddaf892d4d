/*
 * Shows a one-line entrance banner for a user joining a live room and animates it across the
 * screen. showUserTags first cancels any running sequence. It then builds styled text from the
 * user's tags, name and message, picks the background from the fan tag level, and calls
 * playEntranceAnimation. That method gets a three-stage sequence from createAnimatorSet and stores
 * it in animatorSet. It makes the view visible when the sequence starts and reports completion
 * through onPlayEndClick. Every stage length passes through scaleDuration, which divides by the
 * system animator duration scale.
 */
package com.dalsato.biz.live.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.graphics.drawable.toDrawable
import androidx.core.view.drawToBitmap
import app.animation.AnimatorListenerAdapter
import banner.BannerStyleProvider
import app.ext.toHalfWidth
import app.live.utils.TagUtils
import app.span.DrawableSpanWithSize
import app.util.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.biz.R
import com.dalsato.biz.databinding.LayoutTagShapeBinding
import com.dalsato.biz.databinding.ViewEntranceBannerBinding
import com.dalsato.biz.live.rtm.message.UserTag

class EntranceBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewEntranceBannerBinding = ViewEntranceBannerBinding.inflate(viewInflater, this)

    /**
     * Holds the sequence currently playing; it is replaced on each play and cleared by
     * cancelAnimation.
     */
    var animatorSet: AnimatorSet? = null

    /**
     * Runs when the whole sequence reaches its end; it does not run after cancelAnimation, because
     * the listeners are removed before the cancel.
     */
    var onPlayEndClick: (() -> Unit)? = null

    fun cancelAnimation() {
        // Listeners go first because cancelling an AnimatorSet still delivers onAnimationEnd,
        // which would otherwise fire onPlayEndClick for an interrupted banner.
        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
        animatorSet = null
    }

    fun playEntranceAnimation() {
        // Does not cancel an earlier set itself; showUserTags calls cancelAnimation before it gets
        // here.
        animatorSet = createAnimatorSet(this)
        animatorSet?.addListener(object : AnimatorListenerAdapter() {

            override fun onAnimationStart(animation: Animator) {
                visibility = VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                onPlayEndClick?.invoke()
            }
        })
        animatorSet?.start()
    }

    // 进出场动画配置
    fun createAnimatorSet(rootView: View): AnimatorSet {
        // The banner starts one full screen width to the right, so it is off screen before sliding
        // in, and it leaves by the same distance to the left.
        val screenWidth = ScreenUtils.getScreenWidth().toFloat()
        // 进入动画 - 从右侧滑入
        val enterTranslation = ObjectAnimator.ofFloat(rootView, "translationX", screenWidth, 0f)
        enterTranslation.duration = scaleDuration(800)
        enterTranslation.interpolator = DecelerateInterpolator()

        val enterAlpha = ObjectAnimator.ofFloat(rootView, "alpha", 0f, 1f)
        enterAlpha.duration = scaleDuration(800)

        val enterAnimation = AnimatorSet()
        enterAnimation.playTogether(enterTranslation, enterAlpha)

        // 中间停留动画（横幅停留时间）
        val holdAnimation = AnimatorSet()
        // Animating translationX from 0 to 0 keeps the banner still, so this stage only fills the
        // pause between entering and leaving.
        val holdTranslation = ObjectAnimator.ofFloat(rootView, "translationX", 0f, 0f)
        holdAnimation.duration = scaleDuration(2000) // 停留2000ms
        holdAnimation.play(holdTranslation)

        // 离开动画 - 滑出左侧
        val exitAnimation = AnimatorSet()
        val exitTranslation = ObjectAnimator.ofFloat(rootView, "translationX", 0f, -screenWidth)
        exitAnimation.duration = scaleDuration(300)
        exitAnimation.play(exitTranslation)

        // 创建完整的动画序列
        return AnimatorSet().apply {
            // Unscaled timing is 800ms in, 2000ms hold and 300ms out, 3100ms in total.
            playSequentially(enterAnimation, holdAnimation, exitAnimation)
        }
    }


    /**
     * Serves only as the receiver for the reflective getDurationScale call and is never started.
     */
    private val animator: ValueAnimator by lazy { ValueAnimator.ofInt(0, 0) }

    private fun getAnimatorScale(): Float {
        return try {
            // If the lookup or the call throws, or the result is not a Float, the scale is treated
            // as 1.0.
            val method = animator.javaClass.getMethod("getDurationScale")
            val result = method.invoke(animator)
            result as? Float ?: 1.0f
        } catch (e: Exception) {
            1.0f
        }
    }

    /**
     * 播放动画时长
     * @param value 无缩放时的原始时长
     */
    fun scaleDuration(value: Int) = if (getAnimatorScale() == 0f) {
        // A scale of 0 returns the raw length, which avoids dividing by zero. Any other scale
        // divides the length, so once the platform multiplies durations by that scale the banner
        // plays at its unscaled length; for example, scale 0.5 turns 800 into 1600.
        value.toLong()
    } else {
        (value / getAnimatorScale()).toLong()
    }


    fun showUserTags(userTags: List<UserTag>, userName: String, content: String? = null) {
        cancelAnimation()
        // The type 100 tag is drawn as an image. The first tag of type 500 or 600 selects the
        // style and name color, but only a 500 contributes its grade, so a 600 tag gives level 0.
        val tag100 = userTags.firstOrNull { it.type == 100 }
        val tag500 = userTags.firstOrNull { it.type == 500 || it.type == 600 }
        val tag100Level = tag100?.gradeNumber ?: 0
        val tag500Level = tag500?.takeIf { it.type == 500 }?.gradeNumber ?: 0
        val spannableStringBuilder = SpannableStringBuilder()
        val style = BannerStyleProvider.getStyle(tag500Level)
        binding.bannerContainer.setBackgroundResource(style.backgroundResource())
        if (tag100Level > 0) {
            val bindingTag100 = LayoutTagShapeBinding.inflate(
                viewInflater, null, false
            )
            if (tag100 != null) {
                TagUtils.bindShapeTag(bindingTag100, tag100)
            }
            val tag100View = bindingTag100.root
            // 占位字符，用于放置标签图片
            spannableStringBuilder.append("#")
            TagUtils.disableHorizontalScroll(tag100View)
            // Passing 0 for both specs means UNSPECIFIED, so the detached tag view takes its
            // natural size; layout must run before drawToBitmap can render it.
            tag100View.measure(0, 0)
            tag100View.layout(0, 0, tag100View.measuredWidth, tag100View.measuredHeight)
            val bitmap = tag100View.drawToBitmap()
            val drawable: Drawable = bitmap.toDrawable(context.resources)
            drawable.setBounds(0, 0, tag100View.measuredWidth, tag100View.measuredHeight)
            // The "#" placeholder is the last character, so the image span covers [length - 1,
            // length), which is [0, 1) here.
            val tag100ViewLength = spannableStringBuilder.length
            val length10 = 1
            spannableStringBuilder.setSpan(
                DrawableSpanWithSize(drawable),
                /* start = */ tag100ViewLength - length10,
                /* end = */ tag100ViewLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        val color = TagUtils.getFansTagTextColor(tag500Level)
        // At this point the builder holds only the tag image, so the separating space is added
        // only when the image was placed.
        if (spannableStringBuilder.isNotEmpty()) {
            spannableStringBuilder.append(" ")
        }
        val enricherName = userName.toHalfWidth()
        spannableStringBuilder.append(enricherName)
        // The color covers only the name; with a tag image and the name "Ann" the text is "# Ann"
        // and the span is [2, 5).
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(color),
            /* start = */ spannableStringBuilder.length - enricherName.length,
            /* end = */ spannableStringBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // This holds whenever the name or the tag image was appended; it is false only when there
        // was no tag and the converted name is empty.
        if (spannableStringBuilder.isNotEmpty()) {
            spannableStringBuilder.append(" ")
        }
        // Null or blank content falls back to the default entered-the-room string.
        if (content.isNullOrBlank()) {
            spannableStringBuilder.append(ResourceUtils.getString2(R.string.enter_the_live_room))
        } else {
            spannableStringBuilder.append(content)
        }
        binding.tvContent.text = spannableStringBuilder
        playEntranceAnimation()
    }
}
