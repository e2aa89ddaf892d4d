/*
 * Draws a two-sided progress bar: a left and a right gradient bar meet at a boundary set by the
 * left value's share, each side shows its number, a slider view sits on the boundary, and two
 * white sheen strips sweep toward it in a loop. setProgress stores both values and the ratio, then
 * requests layout. onLayout reads the seven children by index, in the order createChildViews adds
 * them, places them around progressWidth and restarts the sheen animation. Hiding or detaching the
 * view cancels the loop, and attaching requests a new layout to start it again.
 */
package com.dalsato.biz.live.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalsato.base.utils.ext.dpToPx
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmOverloads

class PkProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    var rightProgress: Long = 0
        private set
    var leftProgress: Long = 0
        private set
    /**
     * Sum of the two values, used only as the divisor for the left share.
     */
    private var totalProgress: Long = 0
    private lateinit var leftTextView: TextView
    private lateinit var rightTextView: TextView
    private lateinit var leftAnimationView: TextView
    private lateinit var rightAnimationView: TextView
    var once = false
    /**
     * Left value's share of the total; the left bar ends at this fraction of the measured width,
     * before the clamp in progressWidth.
     */
    private var progressRatio: Float = 0f //视图宽度处于0 - 1
    private var animatorSet: AnimatorSet? = null
    private var ready = false

    init {
        setWillNotDraw(false)
        updateProgressRatio()
        ready = true
        // Child views are created once here, and the order they are added fixes the indexes that
        // onLayout reads with getChildAt.
        createChildViews()
    }

    /**
     * X of the boundary between the two bars, kept at least 60 dp from either edge. For example,
     * with a 300 px width and 60 dp equal to 60 px, a ratio of 0.1 gives 30, raised to 60, and 0.9
     * gives 270, lowered to 240.
     */
    val progressWidth: Float
        get() {
            return if (progressRatio * measuredWidth < dpToPx(60f)) {
                dpToPx(60f)
            } else if ((measuredWidth - progressRatio * measuredWidth) < dpToPx(60f)) {
                (measuredWidth - dpToPx(60f))
            } else {
                progressRatio * measuredWidth
            }
        }

    fun createChildViews() {
        val leftProgressBar = TextView(context)
        // measuredWidth and measuredHeight are 0 before the first measure pass; onLayout later
        // gives each child its actual bounds.
        leftProgressBar.width = measuredWidth / 2
        leftProgressBar.height = measuredHeight
        leftProgressBar.background = GradientDrawable().apply {
            this.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            this.shape = GradientDrawable.RECTANGLE
            this.colors = intArrayOf(Color.parseColor("#EA259C"), Color.parseColor("#FF009A"))
            this.gradientType = GradientDrawable.LINEAR_GRADIENT
        }
        // The lambda reads onLeftClick when clicked, not when created, so a handler set later
        // through setOnLeftClick is the one that runs.
        leftProgressBar.setThrottledClickListener {
            onLeftClick()
        }
        val rightProgressBar = TextView(context)
        rightProgressBar.width = measuredWidth / 2
        rightProgressBar.height = measuredHeight
        rightProgressBar.background = GradientDrawable().apply {
            this.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            this.shape = GradientDrawable.RECTANGLE
            this.colors = intArrayOf(Color.parseColor("#00A3FF"), Color.parseColor("#FF0075FF"))
            this.gradientType = GradientDrawable.LINEAR_GRADIENT
        }
        rightProgressBar.setThrottledClickListener {
            onRightClick()
        }
        val dp_40 = com.dalsato.res.R.dimen.dp_40
        val dimensionPixelSize = ResourceUtils.getDimensionPixelSize2(dp_40)
        // Both sheen strips fade from transparent to translucent white; the right one uses the
        // opposite orientation, so its bright edge leads as it moves left.
        leftAnimationView = TextView(context).apply {
            width = dimensionPixelSize
            height = measuredHeight
            background = GradientDrawable().apply {
                this.orientation = GradientDrawable.Orientation.LEFT_RIGHT
                this.shape = GradientDrawable.RECTANGLE
                this.colors = intArrayOf(Color.parseColor("#00FFFFFF"), Color.parseColor("#B3FFFFFF"))
                this.gradientType = GradientDrawable.LINEAR_GRADIENT
            }
        }

        rightAnimationView = TextView(context).apply {
            width = ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_40)
            height = measuredHeight
            background = GradientDrawable().apply {
                this.orientation = GradientDrawable.Orientation.RIGHT_LEFT
                this.shape = GradientDrawable.RECTANGLE
                this.colors = intArrayOf(Color.parseColor("#00FFFFFF"), Color.parseColor("#B3FFFFFF"))
                this.gradientType = GradientDrawable.LINEAR_GRADIENT
            }
        }

        leftTextView = TextView(context).apply {
            width = ScreenUtils.getScreenWidth() / 2
            height = ViewGroup.LayoutParams.MATCH_PARENT
            text = leftProgress.toString()
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_13).toFloat())
            setTextColor(ResourceUtils.getColor(com.dalsato.res.R.color.white))
            gravity = Gravity.CENTER_VERTICAL
            setPadding(ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_8), 0, 0, 0)
        }
        rightTextView = TextView(context).apply {
            width = ScreenUtils.getScreenWidth() / 2
            height = ViewGroup.LayoutParams.MATCH_PARENT
            text = rightProgress.toString()
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_13).toFloat())
            gravity = Gravity.END
            setTextColor(ResourceUtils.getColor(com.dalsato.res.R.color.white))
            setPadding(0, 0, ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_8), 0)
        }

        // The slider is inflated without attaching, so that it can be added at index 4 below.
        val slideView = LayoutInflater.from(context)
            .inflate(R.layout.layout_pk_progress_slider, this, false)
        // The order of these calls must match the getChildAt indexes in onLayout: bars 0 and 1,
        // texts 2 and 3, slider 4, sheen strips 5 and 6. Later children draw on top.
        addView(leftProgressBar)
        addView(rightProgressBar)
        addView(leftTextView)
        addView(rightTextView)
        addView(slideView)
        addView(leftAnimationView)
        addView(rightAnimationView)
    }


    /**
     * Builds one sweep for a sheen strip: the left strip moves from one strip width left of its
     * layout position to the boundary, and the right one from past the right edge to the boundary
     * plus its width. Both end values are read from progressWidth when the animator is built.
     */
    private fun createSlideAnimator(view: View, isLeft: Boolean): Animator {
        val slideAnimator =
            ObjectAnimator.ofPropertyValuesHolder(
                view,
                if (isLeft)
                    PropertyValuesHolder.ofFloat(
                        "translationX",
                        -view.measuredWidth.toFloat(),
                        progressWidth
                    )
                else
                    PropertyValuesHolder.ofFloat(
                        "translationX",
                        measuredWidth.toFloat() + view.measuredWidth,
                        progressWidth + view.measuredWidth
                    )
            ).apply {
                duration = 600L  // 动画时长
                startDelay = 300L
                repeatMode = ObjectAnimator.RESTART
                // After each sweep the listener moves the strip back to its start offset, so it
                // waits outside the bar during the next start delay.
                this.addListener(TranslationResetListener(isLeft, view, this@PkProgressView))
            }
        if (visibility == VISIBLE) {
            slideAnimator.start()
        }
        return slideAnimator
    }

    // 启动循环动画
    fun startLoopAnimation(left: View, right: View) {
        // A running loop is stopped before a new one is built. The flag is cleared first because
        // cancel also delivers onAnimationEnd, whose restart check would otherwise start the old
        // set again.
        if (animatorSet != null && animatorSet?.isRunning == true) {
            animating.set(false)
            animatorSet?.cancel()
            animatorSet = null
        }
        animatorSet = AnimatorSet().apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    animating.set(true)
                }

                // Restarts the whole set for another sweep, but only while both strips are visible
                // and no stop has cleared the flag.
                override fun onAnimationEnd(animation: Animator) {
                    if (left.visibility == VISIBLE && right.visibility == VISIBLE) {
                        if (animating.get()) {
                            animation.start()
                        }
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            playTogether(
                createSlideAnimator(left, true),
                createSlideAnimator(right, false)
            )
            start()
        }
    }

    /**
     * Shared between the set's listener and every stop path; true means the loop may restart
     * itself when a pass ends.
     */
    private val animating = AtomicBoolean(false)

    /**
     * Equal values give 0.5, which covers 0 and 0, where the total would be 0.
     */
    private fun updateProgressRatio() {
        // Turning off clipping lets children placed or translated past this view's bounds, such as
        // the sheen strips left of x = 0, still draw.
        setClipChildren(false)
        progressRatio =
            if (leftProgress == rightProgress) 0.5f else leftProgress.toFloat() / totalProgress

    }

    private var onLeftClick: () -> Unit = {}
    private var onRightClick: () -> Unit = {}

    fun setOnLeftClick(click: () -> Unit) {
        onLeftClick = click
    }

    fun setOnRightClick(click: () -> Unit) {
        onRightClick = click
    }

    /**
     * Derives the ratio the same way as updateProgressRatio, then requests a layout, which moves
     * the boundary and restarts the sheen loop. For example, 30 and 10 give a total of 40 and a
     * ratio of 0.75.
     */
    fun setProgress(left: Long, right: Long) {
        this.leftProgress = left
        this.rightProgress = right
        this.totalProgress = this.leftProgress + this.rightProgress
        progressRatio =
            if (leftProgress == rightProgress) 0.5f else leftProgress.toFloat() / totalProgress
        leftTextView.text = leftProgress.toString()
        rightTextView.text = rightProgress.toString()
        requestLayout()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }



    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val progressBar = getChildAt(0)
        // Bars and texts are inset 2 dp at top and bottom, while the slider takes the full height.
        progressBar.layout(0, dpToPx(2f).toInt(), progressWidth.toInt(), measuredHeight - dpToPx(2f).toInt())
        val rightProgressBar = getChildAt(1)
        rightProgressBar.layout(
            progressWidth.toInt(),
            dpToPx(2f).toInt(),
            measuredWidth,
            measuredHeight - dpToPx(2f).toInt()
        )
        val leftText = getChildAt(2)
        leftText.layout(0, dpToPx(2f).toInt(), measuredWidth / 2, measuredHeight - dpToPx(2f).toInt())
        val rightText = getChildAt(3)
        rightText.layout(measuredWidth / 2, dpToPx(2f).toInt(), measuredWidth, measuredHeight - dpToPx(2f).toInt())
        val slideView = getChildAt(4)
        slideView.layout(
            (progressWidth - slideView.measuredWidth / 2).toInt(),
            0,
            (progressWidth + slideView.measuredWidth / 2).toInt(),
            measuredHeight
        )

        val leftAnimation = getChildAt(5)
        leftAnimation.layout(
            -dpToPx(40f).toInt(),
            dpToPx(2f).toInt(),
            0,
            measuredHeight - dpToPx(2f).toInt()
        )

        val rightAnimation = getChildAt(6)
        rightAnimation.layout(
            -dpToPx(40f).toInt(),
            dpToPx(2f).toInt(),
            0,
            measuredHeight - dpToPx(2f).toInt()
        )
        // Every layout pass, including those from setProgress and from reattaching, cancels the
        // running loop and starts a fresh one with the current boundary.
        startLoopAnimation(leftAnimationView,rightAnimationView)
    }

    /**
     * Uses the parent's size when the mode is EXACTLY, and otherwise the dimension resources
     * dp_200 for width and dp_4 for height. Children are measured first, so the slider's measured
     * width is ready for onLayout.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val dp_200 = com.dalsato.res.R.dimen.dp_200
        val width = if (widthMode == MeasureSpec.EXACTLY) {
            widthSize
        } else {
            ResourceUtils.getDimensionPixelSize2(dp_200)
        }

        val dp_4 = com.dalsato.res.R.dimen.dp_4
        val height = if (heightMode == MeasureSpec.EXACTLY) {
            heightSize
        } else {
            ResourceUtils.getDimensionPixelSize2(dp_4)
        }
        this.measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    /**
     * Any state other than VISIBLE stops the loop; becoming visible again starts nothing here, and
     * the next onLayout does.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if(visibility != VISIBLE) {
            animating.set(false)
            animatorSet?.cancel()
            animatorSet = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // onLayout starts the sheen loop again after a reattach.
        requestLayout()
    }

    override fun onDetachedFromWindow() {
        // Stops the loop when detached. The flag is cleared first so the end callback does not
        // restart it.
        animating.set(false)
        animatorSet?.cancel()
        animatorSet = null
        super.onDetachedFromWindow()
    }

}
