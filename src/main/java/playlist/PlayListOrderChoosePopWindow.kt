package playlist

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import app.util.ResourceUtils
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.res.R
import com.dalsato.soda.databinding.LayoutPlayListOrderChoosePopBinding

class PlayListOrderChoosePopWindow(context: Context?) : PopupWindow(context) {
    private val binding = LayoutPlayListOrderChoosePopBinding.inflate(LayoutInflater.from(context))
    /**
     * Starts as sequence order until showAt supplies the caller's order.
     */
    private var descending = false

    var listener: OrderChangeListener? = null

    init {
        contentView = binding.root

        // 直接通过宽高属性设置
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT)
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
        // Focusable plus outside-touchable with a background lets taps outside the popup dismiss
        // it.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.orderSequence.setOnClickListener(DebouncedClickListener {
            descending = false
            // The listener is told before dismissing, and only for user taps.
            updateChoiceViews(true)
            dismiss()
        })

        binding.orderDesc.setOnClickListener(DebouncedClickListener {
            descending = true
            updateChoiceViews(true)
            dismiss()
        })
    }
    fun showAt(descending: Boolean, targetView: View) {
        this.descending = descending
        // Restores the given order without calling the listener.
        updateChoiceViews(false)

        val widthSpec = View.MeasureSpec.UNSPECIFIED
        val heightSpec = View.MeasureSpec.UNSPECIFIED

        // 测量布局尺寸
        binding.root.apply {
            // The width must be known before showing so xOff can be computed; WRAP_CONTENT alone
            // gives no size yet.
            measure(widthSpec, heightSpec)
            // 获取实际测量结果
            val actualHeight = measuredHeight
            val actualWidth = measuredWidth

            // 通过width/height属性显式设置
            this@PlayListOrderChoosePopWindow.width = actualWidth  // 单位为像素
            this@PlayListOrderChoosePopWindow.height = actualHeight
        }
        // Lines the popup's right edge up with the target's, then shifts it right by dp_8; target
        // 300 px, popup 200 px gives 100 + dp_8.
        val xOff = targetView.width - width + ResourceUtils.getDimensionPixelSize(R.dimen.dp_8)
        showAsDropDown(targetView, xOff, ResourceUtils.getDimensionPixelSize(R.dimen.dp_4))
    }

    private fun updateChoiceViews(fromUserChoice: Boolean) {
        if (descending) {
            binding.descChoose.visibility = View.VISIBLE
            binding.sequenceChoose.visibility = View.INVISIBLE
        } else {
            binding.descChoose.visibility = View.INVISIBLE
            binding.sequenceChoose.visibility = View.VISIBLE
        }
        if (fromUserChoice) {
            listener?.onOrderChanged(descending)
        }
    }

    interface OrderChangeListener {
        fun onOrderChanged(descending: Boolean)
    }
}
