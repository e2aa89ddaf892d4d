package app.message;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * Room DAO for the message table. account is the chat partner a message belongs to; readStatus 0
 * is read and 1 unread, as the chat holders and ChatViewModel read it. Messages of one chat come
 * oldest first.
 */
@Dao
public interface MessageDao {

    /**
     * Inserts the rows, or replaces those with the same uniqueKey.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMessages(@NotNull Message... messages);

    @Query("SELECT * FROM message WHERE uniqueKey = :uniqueKey")
    @NotNull
    List<Message> getMessagesByUniqueKey(@NotNull String uniqueKey);

    @Query("SELECT * FROM message WHERE msgId = :msgId LIMIT 1")
    @Nullable
    Message getMessageByServerId(long msgId);

    @Query("SELECT * FROM message WHERE account = :account ORDER BY time ASC")
    @NotNull
    List<Message> getMessages(@NotNull String account);

    @Query("SELECT * FROM message WHERE account = :account ORDER BY time ASC")
    @NotNull
    LiveData<List<Message>> getMessagesLiveData(@NotNull String account);

    @Query("SELECT * FROM message ORDER BY time DESC LIMIT 1")
    @Nullable
    Message getLatestMessage();

    @Query("SELECT * FROM message WHERE fromUid = :fromUid AND toUid = :toUid AND readStatus = :readStatus")
    @NotNull
    List<Message> queryUnread(@NotNull String fromUid, @NotNull String toUid, int readStatus);

    @Query("UPDATE message SET readStatus = 0 WHERE msgId IN (:msgIds)")
    void markReadByMsgIds(@NotNull List<String> msgIds);

    @Query("UPDATE message SET readStatus = 0 WHERE fromUid = :fromUid AND toUid = :toUid")
    void markAllRead(@NotNull String fromUid, @NotNull String toUid);

    @Query("UPDATE message SET readStatus = 0 WHERE fromUid = :fromUid AND toUid = :toUid AND msgId IN (:msgIds)")
    void markReadByIds(@NotNull String fromUid, @NotNull String toUid, long... msgIds);

    @Query("DELETE FROM message WHERE account = :account")
    void deleteByUserId(@NotNull String account);

    @Query("DELETE FROM message WHERE uniqueKey = :uniqueKey")
    void deleteByUniqueKey(@NotNull String uniqueKey);
}
