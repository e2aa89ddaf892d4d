/*
 * Holds top-level Kotlin extensions for Android views, text, layout params, lifecycles, coroutines
 * and count formatting. Most helpers are independent one-liners. The animation helpers form one
 * system: playAnimator and playAnimation keep weak references in view tags to the running
 * animation, a lifecycle observer and an attach-state listener. cancelAnimator and cancelAnimation
 * read those same tags to cancel the animation and unregister the observer and listener. The await
 * helpers turn one-shot view callbacks into suspend calls that unregister on resume or on
 * cancellation, and textChanges turns a TextWatcher into a Flow. formatCount and formatGrouped
 * build display strings for counts.
 */
package com.dalsato.base.utils.ext

import android.animation.Animator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ext.ThrottledClickListener
import app.util.ActivityUtils2
import com.dalsato.base.R
import com.dalsato.base.ui.ActivityStateUtils
import com.dalsato.base.ui.banner.BannerAdapter
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import net.lucode.hackware.magicindicator.MagicIndicator
import log.Logger
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * The length check is a cheap first test, and full equals runs only when the lengths match. Text
 * is assigned only when the two differ, so an equal value does not re-notify TextWatchers. A null
 * sequence has a null length, which always differs from the view's text length, so it is assigned.
 */
fun TextView.setTextIfChanged(sequence: CharSequence?) {
    if (text?.length != sequence?.length || text != sequence) {
        text = sequence
    }
}

fun TextView.setTypefaceIfChanged(typeface: Typeface?) {
    if (this.typeface != typeface) {
        this.typeface = typeface
    }
}

fun View.setLeftMargin(leftMargin: Int) {
    // The cast throws when layoutParams is null or is not a MarginLayoutParams, so the view must
    // already have margin-capable params. Reassigning layoutParams, rather than only writing the
    // field, makes the view request a new layout.
    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.leftMargin = leftMargin
    this.layoutParams = layoutParams
}

fun View.setRightMargin(rightMargin: Int) {
    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.rightMargin = rightMargin
    this.layoutParams = layoutParams
}

/**
 * 将sp转换成px.
 */
fun spToPx(sp: Float): Float {
    // Uses Resources.getSystem(), so the system display metrics and font scale apply, not any
    // per-context override. For example, at density 2.0 with font scale 1.0, 12sp gives 24f.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics
    )
}

/**
 * 获取文字内容并去除空白可选
 */
fun TextView.getTextString(trim: Boolean = false): String {
    // A null text becomes an empty string. With trim true, Kotlin's trim strips whitespace from
    // both ends, so "  a b " becomes "a b".
    return text?.toString().orEmpty().let {
        if (trim) {
            it.trim()
        } else it
    }
}

/**
 * 将dp转换成px.
 */
fun dpToPx(dp: Float): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dp,
    Resources.getSystem().displayMetrics
)

/**
 * 将dp转换成px.
 */
fun dpToPxInt(dp: Float): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        Resources.getSystem().displayMetrics
    ).toInt()

/**
 * toInt truncates toward zero, so 1dp at density 1.5 gives 1, not 2.
 */
fun dpIntToPx(dp: Int): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dp.toFloat(),
    Resources.getSystem().displayMetrics
).toInt()

/**
 * Same conversion as dpIntToPx but keeps the fraction, so 1dp at density 1.5 gives 1.5f.
 */
fun dpIntToPxFloat(dp: Int): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dp.toFloat(),
    Resources.getSystem().displayMetrics
)

/**
 * The callback is wrapped in ThrottledClickListener together with the interval. A View holds a
 * single click listener, so this replaces any one set before.
 */
fun View.setThrottledClickListener(intervalMillis: Long = 500,
                                   onClickListener: (View) -> Unit) {
    val throttledClickListener = ThrottledClickListener(
            intervalMillis, onClickListener
    )

    setOnClickListener(throttledClickListener)
}

// 隐藏软键盘
fun View.hideSoftInput(activity: Activity) {
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
            windowToken,
            0
    )
}

/**
 * 弹出键盘
 */
fun View.showSoftInput(activity: Activity) {
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(
            this,
            0
    )
}

/**
 * layoutParams must already be non-null. The value may be a pixel size or a MATCH_PARENT or
 * WRAP_CONTENT constant, and reassigning the params triggers layout.
 */
fun View.setWidth(width: Int) {
    val lp = layoutParams
    lp.width = width
    layoutParams = lp
}

fun View.setHeight(height: Int) {
    val lp = layoutParams
    lp.height = height
    layoutParams = lp
}

