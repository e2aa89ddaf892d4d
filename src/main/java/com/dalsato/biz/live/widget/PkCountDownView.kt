/*
 * Shows a numeric countdown as a FrameLayout over two TextViews. startCountDown runs a one-second
 * CountDownTimer whose ticks write the current number into one of the two TextViews, chosen by
 * parity, and play a grow-in, hold and shrink-out animation on it. remainingSeconds is shared
 * between the timer and the animation listener: it drops by one per tick, and the listener hides
 * the whole view once it falls below -1. cancelAll stops everything and hides the view, and it
 * runs before each countdown and on detach.
 */
package com.dalsato.biz.live.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.dalsato.biz.R

class PkCountDownView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var firstTextView: TextView
    private lateinit var secondTextView: TextView
    private var countDownTimer: CountDownTimer? = null
    private var animatorSet: AnimatorSet? = null
    /**
     * Goes negative after 0 is shown, and its parity picks the TextView.
     */
    private var remainingSeconds = 10
    /**
     * Set to true once the view hides itself after the final number; startCountDown resets it.
     */
    var onAnimationEnd = false
    /**
     * Used only as the receiver of the reflective getDurationScale lookup, so it is built lazily
     * with a zero range.
     */
    private val animatorLazy: Lazy<ValueAnimator> = lazy { ValueAnimator.ofInt(0, 0) }
    private val animator: ValueAnimator
        get() = animatorLazy.value

    // Reads the system animator duration scale via reflection, falling back to 1.0
    private fun getAnimatorScale(): Float {
        var scale = 1.0f

        try {
            // If the lookup or call throws, or the result is not a Float, the scale stays 1.0.
            val method = animator::class.java.getMethod("getDurationScale")
            val scaleValue = method.invoke(animator)
            scale = if (scaleValue is Float) scaleValue else 1.0f
        } catch (e: Exception) {
        }
        return scale
    }


    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_textview_count_down, this, true)
        firstTextView = findViewById<TextView>(R.id.tv1)!!
        secondTextView = findViewById<TextView>(R.id.tv2)!!
    }

    override fun detachAllViewsFromParent() {
        super.detachAllViewsFromParent()
        cancelAll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAll()
    }

    /**
     * Listeners are removed before cancel so that the end callback cannot hide the view a second
     * time or set onAnimationEnd.
     */
    fun cancelAll() {
        this.visibility = View.GONE
        countDownTimer?.cancel()
        countDownTimer = null
        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
        animatorSet = null
    }

    private fun createEnterAnimator(view: View): AnimatorSet {
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 2f, 1f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 2f, 1f)
        val fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        return AnimatorSet().apply {
            duration = getScaledDuration(500)
            playTogether(
                scaleX, scaleY, fadeIn
            )
        }
    }

    private fun createExitAnimator(view: View): AnimatorSet {
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.5f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.5f)
        val fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        return AnimatorSet().apply {
            duration = getScaledDuration(500)
            playTogether(
                scaleX, scaleY, fadeOut
            )
        }
    }

    private fun startAnimation(view: View) {
        animatorSet = createSequenceAnimator(view)
        animatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                view.visibility = View.VISIBLE
            }
            override fun onAnimationEnd(animation: Animator) {
                // Each sequence lasts about 1.5 s, so later ticks run before it ends. With
                // time=10, the tick showing 0 leaves -1 and the next tick leaves -2. The 0
                // animation then ends and sees -2, so the view hides. The earlier animation for 1
                // ends at -1 and leaves the view shown.
                if (remainingSeconds < -1 && !onAnimationEnd) {
                    onAnimationEnd = true
                    this@PkCountDownView.visibility = View.GONE
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                // no-op
            }

            override fun onAnimationRepeat(animation: Animator) {
                // no-op
            }
        })
        animatorSet?.start()
    }

    private fun createSequenceAnimator(view: View): AnimatorSet {
        val enterAnimator: AnimatorSet = createEnterAnimator(view)
        val delayAnimator = AnimatorSet().apply {
            duration = getScaledDuration(500)
            // Animates translationX from 0 to 0, so the number holds still for the middle 500 ms.
            play(ObjectAnimator.ofFloat(view, "translationX", 0f, 0f))
        }
        val exitAnimator: AnimatorSet = createExitAnimator(view)
        return AnimatorSet().apply {
            playSequentially(enterAnimator, delayAnimator, exitAnimator)
            // Applies the overshoot curve to every child animation in the set.
            interpolator = OvershootInterpolator(1f)
        }
    }

    /**
     * Divides by the duration scale so the real time stays near the nominal value, e.g. 500 at
     * scale 2 gives 250. A scale of 0 returns the duration unchanged, which avoids dividing by
     * zero.
     */
    fun getScaledDuration(duration: Int): Long {
        return (if (getAnimatorScale() == 0f) duration else duration.div(
            getAnimatorScale()
        )).toLong()
    }

    fun startCountDown(time: Int = 10) {
        cancelAll()
        this.visibility = View.VISIBLE
        onAnimationEnd = false
        remainingSeconds = time
        // Runs for time+2 seconds, so ticks continue past 0 and take remainingSeconds below -1.
        countDownTimer = object : CountDownTimer((time + 2) * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (remainingSeconds >= 0) {
                    // Alternating the views lets one number's exit overlap the next number's enter
                    // without restarting the same view.
                    if (remainingSeconds % 2 == 0) {
                        firstTextView.text = remainingSeconds.toString()
                        startAnimation(firstTextView)
                    } else {
                        secondTextView.text = remainingSeconds.toString()
                        startAnimation(secondTextView)
                    }
                }
                remainingSeconds--
            }

            override fun onFinish() {
                // no-op
            }
        }.start()
    }
}
