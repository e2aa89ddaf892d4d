/*
 * Shows the audio player's settings row and sends each tap either to a popup it owns or straight
 * to the host through onAudioPlayMenuSettingListener. The speed and timer buttons each open a
 * popup that is built on the first tap and then reused. While a popup is open, its button is
 * tinted, and the popup's dismiss listener clears the tint. A choice made in a popup is first
 * applied here and only then passed on to the host: a speed is written to AudioSettings and the
 * icon is swapped, while a timer toggles the button and the countdown text.
 */
package com.dalsato.soda.biz.audio.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import app.audio.AudioSettings
import app.util.ResourceUtils
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.soda.R
import com.dalsato.soda.biz.audio.entity.AudioSettingMenuEntity
import com.dalsato.soda.biz.audio.manager.AudioClientManager
import com.dalsato.soda.databinding.LayoutAudioPlaySettingMenuBinding

class AudioPlaySettingMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Callbacks to the host. Speed and timer fire only after this view has applied the new value
     * itself, while collect and play list are forwarded taps with no local change.
     */
    interface AudioPlayMenuSettingListener {
        fun onSpeedChanged(speed: Float)
        fun onCollectClick()
        fun onPlayListClick()
        fun onTimerChanged(timer: Long)
    }

    private val binding = LayoutAudioPlaySettingMenuBinding.inflate(viewInflater, this)

    var onAudioPlayMenuSettingListener: AudioPlayMenuSettingListener? = null

    /**
     * Both stay null until their button is first tapped, then are kept, so each popup's listeners
     * are attached only once.
     */
    private var speedMenu: SpeedMenuPopup? = null
    private var timerMenu: TimerMenuPopup? = null

    init {

        // The popup is shown before the tint is set, and the tint stays until that popup's dismiss
        // listener resets it to transparent.
        binding.imgAudioPlaySpeed.setOnClickListener(DebouncedClickListener {
            handleSpeedClick()
            binding.imgAudioPlaySpeed.setBackgroundColor(ResourceUtils.getColor(R.color.color_4d2b2b29))
        })

        binding.imgAudioPlayTiming.setOnClickListener(DebouncedClickListener {
            handleTimerClick()
            binding.imgAudioPlayTiming.setBackgroundColor(ResourceUtils.getColor(R.color.color_4d2b2b29))
        })

        // 收藏
        binding.imgAudioCollect.setOnClickListener(DebouncedClickListener {
            onAudioPlayMenuSettingListener?.onCollectClick()
        })

        binding.imgAudioPlayList.setOnClickListener(DebouncedClickListener {
            onAudioPlayMenuSettingListener?.onPlayListClick()
        })
    }

    /**
     * 播放速度
     */
    private fun handleSpeedClick() {
        showSpeedMenu()
    }

    private fun showSpeedMenu() {
        speedMenu?.let {
            it.showAt(binding.imgAudioPlaySpeed)
        } ?: run {
            // AudioSettings.speed is read only here, when the popup is first built, to choose its
            // initially checked row.
            val popup = SpeedMenuPopup(context, AudioSettings.speed).apply {
                listener = object : SpeedMenuPopup.OnSpeedSelectedListener {
                    override fun onSpeedChanged(speed: Float) {
                        applySpeed(speed)
                        onAudioPlayMenuSettingListener?.onSpeedChanged(speed)
                    }
                }
                setOnDismissListener {
                    resetSpeedBackground()
                }
            }
            speedMenu = popup
            popup.showAt(binding.imgAudioPlaySpeed)
        }
    }

    private fun resetSpeedBackground() {
        binding.imgAudioPlaySpeed.setBackgroundColor(ResourceUtils.getColor(com.dalsato.res.R.color.transparent))
    }

    /**
     * 定时播放
     */
    private fun handleTimerClick() {
        showTimerMenu()
    }

    private fun showTimerMenu() {
        // Each open looks up the timer for the current audio, using id 0 when none is set, and
        // passes it to showAt so the popup re-checks the matching row.
        timerMenu?.let {
            it.showAt(
                binding.imgAudioPlayTiming,
                AudioClientManager.getAudioTimer(AudioClientManager.currentAudioId ?: 0L)
            )
        } ?: run {
            val popup = TimerMenuPopup(
                context, AudioClientManager.getAudioTimer(AudioClientManager.currentAudioId ?: 0L)
            ).apply {
                listener = object : TimerMenuPopup.OnTimerSelectedListener {
                    override fun onTimerChanged(timer: Long) {
                        applyTimer(timer)
                        onAudioPlayMenuSettingListener?.onTimerChanged(timer)
                    }

                }
                setOnDismissListener {
                    resetTimerBackground()
                }
            }
            timerMenu = popup
            popup.showAt(
                binding.imgAudioPlayTiming,
                AudioClientManager.getAudioTimer(AudioClientManager.currentAudioId ?: 0L)
            )
        }
    }

    private fun resetTimerBackground() {
        binding.imgAudioPlayTiming.setBackgroundColor(ResourceUtils.getColor(com.dalsato.res.R.color.transparent))
    }

    /**
     * 收藏
     */
    fun setCollected(isCollected: Boolean) {
        binding.imgAudioCollect.isSelected = isCollected
    }


    /**
     * Writes the shared AudioSettings.speed and swaps the button icon to the one
     * AudioSettingMenuEntity maps that speed to; the speed popup calls this before notifying the
     * host.
     */
    fun applySpeed(speed: Float) {
        AudioSettings.speed = speed
        binding.imgAudioPlaySpeed.setImageResource(AudioSettingMenuEntity.getSpeedIcon(speed))
    }

    fun applyTimer(timer: Long) {
        // Only 0 means no timer, so -1 or any positive duration selects the button and shows the
        // countdown text; for example 900000 shows it and 0 hides it.
        val hasTimer = timer != 0L
        binding.imgAudioPlayTiming.isSelected = hasTimer
        binding.tvAudioPlaySleepTime.isGone = !hasTimer
    }

    /**
     * Only sets the text; whether the text is visible is decided by applyTimer.
     */
    fun setSleepTimeText(timeStr: String) {
        binding.tvAudioPlaySleepTime.text = timeStr
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The host listener is cleared first, then any open popup is dismissed so none stays on
        // screen after detach; dismissing also runs the tint reset.
        onAudioPlayMenuSettingListener = null
        speedMenu?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        timerMenu?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }
}
