/*
 * Returns one coroutine scope per view, cached in a view tag. A new scope runs on the main thread
 * under a supervisor job and is cancelled at detach.
 */
package app.ext

import android.view.View
import com.dalsato.base.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

fun View.getViewScope(): ViewScope {
    val existing = getTag(R.id.key_view_scope) as? ViewScope
    if (existing != null) {
        return existing
    }
    val viewScope = ViewScope(this, SupervisorJob() + Dispatchers.Main.immediate)
    setTag(R.id.key_view_scope, viewScope)
    viewScope.registerAttachListener()
    return viewScope
}
