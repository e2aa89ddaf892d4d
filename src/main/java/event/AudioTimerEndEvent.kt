package event

/** The sleep timer set on the audio [audioId] ended or was cleared. */
data class AudioTimerEndEvent(val audioId: Long)
