/*
 * Plays a PK opening animation: two player cards slide in from opposite screen edges, hold, then
 * fly apart and fade, optionally popping in a separate target view at the end. setPlayerInfo fills
 * the avatars and names, then play or showWithView builds one sequential set from
 * createEnterAnimator, a 500 ms hold and createExitAnimator, and starts it. Every duration goes
 * through getScaledDuration, which reads the system animator duration scale by reflection. The
 * target view must be assigned before the set is built, because the exit animator reads it only at
 * build time.
 */
package com.dalsato.biz.live.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.dalsato.base.utils.ext.dpToPx
import com.dalsato.res.R

import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions as loadImage

/**
 * 发起 PK 开始动画
 */
class PkStartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    /**
     * The most recent set built by startAnimation; play checks its isRunning so that a second call
     * during playback is ignored.
     */
    var animatorSet: AnimatorSet? = null

    private lateinit var leftContainer: RelativeLayout
    private lateinit var rightContainer: RelativeLayout

    private lateinit var leftAvatar: ImageView
    private lateinit var rightAvatar: ImageView
    private lateinit var leftName: TextView
    private lateinit var rightName: TextView

    /**
     * Called from onAnimationEnd of the sequence built in startAnimation.
     */
    var onPlayEnd: (() -> Unit)? = null

    /**
     * Optional view scaled in during the exit phase; it stays set across later play calls.
     */
    private var targetView: View? = null

    /**
     * Never started; it only gives animatorScale an instance to call getDurationScale on.
     */
    private val animator by lazy {
        ValueAnimator.ofInt(0, 0)
    }
    private val animatorScale: Float
        get() {
            // Stays 1.0 if the reflective lookup or call throws, or returns something other than a
            // Float.
            var scale = 1.0f
            try {
                val durationScaleMethod = animator.javaClass.getMethod("getDurationScale")
                scale = durationScaleMethod.invoke(animator) as? Float ?: 1.0f
            } catch (ignore: Exception) {
            }
            return scale
        }


    init {
        // Inflating with attachToRoot true places the layout inside this view, so the lookups
        // below search it; each !! throws at construction if the layout lacks that id.
        LayoutInflater.from(context).inflate(com.dalsato.biz.R.layout.layout_pk_view, this, true)
        leftContainer = findViewById<RelativeLayout>(com.dalsato.biz.R.id.rl_left)!!
        rightContainer = findViewById<RelativeLayout>(com.dalsato.biz.R.id.rl_right)!!
        leftAvatar = findViewById<ImageView>(com.dalsato.biz.R.id.ivAvatar_left)!!
        rightAvatar = findViewById<ImageView>(com.dalsato.biz.R.id.ivAvatar_right)!!
        leftName = findViewById<TextView>(com.dalsato.biz.R.id.name_left)!!
        rightName = findViewById<TextView>(com.dalsato.biz.R.id.name_right)!!
    }

    /**
     * The left card moves from half a screen off the left edge to 15dp right of its rest spot, and
     * the right card mirrors it; overshoot with tension 2 carries both past their end and back.
     * The vertical offsets start on opposite sides (+20dp left, -20dp right) and settle at 0,
     * while alpha goes from 0 to 1. On a 1080 px wide screen the left card starts at translationX
     * -540.
     */
    fun createEnterAnimator(): AnimatorSet {
        val screenWidth = ScreenUtils.getScreenWidth() * 1f
        // 左侧对象的进入动画
        val leftEnterX = ObjectAnimator.ofFloat(
            leftContainer,
            "translationX",
            -screenWidth / 2,
            dpToPx(15.0f)
        )
        leftEnterX.interpolator = OvershootInterpolator(2f)
        val leftAlpha = ObjectAnimator.ofFloat(leftContainer, "alpha", 0f, 1f)
        val leftTranslation =
            ObjectAnimator.ofFloat(leftContainer, "translationY", dpToPx(20.0f), 0f)
        leftTranslation.interpolator = OvershootInterpolator(2f)

        // 右侧对象的进入动画（与左侧类似）
        val rightEnterX = ObjectAnimator.ofFloat(
            rightContainer,
            "translationX",
            screenWidth / 2,
            dpToPx(-15.0f)
        )
        rightEnterX.interpolator = OvershootInterpolator(2f)
        val rightAlpha = ObjectAnimator.ofFloat(rightContainer, "alpha", 0f, 1f)
        val rightTranslation =
            ObjectAnimator.ofFloat(rightContainer, "translationY", dpToPx(-20.0f), 0f)
        rightTranslation.interpolator = OvershootInterpolator(2f)


        // 动画集合
        val enterAnimatorSet = AnimatorSet()
        // The set duration overrides each child's own duration, so all six animators run for the
        // same scaled 800 ms.
        enterAnimatorSet.setDuration(getScaledDuration(800))
        enterAnimatorSet.playTogether(
            leftEnterX,
            leftAlpha,
            leftTranslation,
            rightEnterX,
            rightAlpha,
            rightTranslation
        )

        return enterAnimatorSet
    }

    /**
     * The left card rises 140dp and the right card drops 140dp while both fade out on an
     * accelerating curve; the horizontal values are based on screen width, for example 540 px to
     * 540 px plus 40dp for the left card on a 1080 px screen.
     */
    fun createExitAnimator(): AnimatorSet {
        val screenWidth = ScreenUtils.getScreenWidth() * 1f

        // 左侧对象的退出动画
        val leftExitY = ObjectAnimator.ofFloat(leftContainer, "translationY", 0f, dpToPx(-140.0f))
        leftExitY.interpolator = AccelerateInterpolator()
        val leftExitAlpha = ObjectAnimator.ofFloat(leftContainer, "alpha", 1f, 0f)
        val leftExitX = ObjectAnimator.ofFloat(
            leftContainer,
            "translationX",
            screenWidth / 2,
            screenWidth / 2 + dpToPx(40.0f)
        )
        leftExitX.interpolator = AccelerateInterpolator()

        // 右侧对象的退出动画（与左侧类似）
        val rightExitY = ObjectAnimator.ofFloat(rightContainer, "translationY", 0f, dpToPx(140.0f))
        rightExitY.interpolator = AccelerateInterpolator()
        val rightExitAlpha = ObjectAnimator.ofFloat(rightContainer, "alpha", 1f, 0f)
        val rightExitX = ObjectAnimator.ofFloat(
            rightContainer,
            "translationX",
            0f,
            screenWidth / 2 - dpToPx(40.0f)
        )
        rightExitX.interpolator = AccelerateInterpolator()

        // Stays null when no target view is set, which selects the six-animator branch below.
        var exitAnimator: AnimatorSet? = null
        targetView?.let {
            // 缩放动画
            val scaleX = ObjectAnimator.ofFloat(it, "scaleX", 0.5f, 1.0f)
            val scaleY = ObjectAnimator.ofFloat(it, "scaleY", 0.5f, 1.0f)

            // 组合动画
            val itemsScaleAnimator = AnimatorSet()
            // An interpolator set on the set is applied to both scale children, so the target
            // bounces as it grows from half to full size.
            itemsScaleAnimator.interpolator = OvershootInterpolator(2f)
            itemsScaleAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // The target becomes visible only when its scale starts, so it can stay hidden
                    // until then.
                    targetView?.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
            itemsScaleAnimator.playTogether(scaleX, scaleY)
            exitAnimator = itemsScaleAnimator
        }

        // 动画集合
        val exitAnimatorSet = AnimatorSet()
        // This duration also reaches the nested scale set, so the target scale lasts the same
        // scaled 300 ms as the card exits.
        exitAnimatorSet.setDuration(getScaledDuration(300))
        if (exitAnimator == null) {
            exitAnimatorSet.playTogether(
                leftExitY,
                leftExitAlpha,
                leftExitX,
                rightExitY,
                rightExitAlpha,
                rightExitX
            )
        } else {
            exitAnimatorSet.playTogether(
                leftExitY,
                leftExitAlpha,
                leftExitX,
                rightExitY,
                rightExitAlpha,
                rightExitX,
                exitAnimator
            )
        }

        return exitAnimatorSet
    }


    /**
     * Builds a fresh sequence on every call, so screen width, target view and duration scale are
     * read again each time.
     */
    fun startAnimation() {
        animatorSet = getPopupMessageAnimatorSet()
        animatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                // The view shows itself as soon as the first enter animator starts.
                visibility = VISIBLE
            }

            override fun onAnimationEnd(animator: Animator) {
                onPlayEnd?.invoke()
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }

        })
        animatorSet?.start()
    }

    fun getPopupMessageAnimatorSet(): AnimatorSet {

        val centerAnimSet = AnimatorSet()
        // Animating translationX from 0 to 0 leaves the root view in place and serves as a 500 ms
        // hold between entry and exit.
        val centerAnim = ObjectAnimator.ofFloat(this.rootView, "translationX", 0f, 0f)
        centerAnimSet.setDuration(getScaledDuration(500))
        centerAnimSet.play(centerAnim)

        // 动画集合
        val animatorSet = AnimatorSet()
        // At a duration scale of 1 the sequence runs 800 + 500 + 300 = 1600 ms.
        animatorSet.playSequentially(
            createEnterAnimator(),
            centerAnimSet,
            createExitAnimator()
        )
        return animatorSet
    }

    /**
     * Divides by the system duration scale, which the animator framework multiplies back in. For
     * example, 800 at scale 0.5 becomes 1600 and plays for about 800 ms. A scale of 0 returns the
     * input unchanged rather than dividing by zero.
     */
    fun getScaledDuration(duration: Int): Long {
        if (animatorScale == 0f) {
            return duration.toLong()
        }
        return (duration / animatorScale).toLong()
    }

    /**
     * Null names show as empty text.
     */
    fun setPlayerInfo(
        leftAvatarUrl: String?,
        leftName: String?,
        rightAvatarUrl: String?,
        rightName: String?
    ) {
        leftAvatar.loadImage(leftAvatarUrl, R.drawable.icon_placeholder, ImageLoadOptions.AVATAR)
        this.leftName.text = leftName ?: ""
        rightAvatar.loadImage(rightAvatarUrl, R.drawable.icon_placeholder, ImageLoadOptions.AVATAR)
        this.rightName.text = rightName ?: ""
    }

    fun play() {
        // Ignores the call while the previous sequence is still running, so repeated calls do not
        // restart it.
        if (animatorSet?.isRunning == true) return
        startAnimation()
        visibility = VISIBLE
    }

    /**
     * The target is assigned before play so that createExitAnimator, called inside play, includes
     * the target's scale animation.
     */
    fun showWithView(view: View) {
        this.targetView = view
        play()
    }
}
