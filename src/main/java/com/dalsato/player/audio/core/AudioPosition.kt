/*
 * Parcelable pair of a playback position and its duration.
 */
package com.dalsato.player.audio.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AudioPosition(
    var position: Long,
    var duration: Long
): Parcelable