/**
 * When the height already matches, nothing is reassigned, so no layout request is made.
 */
fun View.setHeightIfChanged(height: Int) {
    val lp = layoutParams
    if (lp.height != height) {
        lp.height = height
        layoutParams = lp
    }
}

fun View.setSize(
    width: Int,
    height: Int,
) {
    val lp = layoutParams
    lp.width = width
    lp.height = height
    layoutParams = lp
}

/**
 * 设置View的四个方向margin，未传入的方向保持原值
 */
fun View.setMargins(
    startMargin: Int = (this.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0,
    topMargin: Int = (this.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
    endMargin: Int = (this.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0,
    bottomMargin: Int = (this.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
) {
    // The defaults read the current margins, so only the arguments passed change. If layoutParams
    // is not a MarginLayoutParams, the defaults fall back to 0 but this cast throws. Start and end
    // are relative margins, so in a right-to-left layout start is the right side.
    with(this.layoutParams as ViewGroup.MarginLayoutParams) {
        this.marginStart = startMargin
        this.topMargin = topMargin
        this.marginEnd = endMargin
        this.bottomMargin = bottomMargin
        // this@setMargins names the View, because inside with the receiver is the params object.
        this@setMargins.layoutParams = this
    }
}


/**
 * The result is whatever ActivityStateUtils.isValid reports for this activity.
 */
fun Activity.isActivityValid(): Boolean {
    return this.let { ActivityStateUtils.isValid(it) }
}

/**
 * With a null lifecycle the dialog is returned unchanged and nothing is registered. The dialog is
 * returned either way so calls can be chained.
 */
fun Dialog.dismissOnDestroy(lifecycle: Lifecycle?): Dialog {
    (lifecycle ?: return this).addObserver(object : LifecycleEventObserver {
        // On ON_DESTROY the observer removes itself first, so the lifecycle drops its reference to
        // the dialog. It then dismisses only if the dialog is still showing.
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
                if (isShowing) {
                    dismiss()
                }
            }
        }
    })
    return this
}

/**
 * The "," stands for the grouping separator; numberFormat takes the separator itself from the
 * default locale when it is first built, and a later locale change is not picked up.
 */
val patternForFormat: String by lazy {
    "#,###"
}

/**
 * 检查 View 所在的 Activity 是否至少处于 CREATED 状态。
 */
fun View.isViewAtLeastCreated(): Boolean {
    // The context is cast, not unwrapped. A ContextThemeWrapper or an application context
    // therefore yields false even when an activity sits underneath.
    return (this.context as? FragmentActivity)?.isActivityAtLeastCreated() ?: false
}

fun Fragment.isFragmentAtLeastCreated(): Boolean {
    // DESTROYED is the lowest state, so this is true in CREATED, STARTED and RESUMED and false in
    // INITIALIZED and DESTROYED.
    return this.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
}

fun FragmentActivity.isActivityAtLeastCreated(): Boolean {
    return this.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
}

fun LifecycleOwner.isOwnerAtLeastCreated(): Boolean {
    return this.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
}

/**
 * This is an exact match. A lifecycle still in INITIALIZED does not count as destroyed.
 */
fun LifecycleOwner.isOwnerDestroyed(): Boolean {
    return this.lifecycle.currentState == Lifecycle.State.DESTROYED
}

/**
 * RESUMED is the highest state, so isAtLeast here equals an exact match.
 */
fun Fragment.isFragmentResumed(): Boolean {
    return this.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
}

fun FragmentActivity.isActivityResumed(): Boolean {
    return this.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
}

/**
 * True only in STARTED and RESUMED.
 */
fun Fragment.isFragmentStarted(): Boolean {
    return lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}

fun FragmentActivity.isActivityStarted(): Boolean {
    return lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}

fun LifecycleOwner.isOwnerStarted(): Boolean {
    return lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}


/**
 * 仅当 TextView 的文本不为空白字符时返回 true。
 * 这意味着字符串非空，并且至少包含一个非空格字符。
 *
 * @param trim 是否忽略文本两端的空白字符。默认为 `false`。
 *             如果为 `true`，则在判断前会经过 `.trim()` 处理，此时 "   " 将被视为空。
 */
fun TextView.isTextBlank(trim: Boolean = false): Boolean = !getTextString(trim).isBlank()

/**
 * 仅当 TextView 的文本非空时返回 true。
 * 包括由空格、制表符等空白字符组成的字符串。
 *
 * @param trim 是否忽略文本两端的空白字符。默认为 `false`。
 *             如果为 `true`，则在判断前会经过 `.trim()` 处理，此时 "   " 将被视为空。
 */
fun TextView.isTextNotBlank(trim: Boolean = false): Boolean = getTextString(trim).isNotEmpty()

/**
 * 判断是否为系统全屏的方法
 *
 * @return true：全屏 ；false：正常
 */
fun Activity.isFullscreen(): Boolean {
    // FLAG_FULLSCREEN in the window flags is checked first. If it is unset, the result falls back
    // to whether the decor view's systemUiVisibility carries
    // SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION. Each check masks a single bit, so comparing to the
    // flag is the same as testing that bit.
    val attrs = this.window.attributes
    val flag = (attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN)
    if (flag == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
        return true
    }

    // 否则根据 systemUiVisibility 判断
    return (this.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) == View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
}

/**
 * Null and non-positive counts show "0" and counts below 1000 show plainly. From 1000 up the count
 * is shown in thousands with a k suffix, so 1000000 gives "1000k".
 */
fun formatCount(count: Int?): String {
    val safeCount = count ?: 0
    return if (safeCount <= 0) {
        "0"
    } else if (safeCount < 1000) {
        safeCount.toString()
    } else {
        // Float division keeps the fraction: 1234 gives 1.234f and 2000 gives 2.0f.
        val kValue = safeCount / 1000f  // 保留浮点
        val intPart = kValue.toInt()  // 取整部分

        // A whole value prints with no decimals, so 2000 gives "2k". Otherwise "#.#" keeps at most
        // one decimal using DecimalFormat's default HALF_EVEN rounding and the default locale's
        // decimal separator. So 1234 gives "1.2k", and 1999 rounds to "2k".
        if (kValue == intPart.toFloat()) {
            // 整数情况，直接显示整数k
            "${intPart}k"
        } else {
            // 小数情况，显示一位小数
            DecimalFormat("#.#").format(kValue) + "k"
        }
    }
}

/**
 * 格式化数字为带千分位分隔符的字符串
 */
fun formatGrouped(count: Int?): String {
    // A null count formats as 0. Every call shares the one lazy numberFormat instance, so 1234567
    // becomes "1,234,567" where the grouping separator is a comma.
    return numberFormat.format(count ?: 0)
}

/**
 * Built once from patternForFormat on first access and reused afterward.
 */
val numberFormat: DecimalFormat by lazy {
    DecimalFormat(patternForFormat)
}


/**
 * 检查 View 上是否有正在运行的属性动画。
 *
 * @return 如果有一个或多个属性动画正在运行，则返回 true，否则返回 false。
 */
fun View.isAnimatorRunning(): Boolean {
    // 1. 从 View 的 Tag 中获取弱引用，然后转换为 Animator
    val animator = (getTag(R.id.key_target_animator_refs) as? WeakReference<*>)?.get() as? Animator

    // 2. 如果 Animator 存在，检查其运行状态
    return animator?.isRunning ?: false
}

/**
 * 播放一个属性动画，并自动管理其生命周期以防止内存泄漏。
 *
 * @param view 目标 View。
 * @param bindToLifecycle 是否根据 View 的 Context 与 Activity 生命周期绑定。
 * @param bindToAttach 是否根据 View 的 attach/detach 状态绑定。
 */
fun Animator.playAnimator(view: View, bindToLifecycle: Boolean = true, bindToAttach: Boolean = true) {
    // 1. 如果已有动画在运行，先将其取消
    view.cancelAnimator()

    // 2. 设置目标并启动动画
    // 注意：为防止动画非正常结束（如view被回收），最好自行设置 AnimatorListenerAdapter onAnimationEnd 中调用 cancelAnimator()
    this.setTarget(view)
    // cancelAnimator at the top has already cancelled any previous animator and cleared its tags,
    // observer and listener, so the tags written below belong only to this animator.
    this.start()

    // 3. 将新动画实例的【弱引用】保存到 View 的 Tag 中
    view.setTag(R.id.key_target_animator_refs, WeakReference(this))

    // 4. (可选) 如果需要与 Activity 生命周期绑定并自动清理 Tag
    if (bindToLifecycle) {
        // Lifecycle binding happens only when ActivityUtils2.findActivity returns a
        // FragmentActivity for the view's context. Otherwise the observer tag stays cleared.
        val activity = ActivityUtils2.findActivity(view.context)
        if (activity is FragmentActivity) {
            // 创建一个 LifecycleEventObserver
            val observer = object : LifecycleEventObserver {
                // On ON_DESTROY the observer unregisters itself and calls cancelAnimator, which
                // also removes the attach listener and resets all three tags.
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    // 当 Activity 即将销毁时，执行清理操作
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // 自我移除观察者，防止内存泄露
                        source.lifecycle.removeObserver(this)
                        // 然后取消动画
                        view.cancelAnimator()
                    }
                }
            }
            // The lifecycle holds the observer strongly and the tag holds only a weak reference,
            // so the tag still resolves while the observer is registered. The observer and
            // listener tag keys are shared with playAnimation, so a view tracks one pair at a
            // time, whichever helper registered it.
            activity.lifecycle.addObserver(observer)
            // 保存观察者本身的弱引用，以便后续可以移除它
            view.setTag(R.id.key_animation_lifecycle_observer_refs, WeakReference(observer))
        }
    }

    // 5. (可选) 监听 View 的 detach 状态
    if (bindToAttach) {
        // The listener captures the outer view rather than using v. Detaching calls
        // cancelAnimator, which finds this listener through its tag and removes it.
        val attachStateListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                // 当 View 从窗口分离时，取消动画
                view.cancelAnimator()
            }
        }
        view.addOnAttachStateChangeListener(attachStateListener)
        view.setTag(R.id.key_animation_attach_state_change_listener_refs, WeakReference(attachStateListener))
    }
}

