/*
 * Holds a user's count and exitCount as a Room row in follow_count keyed by targetUserId; every
 * column has a default, and Moshi generates its JSON adapter.
 */
package com.dalsato.base.db.follow

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Entity(tableName = FollowCount.TABLE_NAME)
data  class FollowCount(
    @PrimaryKey
    @ColumnInfo(name = "targetUserId") var targetUserId: String = "",
    @ColumnInfo(name = "count")var count: Int = 0,
    @ColumnInfo(name = "exitCount")var exitCount: Int = 0,
) {
    companion object {
        internal const val TABLE_NAME = "follow_count"
    }
}
