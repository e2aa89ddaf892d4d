/*
 * Animates a radar-style pulse: rings centred in the view grow from minRadius toward half the
 * view's width while their stroke and fill colours blend from the start colours to the end
 * colours. An infinite linear ValueAnimator acts only as a frame clock. On each tick,
 * onAnimationUpdate spawns a ring if fewer than circleCount exist and the spawn interval has
 * passed, recomputes every ring from its own start time, and requests a redraw. onDraw paints the
 * rings and then drops the finished ones, which frees a slot for the next spawn. Visibility
 * changes pause and resume the animator through the shared paused flag.
 */
package com.dalsato.base.ui

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import androidx.core.math.MathUtils
import app.util.ResourceUtils
import com.dalsato.res.R

/**
 * 用于实现雷达动画,从小到大扩散
 * @property circleStrokeWidth Float
 * @property radiationDuration Long
 * @property circleCount Int
 */
class RadarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ValueAnimator.AnimatorUpdateListener {

    /**
     * Live rings in spawn order: onAnimationUpdate adds to the list, onDraw prunes it after each
     * draw, and reset empties it.
     */
    private val circles = mutableListOf<RadarCircle>()

    /**
     * A single Paint is reused for every circle, so drawCircles must set the style and colour
     * before each draw; the stroke width is kept in sync by the circleStrokeWidth setter.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 存储上一轮创建的圆的时间
    private var lastSpawnTime: Long = 0

    /**
     * Null until startAnimation creates it, and null again after cancelAnimator.
     */
    private var animator: ValueAnimator? = null

    /**
     * Lets pause and resume act only once per transition, so a resume without an earlier pause
     * does nothing.
     */
    private var paused = false

    private val evaluator = ArgbEvaluator()

    /**
     * Caps how many rings exist at once and splits radiationDuration into the spawn interval: with
     * 3000 ms and 3 rings, a new ring starts about every 1000 ms. If this is 0, the interval is
     * infinite and no ring ever spawns.
     */
    var circleCount: Int = 3

    // 辐射动效时长
    var radiationDuration: Long = 3000

    /**
     * Radius in pixels at progress 0.
     */
    var minRadius = 0f

    /**
     * Also used as the colour of the fixed minimum circle.
     */
    @ColorInt
    var startStrokeColor: Int = 0

    @ColorInt
    var endStrokeColor: Int = 0

    /**
     * The setter copies the value to the paint, and interpolateRadius subtracts twice this width
     * from the largest radius.
     */
    var circleStrokeWidth = 0f
        set(value) {
            field = value
            paint.strokeWidth = circleStrokeWidth
        }

    /**
     * Fill colours follow the same 0-to-1 blend as the stroke colours.
     */
    @ColorInt
    var startFillColor: Int = 0

    @ColorInt
    var endFillColor: Int = 0

    // 是否始终展示最小圆
    var alwaysShowMinCircle = false

    init {
        context.obtainStyledAttributes(attrs, com.dalsato.base.R.styleable.RadarView).apply {
            circleCount = getInt(com.dalsato.base.R.styleable.RadarView_rv_circleCount, 3)
            // Without this attribute the duration is 2000 ms, not the 3000 ms from the field
            // initializer.
            radiationDuration = getInt(com.dalsato.base.R.styleable.RadarView_rv_radiationDuration, 2000).toLong()
            minRadius = getDimensionPixelSize(
                com.dalsato.base.R.styleable.RadarView_rv_minRadius,
                ResourceUtils.getDimensionPixelSize(R.dimen.dp_40, context)
            ).toFloat()
            // This assignment goes through the custom setter, so the paint's stroke width is also
            // set here.
            circleStrokeWidth = getDimensionPixelSize(
                com.dalsato.base.R.styleable.RadarView_rv_circleStrokeWidth,
                ResourceUtils.getDimensionPixelSize(R.dimen.dp_1, context)
            ).toFloat()
            startStrokeColor = getColor(com.dalsato.base.R.styleable.RadarView_rv_startStrokeColor, Color.BLACK)
            endStrokeColor = getColor(com.dalsato.base.R.styleable.RadarView_rv_endStrokeColor, Color.TRANSPARENT)
            startFillColor = getColor(com.dalsato.base.R.styleable.RadarView_rv_startFillColor, Color.TRANSPARENT)
            endFillColor = getColor(com.dalsato.base.R.styleable.RadarView_rv_endFillColor, Color.TRANSPARENT)
            alwaysShowMinCircle =
                getBoolean(com.dalsato.base.R.styleable.RadarView_rv_alwaysShowMinCircle, false)
            recycle()
        }

    }

