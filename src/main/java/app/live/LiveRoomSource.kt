package app.live

/**
 * Where a live room was entered from; [value] is sent as the "source" of the room join and report.
 */
enum class LiveRoomSource(val value: String) {
    LiveGuide("live_guide"),
    RecommendList("recommend_list"),
    HotLive("hot_live"),
    HomeFloating("home_floating"),
    UserProfile("user_profile"),
    FansList("fans_list"),
    FollowList("follow_list"),
    LeadLive("lead_live");

    val code: String get() = value
    val v: String get() = value

    fun value(): String = value
    fun code(): String = value
}
