/*
 * Base holder for the live tab lists. It gives subclasses the lifecycle owner, the adapter, and
 * hooks that the adapter calls on create, attach, detach and recycle. bind stores the current item
 * and onRecycle clears it, so item is only non-null between a bind and the next recycle.
 */
package com.dalsato.soda.biz.main.live.adapter.holder

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.soda.biz.main.live.models.LiveTabItemInfo
import com.gyf.immersionbar.ImmersionBar

abstract class AbsBaseViewHolder(
    protected val owner: LifecycleOwner, protected val adapter: RecyclerView.Adapter<*>,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    protected val context: Context
        get() = itemView.context
    /**
     * Casts the view's context, so the holder must be inflated within an AbsBaseActivity.
     */
    protected val activity: AbsBaseActivity
        get() = itemView.context as AbsBaseActivity

    open var item: LiveTabItemInfo? = null
        protected set

    /**
     * Both bar heights are read once, on first access, and need an Activity context.
     */
    val statusBarHeight: Int by lazy { ImmersionBar.getStatusBarHeight(context as Activity) }
    val navigationBarHeight: Int by lazy { ImmersionBar.getNavigationBarHeight(context as Activity) }

    @CallSuper
    open fun bind(item: LiveTabItemInfo) {
        this.item = item
    }

    @CallSuper
    open fun onCreate() {}
    @CallSuper
    open fun onAttach() {}
    @CallSuper
    open fun onDetach() {}
    @CallSuper
    open fun onRecycle() {
        item = null
    }
}
