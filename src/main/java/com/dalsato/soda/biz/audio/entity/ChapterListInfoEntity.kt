/*
 * Parcelable chapter record for one album's chapter list, holding play progress, counts, a like
 * flag and a selection flag, plus a DiffUtil callback for RecyclerView list updates. Row identity
 * rests on id alone, while content equality uses the data-class equals over every constructor
 * property.
 */
package com.dalsato.soda.biz.audio.entity

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import kotlinx.parcelize.Parcelize

/**
 * 章节列表信息
 */
@Parcelize
data class ChapterListInfoEntity(
    /**
     * 主键
     */
    val id: Long,
    /**
     * 所属专辑ID
     */
    val albumId: Long,
    /**
     * 章节名称
     */
    val chapterName: String,
    /**
     * 封面地址
     */
    val coverUrl: String,
    /**
     * 章节时长
     */
    val chapterDuration: Long,
    /**
     * 课程播放时长
     */
    var userPlayDuration: Long,
    /**
     * 用户章节点赞状态 未点赞(0/false) 点赞(1/true)
     */
    val likeStatus: Boolean = false,
    /**
     * 章节序号
     */
    val chapterSort: Int = 0,
    /**
     * 评论量
     */
    val commentQty: Int = 0,
    /**
     * 点赞量
     */
    val likeQty: Int = 0,
    /**
     * 播放量
     */
    val playQty: Int = 0,
    /**
     * 备注信息
     */
    val remark: String,
    /**
     * 最后修改时间
     */
    val updateTime: Long,
    /**
     * 是否选中 是否选中
     */
    var selected: Boolean = false,
) : Parcelable {
    companion object {
        /**
         * callback
         */
        val diffCallback = object : DiffUtil.ItemCallback<ChapterListInfoEntity>() {
            override fun areItemsTheSame(
                oldItem: ChapterListInfoEntity,
                newItem: ChapterListInfoEntity
            ): Boolean {
                // Only the primary key decides identity, so a refreshed chapter with the same id
                // is updated in place rather than removed and re-inserted.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: ChapterListInfoEntity,
                newItem: ChapterListInfoEntity
            ): Boolean {
                // Data-class equality compares all constructor properties, so a change in selected
                // or userPlayDuration also counts as changed content.
                return oldItem == newItem
            }
        }
    }
}
