/*
 * Pairs a gift with how many of it are being sent.
 */
package app.live2

import com.dalsato.biz.live.api.model.Gift

data class SendGiftsData(
    val gift: Gift,
    val quantity: Int
)
