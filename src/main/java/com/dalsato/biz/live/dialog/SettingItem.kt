package com.dalsato.biz.live.dialog

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dalsato.biz.R

/**
 * Rows of the host's live setting menu. [key] (also [id]) is what a tapped row reports to its
 * listener; [icon] and [titleRes] are shown in the row.
 */
enum class SettingItem(val key: Int, @DrawableRes val icon: Int, @StringRes val titleRes: Int) {
    Beauty(1, R.drawable.icon_beauty, R.string.text_beauty),
    RecommendedUser(2, R.drawable.ic_recommend_user, R.string.text_recommended_user),
    Chat(3, R.drawable.icon_toolbar_chat, R.string.live_chat),
    EditNotice(4, R.drawable.icon_room_notice_anchor, R.string.text_room_notice),
    Blacklist(5, R.drawable.icon_blacklist, R.string.text_blacklist),
    SwitchCamera(6, R.drawable.icon_live_rotate, R.string.text_rotate),
    SwitchMirror(7, R.drawable.icon_live_mirror, R.string.text_mirror),
    ClearDanmu(8, R.drawable.icon_clear_danmu, R.string.text_clear_danmu),
    CloseLive(9, R.drawable.icon_live_close, R.string.text_close_live);

    val id: Int get() = key
}
