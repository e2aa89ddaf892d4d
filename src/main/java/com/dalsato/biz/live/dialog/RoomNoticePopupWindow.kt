/*
 * A popup that shows room notice text below an anchor view. Links in the text are detected and
 * colored. The width is the screen width minus the root's horizontal padding, and the height is
 * capped. The companion show anchors the popup, dismisses it on the activity's ON_STOP, and
 * records it weakly so that dismissCurrent can close it later.
 */
package com.dalsato.biz.live.dialog

import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ScreenUtils
import com.dalsato.base.utils.ext.setWidth
import com.dalsato.biz.databinding.LayoutRoomNoticePopupWindowBinding
import com.dalsato.res.R
import app.live.utils.HyperlinkUtils
import app.util.ResourceUtils
import java.lang.ref.WeakReference
import kotlin.math.min

/**
 * 房间公告弹出框
 * 使用 PopupWindow + View.showAsDropDown 方式显示
 */
class RoomNoticePopupWindow(
    private val activity: FragmentActivity,
    private val roomNotice: String,
    private val noticeLink: String?
) : PopupWindow(activity) {

    companion object {
        /**
         * Only the most recently shown popup is tracked; each show overwrites the reference to the
         * earlier one.
         */
        private var currentWindow: WeakReference<RoomNoticePopupWindow>? = null

        fun dismissCurrent() {
            currentWindow?.get()?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        }

        fun show(
            activity: FragmentActivity,
            targetView: View,
            roomNotice: String,
            noticeLink: String?
        ): RoomNoticePopupWindow {
            val popup = RoomNoticePopupWindow(activity, roomNotice, noticeLink)
            // The popup is shown before the observer is added. The observer removes itself only on
            // ON_STOP, so if the popup is closed another way, the observer stays registered until
            // the next stop.
            popup.showAsDropDown(targetView, 0, 0)
            
            // 绑定生命周期，Activity stop 时自动消失
            activity.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_STOP) {
                        source.lifecycle.removeObserver(this)
                        if (popup.isShowing) {
                            popup.dismiss()
                        }
                    }
                }
            })
            
            currentWindow = WeakReference(popup)
            return popup
        }
    }

    private val binding: LayoutRoomNoticePopupWindowBinding =
        LayoutRoomNoticePopupWindowBinding.inflate(activity.layoutInflater)

    init {
        // 设置公告内容，支持链接识别和点击
        binding.contentText.apply {
            text = HyperlinkUtils.linkify(
                roomNotice,
                ResourceUtils.getColor(R.color.text_F9BB47)
            ).apply {
                HyperlinkUtils.setLinkClickListener(
                    this,
                    object : HyperlinkUtils.ClickableLinkSpan.OnLinkClickListener {
                        override fun onLinkClick(widget: View, url: String) {
                            // The clicked url is not used; every link in the notice opens
                            // noticeLink.
                            HyperlinkUtils.openRoomNoticeUrl(noticeLink)
                        }
                    }
                )
            }
        }
        
        // 弹框宽度为屏幕宽度减去根布局左右内边距
        val widthPx = ScreenUtils.getScreenWidth() - binding.root.paddingStart - binding.root.paddingEnd
        binding.contentLayout.setWidth(widthPx)

        // With unspecified specs the root measures to its natural content height, which the height
        // calculation below reads.
        binding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        contentView = binding.root

        // 设置 PopupWindow 属性
        isClippingEnabled = false
        setBackgroundDrawable(null)
        isFocusable = true
        isOutsideTouchable = true
        width = WindowManager.LayoutParams.MATCH_PARENT
        // The smaller value wins. For example, a measured 900px against a dp_328 that resolves to
        // 984px gives 900px, while longer content is held at 984px.
        height = min(
            binding.root.measuredHeight,
            ResourceUtils.getDimensionPixelSize(R.dimen.dp_328)
        )
    }
}
