/*
 * One gift count choice, with a string resource label and a selection flag that starts false.
 */
package app.live2

import androidx.annotation.StringRes

data class GiftNumBean(
    val num: Int,
    @StringRes val text: Int,
    val isSelected: Boolean = false
)