    /**
     * Linear from minRadius at 0 to half the width minus two stroke widths at 1; height is not
     * considered. For width 200, stroke 2 and minRadius 40, the end radius is 96, and a fraction
     * of 0.5 gives (96 - 40) * 0.5 + 40 = 68.
     */
    fun interpolateRadius(fraction: Float) =
        ((width * 0.5F - circleStrokeWidth * 2) - minRadius) * fraction + minRadius

    /**
     * The cast is needed because ArgbEvaluator returns an Object; the result is a packed ARGB int
     * blended channel by channel.
     */
    fun evaluateColor(fraction: Float, startColor: Int, endColor: Int) =
        evaluator.evaluate(fraction, startColor, endColor) as Int

    /**
     * 取消动画
     */
    fun cancelAnimator() {
        // Detaching the listener and clearing the reference means startAnimation will build a
        // fresh animator next time.
        animator?.run {
            cancel()
            removeAllUpdateListeners()
            animator = null
        }
    }

    /**
     * 绘制圆环
     * @param canvas Canvas
     */
    fun drawCircles(canvas: Canvas) {
        // 获取 View 的中心坐标
        val cx = width * 0.5F
        val cy = height * 0.5F

        // Drawn before the rings so they paint over it.
        if (alwaysShowMinCircle) {
            // 绘制那个最小的圆的样式
            paint.style = Paint.Style.STROKE
            paint.color = startStrokeColor
            canvas.drawCircle(cx, cy, minRadius, paint)
        }

        // 遍历 circles 列表，绘制扩散圆的填充和边框
        for (circle in circles) {
            // 绘制扩散圆的填充
            paint.style = Paint.Style.FILL // 设置为填充模式
            // Fill is drawn before stroke at the same radius so the outline stays visible on top.
            paint.color = circle.fillColor // 设置填充颜色
            canvas.drawCircle(cx, cy, circle.radius, paint) // 绘制填充圆

            // 绘制扩散圆的边框
            paint.style = Paint.Style.STROKE // 设置为描边模式
            paint.color = circle.strokeColor // 设置边框颜色
            canvas.drawCircle(cx, cy, circle.radius, paint) // 绘制边框圆
        }
    }

    /**
     * 动画是否在执行
     */
    fun isRunning(): Boolean {
        // Returns false when no animator exists.
        return animator?.run {
            isStarted && !isPaused
        } ?: false
    }

    /**
     * 暂停动画
     */
    fun pauseAnimation() {
        // Does nothing when no animator exists.
        animator?.run {
            if (!paused) {
                paused = true
                pause()
            }
        }
    }

    /**
     * 移除完成状态的圆
     */
    fun removeFinishedCircles() {
        // 从 circles 列表中移除动画已完成的扩散圆
        circles.removeAll { it.finished }
    }

    /**
     * 恢复动画
     */
    fun resumeAnimation() {
        animator?.run {
            if (paused) {
                paused = false
                resume()
            }
        }
    }

    /**
     * 开始动画
     */
    fun startAnimation() {
        // 如果动画已经存在且已开始，则重新启动
        if (animator != null && animator?.isStarted == true) {
            // Keeps the current animator and its rings instead of going through reset.
            animator?.start()
        } else {
            // 重置状态
            reset()

            // 创建一个 ValueAnimator 对象，表示时间的变化
            animator = ValueAnimator.ofFloat(0F, 1F).apply {
                // 设置动画持续时间
                duration = radiationDuration
                // 设置线性插值器，表示动画的变化速率是恒定的
                interpolator = LinearInterpolator() // 时间插值器
                // 设置动画的重复模式为重新开始（RESTART）
                repeatMode = ValueAnimator.RESTART
                // 设置动画的重复次数为无限循环（INFINITE）
                repeatCount = ValueAnimator.INFINITE // 无限循环
                // 添加动画更新监听器，当动画的值发生变化时会触发回调
                addUpdateListener(this@RadarView)
                // 启动动画
                start()
            }

        }

    }

