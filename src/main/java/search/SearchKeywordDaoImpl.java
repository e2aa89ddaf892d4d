package search;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.search.SearchKeyword;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-backed implementation of {@link SearchKeywordDao}, in the form Room's compiler gives it (this
 * build runs no annotation processor). Each write runs in its own transaction.
 */
public final class SearchKeywordDaoImpl implements SearchKeywordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchKeyword> __insertionAdapterOfSearchKeyword;

  private final SharedSQLiteStatement __deleteByKeywordStatement;

  private final SharedSQLiteStatement __deleteAllStatement;

  public SearchKeywordDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchKeyword = new EntityInsertionAdapter<SearchKeyword>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SearchKeyword entity) {
        // An id of 0 becomes NULL, so SQLite assigns the next id.
        statement.bindLong(1, entity.getId());
        if (entity.getKeyword() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getKeyword());
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR ABORT INTO `search_keyword` (`id`,`keyword`) VALUES (nullif(?, 0),?)";
      }
    };
    this.__deleteByKeywordStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM search_keyword WHERE keyword = ?";
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM search_keyword";
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final SearchKeyword keyword) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchKeyword.insert(keyword);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SearchKeyword> getAll() {
    final String _sql = "SELECT * FROM search_keyword ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final List<SearchKeyword> _result = new ArrayList<SearchKeyword>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpKeyword;
        if (_cursor.isNull(_cursorIndexOfKeyword)) {
          _tmpKeyword = null;
        } else {
          _tmpKeyword = _cursor.getString(_cursorIndexOfKeyword);
        }
        _result.add(new SearchKeyword(_tmpId, _tmpKeyword));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByKeyword(final String keyword) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteByKeywordStatement.acquire();
    _stmt.bindString(1, keyword);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __deleteByKeywordStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __deleteAllStatement.release(_stmt);
    }
  }
}
