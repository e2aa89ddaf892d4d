package event

import com.dalsato.soda.biz.audio.entity.ChapterListInfoEntity
import com.dalsato.soda.biz.audio.manager.AudioSwitchState

/** The play list moved to [chapter]; published before it loads, so the screen can switch first. */
data class ChapterSwitchEvent(val chapter: ChapterListInfoEntity, val switchState: AudioSwitchState)
