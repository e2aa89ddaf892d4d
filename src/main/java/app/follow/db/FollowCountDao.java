/*
 * Declares Room operations on the follow_count table, where each row pairs a targetUserId with a
 * count and an exitCount: insert-or-replace, per-user updates of either count, lookup and deletes.
 */
package app.follow.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalsato.base.db.follow.FollowCount;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface FollowCountDao {

    @Query("delete from follow_count")
    void deleteAll();

    /**
     * A row that conflicts with an inserted one is replaced, so re-inserting a user overwrites
     * both counts.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFollowCounts(@NotNull FollowCount... info);

    @Query("update follow_count set exitCount = :count where targetUserId = :targetUserId ")
    void updateExitCount(@NotNull String targetUserId, int count);

    @Query("update follow_count set count = :count where targetUserId = :targetUserId ")
    void updateCount(@NotNull String targetUserId, int count);

    /**
     * Returns null when no row matches targetUserId.
     */
    @Query("SELECT * FROM follow_count where targetUserId =:targetUserId ")
    @Nullable
    FollowCount getFollowCount(@NotNull String targetUserId);

    @Query("delete from follow_count where targetUserId = :targetUserId ")
    void deleteByTargetUserId(@NotNull String targetUserId);
}
