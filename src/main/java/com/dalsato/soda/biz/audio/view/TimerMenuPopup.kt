/*
 * Builds a drop-down list of sleep-timer choices and reports the picked value through listener, in
 * the same shape as the speed popup. Values are milliseconds, except for two markers: -1 for the
 * row labelled audio end and 0 for the row that turns the timer off. Unlike the speed popup,
 * showAt takes the current timer and re-checks the list on every open, so a reused instance shows
 * the value passed in rather than its last click.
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

class TimerMenuPopup(context: Context?, currentTimer: Long) : PopupWindow(context) {

    /**
     * Same window setup as the speed popup: width, height and focus apply to the PopupWindow, and
     * the transparent background with outside touch lets a tap outside dismiss it.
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
            // Clicking the checked row does nothing; otherwise the row is re-checked, the listener
            // gets number converted to Long, and the popup closes.
            itemClickListener = {
                if (it.isSelect.not()) {
                    updateSelection(it.number)
                    listener?.onTimerChanged(it.number.toLong())
                    dismiss()
                }
            }
        }
    }

    var listener: OnTimerSelectedListener? = null

    init {
        binding.rvAudioSettingMenu.run {
            adapter = this@TimerMenuPopup.adapter
            itemAnimator = null
            val decoration = DividerItemDecoration(context, RecyclerView.VERTICAL)
            decoration.setDrawable(ResourceUtils.getDrawable(R.drawable.bg_audio_setting_menu_divider))
            addItemDecoration(decoration)
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        // Rows run from the -1 marker through durations from 60 down to 5 minutes, for example
        // 1000L * 60 * 45 = 2,700,000 ms, and end with 0. A currentTimer that matches none of them
        // checks no row.
        adapter.submitList(
            listOf(
                AudioSettingMenuEntity(
                    id = 0,
                    content = ResourceUtils.getString(R.string.string_audio_play_timing_audio_end),
                    number = -1L,
                    isSelect = currentTimer == -1L
                ),
                AudioSettingMenuEntity(
                    id = 1,
                    content = ResourceUtils.getString(R.string.string_audio_play_timing_sixty_minute),
                    number = 1000L * 60 * 60,
                    isSelect = currentTimer == 1000L * 60 * 60
                ),
                AudioSettingMenuEntity(
                    id = 2,
                    content = ResourceUtils.getString(R.string.string_audio_play_timing_forty_five_minute),
                    number = 1000L * 60 * 45,
                    isSelect = currentTimer == 1000L * 60 * 45
                ),
                AudioSettingMenuEntity(
                    id = 3,
                    content = ResourceUtils.getString(R.string.string_audio_play_timing_thirty_minute),
                    number = 1000L * 60 * 30,
                    isSelect = currentTimer == 1000L * 60 * 30
                ),
                AudioSettingMenuEntity(
                    id = 4,
                    content = ResourceUtils.getString(R.string.string_audio_play_timing_fifteen_minute),
                    number = 1000L * 60 * 15,
                    isSelect = currentTimer == 1000L * 60 * 15
                ),
                AudioSettingMenuEntity(
                    id = 5,
                    content = ResourceUtils.getString(R.string.string_audio_play_timing_ten_minute),
                    number = 1000L * 60 * 10,
                    isSelect = currentTimer == 1000L * 60 * 10
                ),
                AudioSettingMenuEntity(
                    id = 6,
                    content = ResourceUtils.getString(R.string.string_audio_play_timing_five_minute),
                    number = 1000L * 60 * 5,
                    isSelect = currentTimer == 1000L * 60 * 5
                ),
                AudioSettingMenuEntity(
                    id = 7,
                    content = ResourceUtils.getString(R.string.string_audio_play_timing_close),
                    number = 0L,
                    isSelect = currentTimer == 0L
                ),
            )
        )
    }

    fun interface OnTimerSelectedListener {
        fun onTimerChanged(timer: Long)
    }

    fun showAt(targetView: View, currentTimer: Long) {
        // The list is re-checked before measuring so it already shows currentTimer when the popup
        // appears.
        updateSelection(currentTimer)
        binding.root.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        width = binding.root.measuredWidth
        height = binding.root.measuredHeight
        // Placed above the anchor: the offset subtracts the anchor's height, the popup's measured
        // height and the dp_4 gap, so the popup's bottom sits that gap above the anchor's top.
        showAsDropDown(
            targetView, 0, -targetView.height - height - ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_4)
        )
    }

    fun updateSelection(number: Number) {
        // A row stays checked only where its number equals the given value; each call submits a
        // new list of copies.
        adapter.submitList(adapter.currentList.map {
            it.copy(
                isSelect = it.number == number
            )
        })
    }
}
