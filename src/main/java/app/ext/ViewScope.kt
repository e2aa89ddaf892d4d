package app.ext

import android.view.View
import com.dalsato.base.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 为View绑定CoroutineScope上下文.
 * 当当前View被移除Window上时，该Scope会自动取消协程继续执行.
 *
 * 使用方法：View.getViewScope().launch{ // 这里的代码会自动跟随View的生命周期... }
 *
 * @property view
 * @property coroutineContext
 */
class ViewScope(
    private val view: View,
    override val coroutineContext: CoroutineContext,
) : CoroutineScope, View.OnAttachStateChangeListener {

    /**
     * 注册取消事件监听器.
     * 当View被移除Window的时候就认为该View不再渲染或显示该内容，则协程会被取消执行.
     */
    fun registerAttachListener() {

        // A view that is not attached yet gets the listener too, so its scope is cancelled at its
        // first detach after it is attached.
        launch(Dispatchers.Main.immediate) {
            view.addOnAttachStateChangeListener(this@ViewScope)
        }
    }

    override fun onViewAttachedToWindow(v: View) {

    }

    override fun onViewDetachedFromWindow(v: View) {
        view.removeOnAttachStateChangeListener(this)
        // Clearing the tag makes the next getViewScope create a fresh scope instead of returning
        // this cancelled one.
        view.setTag(R.id.key_view_scope, null)
        coroutineContext.cancel()
    }

}
