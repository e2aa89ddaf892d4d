/*
 * A parcelable tag record with optional parent fields and child tags, read from JSON.
 */
package com.dalsato.account.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class ParentTag(
    val id: Long,
    val parentId: Long?,
    val parentName: String?,
    @Json(name = "childUserTagVos") val childTags: List<ChildTag>?,
) : Parcelable {

    /**
     * Returns an empty list in place of a null childTags, so callers need no null check.
     */
    val childTagsEx: List<ChildTag>
        get() = childTags ?: listOf()
}
