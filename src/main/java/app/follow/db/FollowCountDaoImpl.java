/*
 * Implements FollowCountDao directly on a RoomDatabase. Each write borrows a reusable compiled
 * statement, binds its arguments, runs it in its own transaction and hands the statement back. The
 * lookup runs a pooled query and maps the first cursor row to a FollowCount. The statements are
 * built once in the constructor and shared by every call on this instance, so acquire and release
 * must always pair up.
 */
package app.follow.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalsato.base.db.follow.FollowCount;

import java.util.Collections;
import java.util.List;

public final class FollowCountDaoImpl implements FollowCountDao {
  /**
   * Database that every statement, transaction and query below runs against.
   */
  public final RoomDatabase __db;

  /**
   * Binds a FollowCount's three values in column order for the insert-or-replace statement.
   */
  public final EntityInsertionAdapter<FollowCount> __insertionAdapterOfFollowCount;

  /**
   * Each shared statement compiles its SQL on first use and is reused across calls; acquire hands
   * out the cached one and release returns it.
   */
  public final SharedSQLiteStatement __updateCountStatement;

  public final SharedSQLiteStatement __updateExitCountStatement;

  public final SharedSQLiteStatement __deleteByTargetUserIdStatement;

  public final SharedSQLiteStatement __deleteAllStatement;

  public FollowCountDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFollowCount = new EntityInsertionAdapter<FollowCount>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FollowCount entity) {
        // Positions 1 to 3 must follow the column list in createQuery: targetUserId, count,
        // exitCount.
        statement.bindString(1, entity.getTargetUserIdValue());
        statement.bindLong(2, entity.getCountValue());
        statement.bindLong(3, entity.getExitCountValue());
      }

      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `follow_count` (`targetUserId`,`count`,`exitCount`) VALUES (?,?,?)";
      }
    };
    this.__updateCountStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update follow_count set count = ? where targetUserId = ? ";
        return _query;
      }
    };
    this.__updateExitCountStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update follow_count set exitCount = ? where targetUserId = ? ";
        return _query;
      }
    };
    this.__deleteByTargetUserIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from follow_count where targetUserId = ? ";
        return _query;
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from follow_count";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed because every column maps to a String or a number.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    // Room's check that this blocking call isn't made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        // Reached only if the delete didn't throw; otherwise endTransaction rolls the change back.
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Runs even when the transaction fails, so the shared statement is never left checked out.
      __deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void insertFollowCounts(final FollowCount... info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction: if three entities are inserted and the second fails, none
      // of them are kept.
      __insertionAdapterOfFollowCount.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateExitCount(final String targetUserId, final int count) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateExitCountStatement.acquire();
    int _argIndex = 1;
    // The SQL sets the value before the WHERE clause, so count binds at 1 and targetUserId at 2,
    // the reverse of the method's parameter order.
    _stmt.bindLong(_argIndex, count);
    _argIndex = 2;
    _stmt.bindString(_argIndex, targetUserId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __updateExitCountStatement.release(_stmt);
    }
  }

  @Override
  public void updateCount(final String targetUserId, final int count) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateCountStatement.acquire();
    int _argIndex = 1;
    // Same binding order as updateExitCount: count at 1, targetUserId at 2.
    _stmt.bindLong(_argIndex, count);
    _argIndex = 2;
    _stmt.bindString(_argIndex, targetUserId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __updateCountStatement.release(_stmt);
    }
  }

  @Override
  public FollowCount getFollowCount(final String targetUserId) {
    final String _sql = "SELECT * FROM follow_count where targetUserId =? ";
    // Borrows a pooled query sized for one argument; the release in the finally block returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, targetUserId);
    __db.assertNotSuspendingTransaction();
    // The cursor isn't copied and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name, and a missing column throws rather than reading a
      // wrong index.
      final int _cursorIndexOfTargetUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserId");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfExitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "exitCount");
      final FollowCount _result;
      // Only the first matching row is read; if more rows share the targetUserId, the rest are
      // ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpTargetUserId;
        _tmpTargetUserId = _cursor.getString(_cursorIndexOfTargetUserId);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final int _tmpExitCount;
        _tmpExitCount = _cursor.getInt(_cursorIndexOfExitCount);
        _result = new FollowCount(_tmpTargetUserId,_tmpCount,_tmpExitCount);
      } else {
        // No matching row yields null, as the interface's @Nullable allows.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByTargetUserId(final String targetUserId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteByTargetUserIdStatement.acquire();
    int _argIndex = 1;
    // Deleting an id that has no row affects nothing and still commits.
    _stmt.bindString(_argIndex, targetUserId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __deleteByTargetUserIdStatement.release(_stmt);
    }
  }
}
