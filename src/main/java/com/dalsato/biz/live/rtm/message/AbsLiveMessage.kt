/*
 * Defines the shared base of live room messages and turns raw JSON text into the matching
 * subclass. parseMessage reads the type key first, then parses the whole string again as the class
 * mapped to that type. Empty input, a missing or blank type and an unmapped type are each logged
 * and give null. Each subclass passes its LiveMessageType, whose string value is kept in type.
 */
package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep
import androidx.annotation.WorkerThread
import app.moshi.fromJson
import app.ext.toJsonObject
import livemessage.LiveMessageType
import log.Logger

/**
 * 直播间消息体
 */
@Keep
abstract class AbsLiveMessage(
    val sender: MessageSender?,
    val needShow: Boolean = false,
    type: LiveMessageType,
) {
    /**
     * Holds the same string that parseMessage matches against the incoming type key, so a subclass
     * and its branch below are tied through one LiveMessageType.
     */
    val type: String = type.value

    companion object {
        /**
         * Annotated for calling off the main thread. Each call parses the JSON text twice, once
         * for its type and once as the chosen class.
         */
        @WorkerThread
        fun parseMessage(json: String?): AbsLiveMessage? {
            if (json.isNullOrEmpty()) {
                Logger.warn("tag", "AbsLiveMessage fromJson fail: json is empty")
                return null
            }

            // A missing type key reads as an empty string through optString, so it ends in the
            // blank check below rather than in the else branch.
            val type = json.toJsonObject().optString("type")
            if (type.isNullOrBlank()) {
                Logger.warn("tag", "AbsLiveMessage fromJson fail: type is empty, $json")
                return null
            }

            // A type with no branch here, even one defined in LiveMessageType, falls to else and
            // yields null. The class in a branch need not share the type's name: LivePublicScreen
            // gives LiveCloseChatMessage, and LiveOut gives LiveKickOutMessage.
            return when (type) {
                LiveMessageType.LiveText.value -> {
                    json.fromJson<LiveTextMessage>()
                }
                LiveMessageType.LiveEnter.value -> {
                    json.fromJson<LiveEnterMessage>()
                }
                LiveMessageType.LiveExit.value -> {
                    json.fromJson<LiveExitMessage>()
                }
                LiveMessageType.LiveGift.value -> {
                    json.fromJson<LiveGiftMessage>()
                }
                LiveMessageType.LiveBanner.value -> {
                    json.fromJson<LiveBannerMessage>()
                }
                LiveMessageType.GameState.value -> {
                    json.fromJson<GameStateMessage>()
                }
                LiveMessageType.LiveBounce.value -> {
                    json.fromJson<LiveBounceMessage>()
                }
                LiveMessageType.LiveOut.value -> {
                    json.fromJson<LiveKickOutMessage>()
                }
                LiveMessageType.LivePublicScreen.value -> {
                    json.fromJson<LiveCloseChatMessage>()
                }
                LiveMessageType.LiveFollow.value -> {
                    json.fromJson<LiveFollowMessage>()
                }
                LiveMessageType.LiveWishListChange.value -> {
                    json.fromJson<LiveWishListChangeMessage>()
                }
                LiveMessageType.LiveWelcome.value -> {
                    json.fromJson<LiveWelcomeMessage>()
                }
                LiveMessageType.FanClubNotice.value -> {
                    json.fromJson<CyvaLiaMessage>()
                }
                LiveMessageType.EntryCyvaLiaNotice.value -> {
                    json.fromJson<CyvaLiaJoinedMessage>()
                }
                LiveMessageType.GiftWallNotice.value -> {
                    json.fromJson<GiftWallMessage>()
                }
                LiveMessageType.LiveClearDanmu.value -> {
                    json.fromJson<LiveClearDanmuMessage>()
                }
                LiveMessageType.LiveBeginPk.value -> {
                    json.fromJson<PrileTecBeginMessage>()
                }
                LiveMessageType.LiveEndPk.value -> {
                    json.fromJson<PrileTecEndMessage>()
                }
                LiveMessageType.PkStateChange.value -> {
                    json.fromJson<PrileTecStateChangeMessage>()
                }
                LiveMessageType.LiveRefreshMute.value -> {
                    json.fromJson<LiveRefreshMuteMessage>()
                }
                LiveMessageType.PrileTecContribution.value -> {
                    json.fromJson<PrileTecContributionMessage>()
                }

                else -> {
                    // The full JSON is logged so that the unmapped type value can be seen.
                    Logger.warn("tag", "AbsLiveMessage fromJson fail: $json")
                    null
                }
            }
        }
    }
}
