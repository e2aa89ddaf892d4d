package conversation.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalsato.base.db.conversation.Conversation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * Room DAO for the conversation table, one row per chat partner (targetUserId). Lists put pinned
 * rows first, then the higher sort weight, then the latest conversation.
 */
@Dao
public interface ConversationDao {

    @Query("SELECT * FROM conversation WHERE targetUserId = :targetUserId")
    @Nullable
    Conversation getConversation(@NotNull String targetUserId);

    /**
     * Inserts the row, or replaces the one with the same targetUserId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void updateConversation(@NotNull Conversation conversation);

    @Query("SELECT * FROM conversation ORDER BY keepTop DESC, sortWeight DESC, time DESC")
    @NotNull
    List<Conversation> getAll();

    @Query("SELECT * FROM conversation ORDER BY keepTop DESC, sortWeight DESC, time DESC")
    @NotNull
    LiveData<List<Conversation>> getAllConversations();

    @Query("UPDATE conversation SET unReadNum = 0, readStatus = 0 WHERE targetUserId = :targetUserId")
    void clearUnread(@NotNull String targetUserId);

    /**
     * Its callers pass the partner's line status (online, live, ...), which is kept in lineStatus.
     */
    @Query("UPDATE conversation SET lineStatus = :count WHERE targetUserId = :targetUserId")
    void updateUnreadCount(@NotNull String targetUserId, int count);

    @Query("DELETE FROM conversation WHERE targetUserId = :targetUserId")
    void deleteByUserId(@NotNull String targetUserId);
}