/**
 * 播放一个动画(Animation)，并自动管理其生命周期以防止内存泄漏。
 * 这是为传统 Animation 提供的、与 `playAnimator` 对称的方法。
 */
fun Animation.playAnimation(view: View, bindToLifecycle: Boolean = true, bindToAttach: Boolean = true) {
    // 1. 如果已有动画在运行，先将其取消
    view.cancelAnimation()

    // 2. 开始运行新动画
    view.startAnimation(this)

    // 3. 将新动画实例的【弱引用】保存到 View 的 Tag 中
    view.setTag(R.id.key_target_animation_refs, WeakReference(this))

    // 4. (可选) 如果需要与 Activity 生命周期绑定并自动清理 Tag
    if (bindToLifecycle) {
        // Lifecycle binding mirrors playAnimator, but ON_DESTROY calls cancelAnimation, which
        // clears the Animation tag and calls clearAnimation on the view.
        val activity = ActivityUtils2.findActivity(view.context)
        if (activity is FragmentActivity) {
            // 创建一个 LifecycleEventObserver
            val observer = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    // 当 Activity 即将销毁时，执行清理操作
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // 先移除观察者
                        source.lifecycle.removeObserver(this)
                        // 然后在 View 上取消动画
                        view.cancelAnimation() // << 注意：这里调用的是 cancelAnimation
                    }
                }
            }
            activity.lifecycle.addObserver(observer)
            // 保存观察者本身的弱引用，以便后续可以移除它
            view.setTag(R.id.key_animation_lifecycle_observer_refs, WeakReference(observer))
        }
    }

    // 5. (可选) 监听 View 的 detach 状态
    if (bindToAttach) {
        val attachStateListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                // 当 View 从窗口分离时，取消动画
                view.cancelAnimation() // << 注意：这里调用的是 cancelAnimation
            }
        }
        // This writes the same attach-listener tag key as playAnimator, so a later cancelAnimator
        // on this view removes this listener too.
        view.addOnAttachStateChangeListener(attachStateListener)
        view.setTag(R.id.key_animation_attach_state_change_listener_refs, WeakReference(attachStateListener))
    }
}

