/*
 * Base for main tab fragments, where playAlbum and playChapter are empty hooks for subclasses to
 * override.
 */
package com.dalsato.soda.biz.main

import com.dalsato.base.ui.AbsParentFragment

abstract class AbsMainTabFragment : AbsParentFragment() {
    open fun playAlbum(
        albumId: Long,
        autoPlay: Boolean
    ) {
    }

    open fun playChapter(
        albumId: Long,
        chapterId: Long,
        autoPlay: Boolean
    ) {
    }
}
