/*
 * Builds a play list from a three-chapter album (11, 12, 13) through AudioMapper.toPlayList. It
 * then steps it with nextChapter and previousChapter. Each test builds its own list, so the
 * position one test moves does not carry into another. An empty PlayListEntity gives null in both
 * directions.
 */
package com.dalsato.soda.biz.audio.entity

import audio.mapper.AudioMapper
import com.dalsato.soda.biz.audio.model.AlbumAudioInfoEntity
import com.dalsato.soda.biz.audio.model.AudioAlbumInfoEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The play list built from an album's chapters goes on in list order and wraps at both ends. */
class PlayListEntityTest {

    /**
     * Only chapterId and name vary between chapters; the other fields are fixed or null.
     */
    private fun chapter(id: Long) = AlbumAudioInfoEntity(
        albumId = 3L, chapterId = id, chapterName = "c$id", chapterCoverUrl = null, chapterDuration = 90L,
        userPlayDuration = null, chapterRemark = null, releaseTime = null, listenersNum = null, heatValue = null,
    )

    private fun playList() = AudioMapper.toPlayList(
        AudioAlbumInfoEntity(
            albumId = 3L, albumName = "Album", coverUrl = null, albumRemark = null, authorId = null, authorName = null,
            chapterVoList = listOf(chapter(11L), chapter(12L), chapter(13L)),
        )
    )

    @Test
    fun nextGoesOnInListOrderAndWrapsToTheFirst() {
        val list = playList()
        assertEquals(listOf(11L, 12L, 13L), list.items.map { it.id })
        // The first nextChapter returns 12, so a new list stands on its first item, 11.
        assertEquals(12L, list.nextChapter()?.id)
        assertEquals(13L, list.nextChapter()?.id)
        assertEquals(11L, list.nextChapter()?.id)
    }

    @Test
    fun previousWrapsToTheLast() {
        val list = playList()
        // From the first item, previous wraps to the last, 13, and then goes on to 12.
        assertEquals(13L, list.previousChapter()?.id)
        assertEquals(12L, list.previousChapter()?.id)
    }

    @Test
    fun anEmptyListHasNoNextOrPrevious() {
        // This list is built with no chapters.
        val list = PlayListEntity()
        assertNull(list.nextChapter())
        assertNull(list.previousChapter())
    }
}
