package app.state

import com.dalsato.biz.live.api.model.Gift

/**
 * 送礼结果
 *
 * @param gift 礼物对象
 * @param quantity 礼物数量
 * @param isSuccess 礼物发送是否成功
 * @param errorCode 当前不可发送的错误编码
 * @param errorMsg 当前不可发送的错误信息
 */
data class SendGiftsResult(
    val gift: Gift,
    val quantity: Int,
    val isSuccess: Boolean = false,
    val errorCode: Int? = null,
    val errorMsg: String? = null
)
