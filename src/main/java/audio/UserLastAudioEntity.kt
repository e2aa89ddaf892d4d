/*
 * Holds one page of last-played audio records; hasMore is true only when current is below pages.
 */
package audio

import com.dalsato.soda.biz.main.mine.model.UserLastAudioInfoEntity

data class UserLastAudioEntity(
    val current: Int?,
    val pages: Int?,
    val records: List<UserLastAudioInfoEntity>?,
) {
    inline val hasMore: Boolean
        get() = current != null && pages != null && current < pages
}
