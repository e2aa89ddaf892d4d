package callback

import search2.VoiceItemResultEntity

/**
 * A tap on a voice (chapter) row of the search results, with the row's exposure event id.
 */
interface SearchVoiceListener {
    fun onVoiceClick(itemEntity: VoiceItemResultEntity, exposureEventId: String?)
}
