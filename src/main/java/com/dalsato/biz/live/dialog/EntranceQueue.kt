/*
 * Shows entrance dialogs one at a time. When nothing is on screen, enqueue shows the data at once;
 * otherwise it is appended to the queue. Each dialog's close callback calls showNext, which pulls
 * the next item until the queue is empty and clears isShowing. The activity is held weakly and
 * must be resumed at every step, or the data is dropped.
 */
package com.dalsato.biz.live.dialog

import androidx.fragment.app.FragmentActivity
import com.dalsato.base.utils.ext.isActivityResumed
import java.lang.ref.WeakReference
import java.util.LinkedList

class EntranceQueue(
    activity: FragmentActivity,
    private val ratio: Float
) {
    private val activityRef: WeakReference<FragmentActivity> = WeakReference(activity)
    private val queue: LinkedList<EntranceData> = LinkedList()
    private var isShowing = false

    fun enqueue(entranceData: EntranceData) {
        val activity = activityRef.get() ?: return
        if (!activity.isActivityResumed()) return

        if (isShowing) {
            queue.addLast(entranceData)
        } else {
            showEntrance(entranceData)
        }
    }

    fun showEntrance(data: EntranceData) {
        val activity = activityRef.get() ?: return
        // Left in the background, the chain ends so that the next enqueue after resume starts anew.
        if (!activity.isActivityResumed()) {
            isShowing = false
            queue.clear()
            return
        }

        isShowing = true
        // This callback is what keeps the chain going: if it never runs, isShowing stays true and
        // every later enqueue only adds to the queue.
        EntranceDialogFragment.show(activity, ratio, data) {
            showNext()
        }
    }

    // 取出队首的下一条进场数据，队列为空时结束显示
    private fun showNext() {
        val next = queue.removeFirstOrNull()
        if (next != null) {
            showEntrance(next)
        } else {
            isShowing = false
        }
    }
}
