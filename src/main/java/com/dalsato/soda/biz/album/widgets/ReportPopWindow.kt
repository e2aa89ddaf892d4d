/*
 * Shows a popup with report and dislike actions next to an anchor view. The constructor inflates
 * the layout, shows only the rows whose ReportItem is in the list, and wires debounced clicks to
 * optional callbacks that then dismiss the popup. It also measures the content so the size is
 * known before showing. The companion show uses that size to place the popup below the anchor, or
 * above it when space runs out. It then ties dismissal to the lifecycle owner's ON_STOP.
 */
package com.dalsato.soda.biz.album.widgets

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ScreenUtils
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.contextInflater
import com.dalsato.soda.databinding.LayoutReportAlbumPopWindowBinding
import com.gyf.immersionbar.ImmersionBar
import report.ReportItem

class ReportPopWindow(context: Context, reportItems: List<ReportItem>) : PopupWindow(context) {
    companion object {
        fun show(
            activity: FragmentActivity, lifecycleOwner: LifecycleOwner = activity,
            reportItems: List<ReportItem>, targetView: View
        ): ReportPopWindow {
            val popupWindow = ReportPopWindow(targetView.context, reportItems)
            val screenHeight = ScreenUtils.getScreenHeight()
            // This is the navigation bar height, subtracted from the space left below the anchor.
            val statusHeight = ImmersionBar.getNavigationBarHeight(activity)
            val pos = intArrayOf(0, 0)
            targetView.getLocationOnScreen(pos)
            // y is the anchor's bottom edge in screen coordinates.
            val y = targetView.height + pos[1]
            val dp4 = app.util.ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_4)
            // The y offset of showAsDropDown is measured from the anchor's bottom. In the flip
            // case the popup's bottom ends up dp_4 above the anchor's top. Example: screen 2000,
            // anchor bottom 1900, bar 100, dp_4 = 8 gives -8 of free space, which is less than any
            // popup height, so the popup flips above.
            val offsetY = if ((screenHeight - y - statusHeight - dp4) < popupWindow.height) {
                // 展示不下
                -(targetView.height + popupWindow.height + dp4)
            } else {
                dp4
            }

            // 整体偏移量
            val offsetX = if (popupWindow.width >= targetView.width) {
                // This lines the popup's right edge dp_8 inside the anchor's right edge. Example:
                // anchor 100, popup 300, dp_8 = 16 gives -216.
                targetView.width - popupWindow.width - app.util.ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_8)
            } else {
                0
            }

            popupWindow.showAsDropDown(targetView, offsetX, offsetY)
            // Only ON_STOP is acted on. If a click dismisses the popup first, the observer stays
            // registered until the next ON_STOP.
            lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_STOP) {
                        if (popupWindow.isShowing) {
                            popupWindow.dismiss()
                        }
                        source.lifecycle.removeObserver(this)
                    }
                }
            })
            return popupWindow
        }
    }

    lateinit var binding: LayoutReportAlbumPopWindowBinding
        private set

    var onReportClick: (() -> Unit)? = null
    var onDislikeClick: (() -> Unit)? = null

    init {
        binding = LayoutReportAlbumPopWindowBinding.inflate(context.contextInflater)
        // Both rows are hidden first, so an empty list shows neither row, and duplicate items
        // simply set the same flag again.
        binding.llDislike.isVisible = false
        binding.llReport.isVisible = false
        for (it in reportItems) {
            when (it) {
                ReportItem.Report -> binding.llReport.isVisible = true
                ReportItem.Dislike -> binding.llDislike.isVisible = true
            }
        }
        // The callback runs before dismiss, so it fires while the popup is still showing.
        binding.llDislike.setOnClickListener(DebouncedClickListener {
            onDislikeClick?.invoke()
            dismiss()
        })
        binding.llReport.setOnClickListener(DebouncedClickListener {
            onReportClick?.invoke()
            dismiss()
        })
        contentView = binding.root
        // With clipping off, the window may be positioned partly outside the screen bounds.
        setClippingEnabled(false)
        setBackgroundDrawable(null)
        // Because the window is focusable and outside-touchable, a touch outside it dismisses the
        // popup.
        isFocusable = true
        isOutsideTouchable = true
        // Measuring here with no size limits gives the width and height that show() reads to
        // choose its offsets.
        binding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        setWidth(binding.root.measuredWidth)
        setHeight(binding.root.measuredHeight)
    }
}
