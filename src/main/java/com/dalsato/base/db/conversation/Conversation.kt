/*
 * Holds one row of the conversation table, one row per targetUserId because that is the primary
 * key. Moshi's generated adapter serializes the same class to JSON. Every property has a default,
 * so the class can be built with no arguments.
 */
package com.dalsato.base.db.conversation

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass

/**
 * Column names are fixed by ColumnInfo, so renaming a property keeps the stored schema.
 */
@Entity(tableName = "conversation")
@JsonClass(generateAdapter = true)
data class Conversation(
    // 目标id
    @PrimaryKey
    @ColumnInfo(name = "targetUserId")
    var targetUserId: String = "",
    // 对话标题名称
    @ColumnInfo(name = "title")
    var title: String = "",
    // 对话内容
    @ColumnInfo(name = "content")
    var content: String = "",
    // 头像
    @ColumnInfo(name = "avatarUrl")
    var avatarUrl: String = "",
    // 最后一次对话时间
    @ColumnInfo(name = "time")
    var time: Long = 0,
    // 未读消息数
    @ColumnInfo(name = "unReadNum")
    var unReadNum: Int = 0,
    /** 操作时间 */
    @ColumnInfo(name = "operateTime")
    var operateTime: Int = 0,
    /** 是否置顶 */
    @ColumnInfo(name = "keepTop")
    var keepTop: Int = 0,
    /** 排序权重 */
    @ColumnInfo(name = "sortWeight")
    var sortWeight: Int = 0,
    /** 是否已读 */
    @ColumnInfo(name = "readStatus")
    var readStatus: Int = 0,
    /**
     * 线下状态
     */
    @ColumnInfo(name = "lineStatus")
    var lineStatus: Int = 0,
) {

    companion object {
        private const val TAG = "Conversation"
    }
}