/**
 * Suspends until the next global layout pass of the view tree. The listener removes itself before
 * resuming, so it resumes at most once, and cancellation also unregisters it.
 */
@Suppress("UNCHECKED_CAST")
suspend fun View.awaitGlobalLayout() = suspendCancellableCoroutine<Unit> { continuation ->
    val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            continuation.resume(Unit)
        }
    }

    continuation.invokeOnCancellation {
        viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }

    viewTreeObserver.addOnGlobalLayoutListener(listener)
}

/**
 * Suspends until this view's next onLayoutChange callback. The listener removes itself through v
 * before resuming, and cancellation removes it as well.
 */
suspend fun View.awaitLayoutChange() = suspendCancellableCoroutine<Unit> { continuation ->
    val listener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            v.removeOnLayoutChangeListener(this)
            continuation.resume(Unit)
        }
    }

    continuation.invokeOnCancellation {
        removeOnLayoutChangeListener(listener)
    }

    addOnLayoutChangeListener(listener)
}

/**
 * Resumes when the posted runnable runs, which is after work already queued on the view's handler.
 * View.post holds the runnable until attachment when the view is detached, so the caller can stay
 * suspended until then. Cancellation removes the pending runnable.
 */
suspend fun View.awaitPost() = suspendCancellableCoroutine<Unit> { continuation ->
    val action = object : Runnable {
        override fun run() {
            removeCallbacks(this)
            continuation.resume(Unit)
        }
    }

    continuation.invokeOnCancellation {
        removeCallbacks(action)
    }

    post(action)
}

