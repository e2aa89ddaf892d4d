/*
 * Maps each statistics page to the fixed page_name string sent with its events.
 */
package stat

/**
 * Page a statistics event comes from; [value] is sent as its "page_name".
 */
enum class StatPageSource(val value: String) {
    FindHomeList("find_home_list"),
    FindHomeSubscribe("find_home_subscribe"),
    HotPlayList("hot_play_list"),
    CategoryList("category_list"),
    SearchResultAlbumList("search_result_album_list"),
    VoiceDetail("voice_detail"),
    PlayerDetail("player_detail"),
    PlayList("play_list"),
    MineHome("mine_home"),
    SubscribeList("subscribe_list"),
    CollectList("collect_list"),
    PlayHistory("play_history");

    /**
     * These aliases and value() below all return value, so callers using any of them send the same
     * page name.
     */
    val code: String get() = value
    val v: String get() = value
    val source: String get() = value
    val sourceId: String get() = value
    val pageName: String get() = value

    fun value(): String = value
}
