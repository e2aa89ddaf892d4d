/*
 * Converts gifts between the API model and the message model by copying each shared field by name.
 */
package app.live2

import com.dalsato.biz.live.api.model.Gift
import com.dalsato.biz.live.rtm.GiftForMessage

/**
 * count becomes the message quantity unchanged, so zero or negative values pass straight through.
 */
internal fun Gift.toGiftForMessage(count: Int): GiftForMessage = GiftForMessage(
    id = id,
    giftType = giftType,
    iconUrl = iconUrl,
    giftName = giftName,
    giftI18N = giftI18N,
    effects = effects,
    diamondsPrice = diamondsPrice,
    cornerIcon = cornerIcon,
    mp4Url = mp4Url,
    quantity = count
)

/**
 * quantity is not passed on, so converting to a message and back loses the count.
 */
internal fun GiftForMessage.toGift(): Gift = Gift(
    id = id,
    giftType = giftType,
    iconUrl = iconUrl,
    giftName = giftName,
    giftI18N = giftI18N,
    effects = effects,
    diamondsPrice = diamondsPrice,
    cornerIcon = cornerIcon,
    mp4Url = mp4Url
)