/**
 * Measures with the view's own paint, so its current text size and typeface apply. Padding and
 * compound drawables are not counted.
 */
fun TextView.measureTextWidth(text: String): Float {
    return paint.measureText(text)
}

/**
 * 将字体度量读取到 metrics 中，并返回其 bottom 值。
 */
fun TextPaint.getFontBottom(metrics: Paint.FontMetrics): Float {
    // getFontMetrics fills the passed object in place, so one metrics instance can be reused
    // across calls.
    getFontMetrics(metrics)
    return metrics.bottom
}

/**
 * 将字体度量读取到 metrics 中，并返回文字高度 (bottom - top)。
 */
fun TextPaint.getFontHeight(metrics: Paint.FontMetrics): Float {
    // top is negative above the baseline, so bottom minus top is the full extent. For example, top
    // -30f and bottom 8f give 38f.
    getFontMetrics(metrics)
    return metrics.bottom - metrics.top
}

fun View.setBottomMargin(bottomMargin: Int) {
    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.bottomMargin = bottomMargin
    this.layoutParams = layoutParams
}

fun View.setTopMargin(topMargin: Int) {
    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.topMargin = topMargin
    this.layoutParams = layoutParams
}

/**
 * 设置横向一致边距
 * @param margin
 */
fun View.setHorizontalMargin(margin: Int) {
    // Sets the absolute left and right margins, not start and end, so the result does not follow
    // layout direction.
    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.leftMargin = margin
    layoutParams.rightMargin = margin
    this.layoutParams = layoutParams
}

/**
 * viewLifecycleOwner throws IllegalStateException outside the window between onCreateView and
 * onDestroyView. Both getters share that window.
 */
val Fragment.viewLifecycleScope: LifecycleCoroutineScope
    get() = viewLifecycleOwner.lifecycleScope

val Fragment.viewLifecycle: Lifecycle
    get() = viewLifecycleOwner.lifecycle


fun View.setInvisible() {
    visibility = View.INVISIBLE
}

// 检查 Fragment 的视图生命周期是否至少处于 CREATED 状态
fun Fragment.isViewLifecycleStarted(): Boolean {
    // viewLifecycle throws outside the fragment's view lifetime. The catch logs the error and
    // returns false in that case.
    return try {
        viewLifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
    } catch (e: Exception) {
        Logger.error("tag", "isViewLifecycleStarted fail", e)
        false
    }
}

// 仅当 View 处于 VISIBLE 状态时才设置为 GONE。
fun View.setGone() {
    // Only VISIBLE becomes GONE; an INVISIBLE view stays INVISIBLE.
    if (visibility == View.VISIBLE) {
        visibility = View.GONE
    }
}