    /**
     * 重置动画状态
     */
    fun reset() {
        // Cancelling first stops further update callbacks from refilling the list just cleared.
        cancelAnimator()
        circles.clear()
    }

    /**
     * 更新每个扩散圆的颜色、半径和完成状态
     * @param circle RadarCircle
     */
    fun updateCircle(circle: RadarCircle, currentTime: Long) {
        // 计算每个扩散圆的插值进度
        val fraction = MathUtils.clamp(
            (currentTime - circle.startTime) * 1F / radiationDuration,
            0F, 1F
        )

        // 根据插值进度更新每个扩散圆的颜色和半径
        circle.strokeColor = evaluateColor(fraction, startStrokeColor, endStrokeColor)
        // Progress comes from the ring's own start time: started at 1000, now 2500, duration 3000
        // gives 0.5. The clamp pins any ring past its duration to exactly 1, which marks it
        // finished.
        circle.fillColor = evaluateColor(fraction, startFillColor, endFillColor)
        // 半径就按各自的比例来调整
        circle.radius = interpolateRadius(fraction)
        // 如果插值进度达到 1.0，则标记扩散圆动画已完成
        circle.finished = fraction == 1F
    }

    /**
     * 动画更新事件
     * @param animation ValueAnimator
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {

        // 计算相邻扩散圆的生成间隔
        val spawnInterval = radiationDuration * 1F / circleCount
        // 获取当前时间
        val currentTime = SystemClock.uptimeMillis()

        // 如果当前时间距离上一轮圆已经超过间隔时间，并且当前扩散圆数量小于 circleCount
        if (circles.size < circleCount && currentTime - lastSpawnTime >= spawnInterval) {
            // 更新上一轮圆的时间
            lastSpawnTime = currentTime
            // 添加一个新的扩散圆
            circles.add(RadarCircle(currentTime))
        }

        // 更新每个扩散圆
        for (circle in circles) {
            // Rings are driven by uptime rather than the animator's fraction, so their stagger
            // survives each animator repeat.
            updateCircle(circle, currentTime)
        }

        // 刷新视图
        postInvalidate()
    }

    /**
     * A finished ring is drawn once at full radius and end colours before it is removed.
     */
    override fun onDraw(canvas: Canvas) {
        // 绘制扩散圆
        drawCircles(canvas)
        // 移除完成状态的圆
        removeFinishedCircles()
    }

    /**
     * Any mode other than EXACTLY falls back to the 100dp resource, even when the parent offers a
     * different limit.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)

        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = ResourceUtils.getDimensionPixelSize(R.dimen.dp_100, context)
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = ResourceUtils.getDimensionPixelSize(R.dimen.dp_100, context)
        }

        setMeasuredDimension(widthSize, heightSize)
    }

    /**
     * Both INVISIBLE and GONE pause the animation; changedView may be an ancestor rather than this
     * view.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // 在可见性改变时处理动画
        if (visibility != VISIBLE) {
            pauseAnimation() // 隐藏时暂停动画
        } else {
            resumeAnimation() // 显示时恢复动画
        }
    }

    /**
     * 用于管理扩散圆效果的 RadarCircle
     *
     * @param startTime 开始绘制的时间戳
     * @param strokeColor 边框的颜色
     * @param fillColor 填充的颜色
     * @param radius 圆的半径
     * @param finished 当前圆环是否完成动画
     */
    class RadarCircle(
        val startTime: Long,
        @ColorInt var strokeColor: Int = Color.TRANSPARENT,
        @ColorInt var fillColor: Int = Color.TRANSPARENT,
        var radius: Float = 0F,
        var finished: Boolean = false
    )
}
