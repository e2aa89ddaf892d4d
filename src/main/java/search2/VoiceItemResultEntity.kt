/*
 * Wraps one voice's info as a search result row tagged with the voice-item result type.
 */
package search2

import com.dalsato.soda.biz.main.search.internal.adapter.entity.AbsSearchResultEntity
import com.dalsato.soda.biz.main.search.internal.viewmodel.VoiceInfoEntity

class VoiceItemResultEntity(itemIndex: Int,
                            val voiceInfo: VoiceInfoEntity)
    : AbsSearchResultEntity(itemIndex, SearchResultType.VoiceItem.type()) {

}
