package app.audio

/**
 * Commands sent to AudioPlayerService in its start intent. The command itself travels under
 * "key_audio_player_command"; its argument, if any, under the command's own [key].
 */
enum class AudioCommand(val key: String) {
    AudioEntityLoading("key_audio_entity_loading"),
    AudioPrepare("key_audio_prepare"),
    AudioStart("key_audio_start"),
    AudioPause("key_audio_pause"),
    AudioStop("key_audio_stop"),
    AudioSeekPosition("key_audio_seek_position"),
    AudioBackoff("key_audio_backoff"),
    AudioForward("key_audio_forward"),
    AudioSpeed("key_audio_speed");

    fun type(): String = key
}
