package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import livemessage.LiveMessageType

/**
 * 游戏状态信息
 */
@JsonClass(generateAdapter = true)
@Keep
class GameStateMessage(
  val message: GameState,
) : AbsLiveMessage(
  null,
  type = LiveMessageType.GameState
)
