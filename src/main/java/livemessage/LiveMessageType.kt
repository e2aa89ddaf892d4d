package livemessage

/**
 * Type of a live-room channel message. [value] is the "type" string carried in the message JSON;
 * AbsLiveMessage.parseMessage picks the message class from it and LiveMessageTypeAdapter maps it
 * for moshi.
 */
enum class LiveMessageType(val value: String) {
    LiveText("LiveText"),
    LiveEnter("LiveEnter"),
    LiveExit("LiveExit"),
    LiveGift("LiveGift"),
    LiveBanner("LiveBanner"),
    GameState("GameState"),
    LiveBounce("LiveBounce"),
    LiveOut("LiveOut"),
    LivePublicScreen("LivePublicScreen"),
    LiveFollow("LiveFollow"),
    LiveWishListChange("LiveWishListChange"),
    LiveWelcome("LiveWelcome"),
    FanClubNotice("FanClubNotice"),
    EntryCyvaLiaNotice("EntryCyvaLiaNotice"),
    GiftWallNotice("GiftWallNotice"),
    LiveClearDanmu("LiveClearDanmu"),
    LiveBeginPk("LiveBeginPk"),
    LiveEndPk("LiveEndPk"),
    PkStateChange("PkStateChange"),
    LiveRefreshMute("LiveRefreshMute"),
    PrileTecContribution("PrileTecContribution"),
}
