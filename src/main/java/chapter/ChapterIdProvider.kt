package chapter

/**
 * A list row that shows a chapter; exposure tracking reads the bound chapter's id, null while none
 * is bound.
 */
interface ChapterIdProvider {
    val chapterId: Long?

    fun provideChapterId(): Long? = chapterId
}