// 仅当 View 不处于 VISIBLE 状态时才设置为 VISIBLE。
fun View.setVisible() {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

/**
 * Each collector registers its own watcher. onTextChanged sends the CharSequence it receives, not
 * a copy. trySend returns a failure instead of suspending when the callbackFlow buffer is full, so
 * that value is dropped.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun TextView.textChanges(skipInitial: Boolean = true): Flow<CharSequence> = callbackFlow {
    // 1. 定义 TextWatcher
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // 当文本变化时，使用 trySend 将新文本发射出去
            // trySend 是非阻塞的，适合在非协程环境中使用
            trySend(s)
        }

        override fun afterTextChanged(s: Editable) {}
    }

    // 2. 添加监听器
    addTextChangedListener(watcher)

    // 3. 未要求跳过时，发射初始值
    if (!skipInitial) {
        // With skipInitial false, the current text is sent right after the watcher is registered,
        // so the first emission is the existing content.
        trySend(this@textChanges.text ?: "")
    }

    // 4. 【最关键】在 Flow 被收集的协程被取消时，移除监听器
    // awaitClose 会在通道被关闭时执行里面的代码
    awaitClose {
        removeTextChangedListener(watcher)
    }
}

val View.viewInflater: LayoutInflater
    get() = LayoutInflater.from(this.context)
val Context.contextInflater: LayoutInflater
    get() = LayoutInflater.from(this)

/**
 * attachToRoot defaults to false, so the inflated view itself is returned and parent only supplies
 * its layout params.
 */
inline fun Context.inflate2(@LayoutRes layoutRes: Int, parent: ViewGroup?, attachToRoot: Boolean = false
): View {
    return contextInflater.inflate(layoutRes, parent, attachToRoot)
}

/**
 * Color.parseColor throws on a null-derived value and on any malformed string, and the catch
 * returns defaultColor for both. Accepted forms include #RRGGBB, #AARRGGBB and the color names
 * that parseColor knows.
 */
@ColorInt
fun parseColorOrDefault(color: String?, @ColorInt defaultColor: Int): Int {
    return try {
        Color.parseColor(color.orEmpty())
    } catch (e: Exception) {
        defaultColor
    }
}

/**
 * Removes runs of regex \s at both ends and keeps inner spacing; null or empty input gives an
 * empty result. Java's \s matches only ASCII whitespace, so unlike Kotlin's trim it keeps a
 * no-break space at either end.
 */
fun trimString(string: String?): String {
    return if (string.isNullOrEmpty()) "" else Regex("(^\\s+)|(\\s+$)").replace(string, "")
}


/**
 * 结束当前Fragment的Activity
 *
 * 安全地关闭Fragment所在的Activity，包含空安全检查
 */
fun Fragment.finishActivity() {
    // activity is null while the fragment is not attached, and then nothing happens.
    this.activity?.finish()
}

/**
 * 移除Fragment
 *
 * 安全地从FragmentManager中移除指定的Fragment
 * 使用commitAllowingStateLoss方法避免崩溃
 */
fun Fragment.removeFragment() {
    // A fragment that is not added has no transaction to join, so the call returns early.
    // commitAllowingStateLoss allows removal after the state is saved, though the removal can then
    // be lost on restore. Any exception from the transaction is swallowed.
    if (!isAdded) {
        return
    }
    try {
        parentFragmentManager.beginTransaction()
                .remove(this)
                .commitAllowingStateLoss()
    } catch (e: Exception) {
    }
}


/**
 * 将 ViewPager2 和 MagicIndicator 绑定在一起。
 *
 * @param magicIndicator 要绑定的 MagicIndicator 实例。
 */
fun ViewPager2.bindMagicIndicator(magicIndicator: MagicIndicator) {
    // Forwards scroll, state and selection callbacks to the indicator. For a BannerAdapter,
    // positions are mapped through that adapter's own methods first; any other adapter passes the
    // raw position through.
    this.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // 将 Position 转换为真实位置后传递给 MagicIndicator
            val convertedPosition = when (val currentAdapter = adapter) {
                is BannerAdapter<*> -> currentAdapter.toRealPosition(position)
                else -> position
            }
            magicIndicator.onPageScrolled(convertedPosition, positionOffset, positionOffsetPixels)
        }

        override fun onPageScrollStateChanged(state: Int) {
            magicIndicator.onPageScrollStateChanged(state)
        }

        // For a BannerAdapter, the selected index comes from getRealPosition() and ignores the
        // callback's position argument.
        override fun onPageSelected(position: Int) {
            // 1. 判断 Adapter 类型并获取真实位置
            val realPosition = when (val currentAdapter = adapter) {
                is BannerAdapter<*> -> currentAdapter.getRealPosition()
                else -> position // 如果不是 BannerAdapter，就使用原始position
            }
            // 2. 使用正确的位置通知 MagicIndicator
            magicIndicator.onPageSelected(realPosition)
        }
    })
}

/**
 * 扩展函数：解析 Uri 来源
 * @return Bundle
 */
fun Uri?.queryParamsToBundle(): Bundle {
    // A null Uri returns the shared Bundle.EMPTY instance rather than a new Bundle.
    if (this == null) return Bundle.EMPTY

    return try {
        Bundle().apply {
            // getQueryParameter returns the first decoded value for a name, so "?a=1&a=2" stores a
            // as "1". queryParameterNames throws for opaque URIs such as mailto:, and the catch
            // turns that into Bundle.EMPTY.
            this@queryParamsToBundle.queryParameterNames.forEach { key ->
                putString(key, this@queryParamsToBundle.getQueryParameter(key))
            }
        }
    } catch (e: Exception) {
        Bundle.EMPTY
    }
}

/**
 * 如果这个 Job 处于活动状态，则取消它。
 * @param cause 取消的原因 (可选)。
 */
fun Job.cancelIfActive(cause: CancellationException? = null) {
    // A job that has already completed or been cancelled is left as it is.
    if (this.isActive) {
        this.cancel(cause)
    }
}

