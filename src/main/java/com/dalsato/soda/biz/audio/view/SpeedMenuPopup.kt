/*
 * Builds a drop-down list of fixed playback speeds, from 2x down to 0.75x, and reports the picked
 * speed through listener. The constructor checks the row whose value equals currentSpeed. A row
 * click re-checks the list through updateSelection, notifies the listener and dismisses the popup.
 * showAt sizes the window to its content and places it above the anchor view.
 */
package com.dalsato.soda.biz.audio.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ResourceUtils
import com.dalsato.soda.R
import com.dalsato.soda.biz.audio.adapter.AudioSettingMenuAdapter
import com.dalsato.soda.biz.audio.entity.AudioSettingMenuEntity
import com.dalsato.soda.databinding.LayoutAudioSettingMenuPopBinding

class SpeedMenuPopup(context: Context?, currentSpeed: Float) : PopupWindow(context) {

    /**
     * Inside apply, setContentView, width, height and the other calls act on this PopupWindow, not
     * on the binding. Being focusable and outside-touchable with a background set lets a touch
     * outside close it.
     */
    private val binding = LayoutAudioSettingMenuPopBinding.inflate(LayoutInflater.from(context)).apply {
        setContentView(root)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private val adapter by lazy {
        AudioSettingMenuAdapter().apply {
            // A click on the row that is already checked is ignored and leaves the popup open;
            // otherwise the list is re-checked before the listener receives the speed.
            itemClickListener = {
                if (it.isSelect.not()) {
                    updateSelection(it.number)
                    listener?.onSpeedChanged(it.number.toFloat())
                    dismiss()
                }
            }
        }
    }

    var listener: OnSpeedSelectedListener? = null

    init {
        binding.rvAudioSettingMenu.run {
            adapter = this@SpeedMenuPopup.adapter
            // With no item animator, replacing rows with re-checked copies redraws them without
            // change animations.
            itemAnimator = null
            val decoration = DividerItemDecoration(context, RecyclerView.VERTICAL)
            decoration.setDrawable(ResourceUtils.getDrawable(R.drawable.bg_audio_setting_menu_divider))
            addItemDecoration(decoration)
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        // Checking uses exact float equality, so a currentSpeed such as 1.1f checks no row.
        adapter.submitList(
            listOf(
                AudioSettingMenuEntity(
                    id = 0,
                    content = ResourceUtils.getString(R.string.text_speed7),
                    number = 2f,
                    isSelect = currentSpeed == 2f
                ),
                AudioSettingMenuEntity(
                    id = 1,
                    content = ResourceUtils.getString(R.string.text_speed6),
                    number = 1.75f,
                    isSelect = currentSpeed == 1.75f
                ),
                AudioSettingMenuEntity(
                    id = 2,
                    content = ResourceUtils.getString(R.string.text_speed5),
                    number = 1.5f,
                    isSelect = currentSpeed == 1.5f
                ),
                AudioSettingMenuEntity(
                    id = 3,
                    content = ResourceUtils.getString(R.string.text_speed4),
                    number = 1.25f,
                    isSelect = currentSpeed == 1.25f
                ),
                AudioSettingMenuEntity(
                    id = 4,
                    content = ResourceUtils.getString(R.string.text_speed3),
                    number = 1f,
                    isSelect = currentSpeed == 1f
                ),
                AudioSettingMenuEntity(
                    id = 5,
                    content = ResourceUtils.getString(R.string.text_speed2),
                    number = 0.75f,
                    isSelect = currentSpeed == 0.75f
                ),
            )
        )
    }

    fun interface OnSpeedSelectedListener {
        fun onSpeedChanged(speed: Float)
    }

    fun showAt(targetView: View) {
        // The content is measured without constraints so the window's exact size is known before
        // it is placed.
        binding.root.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        width = binding.root.measuredWidth
        height = binding.root.measuredHeight
        // The y offset lifts the popup above the anchor. With an anchor 40 px tall, a popup 300 px
        // tall and a 12 px gap, the offset is -352, so the popup's bottom lands 12 px above the
        // anchor's top.
        showAsDropDown(
            targetView, 0, -targetView.height - height - ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_4)
        )
    }

    fun updateSelection(number: Number) {
        // Rebuilds the list as copies whose isSelect is true only where number equals the given
        // value; if nothing matches, no row stays checked.
        adapter.submitList(adapter.currentList.map {
            it.copy(
                isSelect = it.number == number
            )
        })
    }
}
