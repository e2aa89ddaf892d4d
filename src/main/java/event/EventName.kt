package event

/**
 * Names of the statistics events the app adds to StatisticsCenter; [value] is the event name sent.
 */
enum class EventName(val value: String) {
    ViewShow("view_show"),
    ClickShow("click_show"),
    ViewEpisode("view_episode"),
    ClickEpisode("click_episode"),
    PlayEpisode("play_episode"),
    AudioPrepared("audio_prepared"),
    AudioPlayFail("audio_play_fail");

    val eventName: String get() = value

    fun value(): String = value
}