/**
 * 将 View 从它的父 ViewGroup 中移除。
 *
 * @return true 如果 View 之前有父布局并且已被成功移除，否则为 false（例如，View 之前没有父布局）。
 */
fun View.removeFromParent(): Boolean {
    // Only a ViewGroup parent can remove the view. A null parent, or a non-ViewGroup parent such
    // as a window root's, yields false.
    val parentView = this.parent
    return if (parentView is ViewGroup) {
        parentView.removeView(this)
        true
    } else {
        false
    }
}

/**
 * 以一种安全的方式恢复一个协程。
 *
 * 它只在 Continuation 处于活动状态时才恢复它；如果已经被取消，它将自动忽略该调用。
 *
 * @param value 要成功返回给协程的结果。
 */
fun <T> Continuation<T>.resumeIfActive(value: T) {
    // A CancellableContinuation stops being active once it has been resumed or cancelled, so a
    // second call is ignored instead of throwing. A plain Continuation cannot be checked and is
    // always resumed.
    if (this is CancellableContinuation<T> && !isActive) {
        return // 如果是可取消的且已经不活动了，则什么都不做。
    }

    // 将值包装在 Result.success() 中，然后调用底层的方法。
    resumeWith(Result.success(value))
}

/**
 * 取消当前 View 上的传统动画 (Animation)。
 * 功能等同于 cancelAnimator()，但用于处理 startAnimation() 启动的动画。
 */
fun View.cancelAnimation() {
    // 1. 获取并取消动画实例
    val animation = (getTag(R.id.key_target_animation_refs) as? WeakReference<*>)?.get() as? Animation
    // The weak reference may already be cleared; then only clearAnimation below takes effect.
    animation?.cancel()

    // 2. 清除 View 上的动画状态，这是更彻底的清理步骤
    this.clearAnimation()

    // 3. 清理我们保存的所有 Tag 弱引用
    setTag(R.id.key_target_animation_refs, null)

    // 4. 清除生命周期观察者
    val context = ActivityUtils2.findActivity(this.context)
    // The observer is found through the tag key shared with playAnimator, so this also unregisters
    // an observer that playAnimator added. It is removed from the FragmentActivity found again
    // from the context.
    val observer = (getTag(R.id.key_animation_lifecycle_observer_refs) as? WeakReference<*>)?.get() as? LifecycleObserver
    if (context is FragmentActivity && observer != null) {
        context.lifecycle.removeObserver(observer)
    }
    setTag(R.id.key_animation_lifecycle_observer_refs, null)

    // 5. 清除 attach/detach 监听器
    val listener = (getTag(R.id.key_animation_attach_state_change_listener_refs) as? WeakReference<*>)?.get() as? View.OnAttachStateChangeListener
    if (listener != null) {
        removeOnAttachStateChangeListener(listener)
    }
    setTag(R.id.key_animation_attach_state_change_listener_refs, null)
}


/**
 * 取消当前 View 上正在运行的属性动画，并清除所有相关的生命周期监听器。
 */
fun View.cancelAnimator() {
    // 1. 从 Tag 中获取并取消动画
    val animator = (getTag(R.id.key_target_animator_refs) as? WeakReference<*>)?.get() as? Animator
    // setTarget(null) drops the animator's reference to the view before cancel. Cancelling a
    // started animator notifies onAnimationCancel and then onAnimationEnd.
    animator?.apply {
        setTarget(null) // 关键：解除与View的引用
        cancel()        // 取消动画
    }
    // 清理Tag
    setTag(R.id.key_target_animator_refs, null)

    // 2. 清除之前添加的生命周期观察者和 attach 监听器
    // 清理生命周期观察者
    val activity = ActivityUtils2.findActivity(this.context)
    // Each registration is removed only when its weak reference still resolves, and each tag is
    // reset to null either way.
    val lifecycleObserver = (getTag(R.id.key_animation_lifecycle_observer_refs) as? WeakReference<*>)?.get() as? LifecycleObserver
    if (activity is FragmentActivity && lifecycleObserver != null) {
        activity.lifecycle.removeObserver(lifecycleObserver)
    }
    setTag(R.id.key_animation_lifecycle_observer_refs, null)

    // 清理 attach 监听器
    val attachListener = (getTag(R.id.key_animation_attach_state_change_listener_refs) as? WeakReference<*>)?.get() as? View.OnAttachStateChangeListener
    if (attachListener != null) {
        removeOnAttachStateChangeListener(attachListener)
    }
    setTag(R.id.key_animation_attach_state_change_listener_refs, null)
}

