/*
 * Holds one playback setting option: an id, a label, a numeric value and a selection flag, made
 * Parcelable by @Parcelize. The diff callback matches rows by id and redraws a row when any field
 * differs. A copy with the same id but a flipped isSelect therefore updates that row in place.
 * getSpeedIcon maps a playback speed to its icon.
 */
package com.dalsato.soda.biz.audio.entity

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import kotlinx.parcelize.Parcelize
import com.dalsato.soda.R

/**
 * @desc 播放设置 实体
 */
@Parcelize
data class AudioSettingMenuEntity(
    val id: Int,
    val content: String,
    val number: Number,
    val isSelect: Boolean = false
): Parcelable {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AudioSettingMenuEntity>() {
            override fun areItemsTheSame(
                oldItem: AudioSettingMenuEntity,
                newItem: AudioSettingMenuEntity
            ): Boolean =
                oldItem.getItemId() == newItem.getItemId()

            // Data class equality compares all four constructor properties, including isSelect.
            override fun areContentsTheSame(
                oldItem: AudioSettingMenuEntity,
                newItem: AudioSettingMenuEntity
            ): Boolean =
                oldItem == newItem
        }

        /**
         * Uses exact float equality. For example, 1.5f gives the 150 icon, while 1.0f, 1.3f or any
         * unlisted value falls back to the 100 icon.
         */
        fun getSpeedIcon(speed: Float): Int {
            return when (speed) {
                0.75f -> R.drawable.icon_audio_play_speed_075
                1.25f-> R.drawable.icon_audio_play_speed_125
                1.5f-> R.drawable.icon_audio_play_speed_150
                1.75f-> R.drawable.icon_audio_play_speed_175
                2f-> R.drawable.icon_audio_play_speed_200
                else -> R.drawable.icon_audio_play_speed_100
            }
        }

    }

    fun getContentText() = content

    fun getItemId() = id

    fun getNumberValue() = number

    fun isSelected() = isSelect
}
