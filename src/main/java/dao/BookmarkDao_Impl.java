/*
 * Implements BookmarkDao over a RoomDatabase with hand-bound SQLite statements. The constructor
 * prepares an insertion adapter and a shared delete statement once. insert and delete each run
 * their statement inside its own transaction, and count runs a pooled one-argument query. getAll
 * wraps a query in LiveData that the invalidation tracker re-runs whenever the bookmark table
 * changes. Statements and cursors are released or closed in finally blocks, so a failing call does
 * not keep a pooled statement or an open cursor.
 */
package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.roomdb.entity.Bookmark;

public final class BookmarkDao_Impl implements BookmarkDao {
  private final RoomDatabase __db;

  /**
   * This adapter is prepared once per DAO. Values are bound by position 1 to 6, so the bind order
   * must match the column list in createQuery.
   */
  private final EntityInsertionAdapter<Bookmark> __insertionAdapterOfBookmark;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public BookmarkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookmark = new EntityInsertionAdapter<Bookmark>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE mirrors the interface's REPLACE strategy: an insert that conflicts on a key
        // or unique constraint replaces the existing row instead of failing.
        return "INSERT OR REPLACE INTO `bookmark` (`url`,`title`,`image_url`,`description`,`name`,`media_type`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Bookmark entity) {
        statement.bindString(1, entity.getUrl());
        statement.bindString(2, entity.getTitle());
        statement.bindString(3, entity.getImageUrl());
        statement.bindString(4, entity.getDescription());
        statement.bindString(5, entity.getName());
        statement.bindString(6, entity.getMediaType());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM bookmark WHERE url = ?";
      }
    };
  }

  @Override
  public void insert(final Bookmark bookmark) {
    // The method fails fast when called from inside a suspending transaction.
    // setTransactionSuccessful is reached only when the insert returns normally; if the insert
    // throws, endTransaction in the finally block rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookmark.insert(bookmark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String url) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement, which is compiled once. The url must be bound on
    // every call because the slot is reused. release in the outer finally returns the statement
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindString(1, url);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public int count(final String url) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM bookmark WHERE url = ?", 1);
    _statement.bindString(1, url);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An empty result makes moveToFirst return false, and the method yields 0. Otherwise it
      // reads the single COUNT(*) column, so a url stored once gives 1.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Bookmark>> getAll() {
    // The statement is acquired once here and reused by every run of call(). It is not released
    // after each query, only in finalize when the callable is collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bookmark", 0);
    // The LiveData watches only the bookmark table. Each insert or delete there invalidates the
    // table and re-runs call(), which delivers a fresh list to active observers.
    return __db.getInvalidationTracker().createLiveData(new String[] {"bookmark"}, false, new Callable<List<Bookmark>>() {
      @Override
      public List<Bookmark> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name once per run. A missing column throws instead of
          // letting the code read the wrong field.
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
          // The list is sized from the row count. An empty table yields an empty list, never null.
          final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new Bookmark(
                _cursor.getString(_cursorIndexOfUrl),
                _cursor.getString(_cursorIndexOfTitle),
                _cursor.getString(_cursorIndexOfImageUrl),
                _cursor.getString(_cursorIndexOfDescription),
                _cursor.getString(_cursorIndexOfName),
                _cursor.getString(_cursorIndexOfMediaType)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The list is empty because every bookmark column is bound and read as a plain string without a
   * converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