/**
 * requireActivity throws IllegalStateException when the fragment is detached. runOnUiThread runs
 * action at once on the UI thread and posts it otherwise.
 */
fun Fragment.runOnUi(action: () -> Unit) {
    requireActivity().runOnUiThread { action() }
}

/**
 * 仅当目标索引与当前选中的 Tab 不同时才选中该 Tab。
 */
fun TabLayout.selectTabIfChanged(index: Int, smoothScroll: Boolean = true) {
    // Selecting the tab that is already selected would fire a reselect callback, so that case is
    // skipped.
    if (index != this.selectedTabPosition) {
        this.selectTab(getTabAt(index), smoothScroll)
    }
}

/**
 * 根据一个位置索引，尝试从 RecyclerView 或者它的 ConcatAdapter 中
 * 安全地获取到最终包含目标数据的那个真实 Adapter以及在该 Adapter 中的相对位置。
 *
 * @param position 对应用户视觉上看到的那个位置。
 * @return 一个 Pair，第一个元素是 ViewHolder 所属的最终 Adapter，
 * 第二个元素是该 Item 在该最终 Adapter 中的相对位置 (position)。
 * 如果找不到或参数无效，则返回 null。
 */
fun RecyclerView.getAdapterAndLocalPosition(position: Int): Pair<RecyclerView.Adapter<*>, Int>? {

    // Walks the child adapters in order, subtracting each itemCount until the position falls
    // inside one. For example, with children of 3 and 5 items, position 4 skips the first (4-3=1)
    // and returns the second child with 1.
    var currentPosition = position
    val rootAdapter = adapter ?: return null

    // 检查 rootAdapter 是否是 ConcatAdapter 的实例
    if (rootAdapter is ConcatAdapter) {
        for (adapter in rootAdapter.adapters) {
            if (currentPosition >= adapter.itemCount) {
                currentPosition -= adapter.itemCount
                continue
            }
            // A negative start fails the >= test on the first child and reaches this check, giving
            // null.
            if (currentPosition < 0) {
                return null
            }
            return adapter to currentPosition
        }
        // A position past all items, such as 8 with children of 3 and 5 items, gives null.
        return null
    }
    // A plain adapter returns the position unchanged, with no range check.
    return rootAdapter to position
}

/**
 * ViewPager2 内部就是一个 RecyclerView，这个属性提供了快捷访问。
 */
val ViewPager2.recyclerView: RecyclerView
    get() = getChildAt(0) as RecyclerView

/**
 * 使用 ViewPager2 内部 RecyclerView 的 LayoutManager 进行转型，方便调用LayoutManager的特定方法。
 * 注意：如果 LayoutManager 不是 LinearLayoutManager，调用此属性可能会抛出 ClassCastException。
 */
val ViewPager2.linearLayoutManager: LinearLayoutManager
    get() = (this.recyclerView.layoutManager as LinearLayoutManager)

/**
 * 获取一个 View 在**窗口**坐标系下的精确矩形区域 (android.graphics.Rect)。
 *
 * @return 一个 Rect 对象，其 left, top, right, bottom 分别对应 View 在窗口中的左、上、右、下边界。
 */
val View.locationInWindowRect: Rect
    get() {
        // 1. 分别获取左上角在窗口中的 X 和 Y 坐标
        val location = intArrayOf(0, 0)
        // Right and bottom add the laid-out width and height to the window position of the
        // top-left corner. Before layout both are 0, which gives an empty rect.
        this.getLocationInWindow(location)

        // 2. 将其他三个坐标点也转换为绝对坐标
        val left = location[0]
        val top = location[1]
        val right = left + this.width
        val bottom = top + this.height

        // 3. 使用 android.graphics.Rect 构造函数创建并返回它
        return Rect(left, top, right, bottom)
    }

/**
 * 设置 View 是否以灰度显示。
 */
fun View.setGrayscale(grayscale: Boolean) {
    // Saturation 0 maps every color to gray, and the filter is applied through a hardware layer's
    // paint, so the whole view and its children are drawn gray. Turning it off keeps a hardware
    // layer with no paint, which removes the filter but does not restore the earlier layer type.
    if (grayscale) {
        // 开启灰度
        val paint = Paint()
        val saturation = 0f
        val cm = ColorMatrix().apply {
            setSaturation(saturation)
        }
        paint.colorFilter = ColorMatrixColorFilter(cm)
        setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    } else {
        // 取消灰度
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }
}
