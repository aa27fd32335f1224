/*
 * Implements SpeedTestDao over a RoomDatabase. The constructor prepares an insertion adapter and a
 * shared clear statement. insert runs in a transaction and returns the new row id, and clear
 * empties the table in a transaction of its own. getAll returns LiveData that the invalidation
 * tracker re-queries after each change to speedTestResults, with the newest timeStamp first.
 * Statements and cursors are released or closed in finally blocks, so a failing call leaves no
 * pooled statement behind.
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

import app.roomdb.entity.SpeedTest;

public final class SpeedTestDao_Impl implements SpeedTestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SpeedTest> __insertionAdapterOfSpeedTest;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public SpeedTestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSpeedTest = new EntityInsertionAdapter<SpeedTest>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint conflict throw rather than replace the row. The id slot goes
        // through nullif(?, 0): an entity whose id is 0 stores NULL there, while an id of 7 is
        // stored as 7.
        return "INSERT OR ABORT INTO `speedTestResults` (`uploadSpeed`,`downloadSpeed`,`ping`,`isp`,`hostName`,`lat`,`lng`,`timeStamp`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, SpeedTest entity) {
        // Positions follow the column list: five strings, then lat and lng as doubles, then
        // timeStamp and id as longs, for nine slots in all.
        statement.bindString(1, entity.getUploadSpeed());
        statement.bindString(2, entity.getDownloadSpeed());
        statement.bindString(3, entity.getPing());
        statement.bindString(4, entity.getIsp());
        statement.bindString(5, entity.getHostName());
        statement.bindDouble(6, entity.getLat());
        statement.bindDouble(7, entity.getLng());
        statement.bindLong(8, entity.getTimeStamp());
        statement.bindLong(9, entity.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM speedTestResults";
      }
    };
  }

  @Override
  public long insert(final SpeedTest speedTest) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This returns the inserted row's rowid. If the insert aborts on a conflict, the exception
      // skips setTransactionSuccessful and endTransaction rolls back, so no id is returned.
      final long _result = __insertionAdapterOfSpeedTest.insertAndReturnId(speedTest);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Nothing is bound because the statement has no parameters. release in the outer finally
    // returns the shared statement even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        // Deleting every row invalidates speedTestResults, so observers of getAll get an empty
        // list on their next re-query.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public LiveData<List<SpeedTest>> getAll() {
    final String _sql = "SELECT * FROM speedTestResults ORDER BY timeStamp DESC";
    // The statement takes zero arguments. The pooled statement is kept for every re-run of call()
    // and is released only in finalize when the callable is collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"speedTestResults"}, false, new Callable<List<SpeedTest>>() {
      @Override
      public List<SpeedTest> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUploadSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadSpeed");
          final int _cursorIndexOfDownloadSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSpeed");
          final int _cursorIndexOfPing = CursorUtil.getColumnIndexOrThrow(_cursor, "ping");
          final int _cursorIndexOfIsp = CursorUtil.getColumnIndexOrThrow(_cursor, "isp");
          final int _cursorIndexOfHostName = CursorUtil.getColumnIndexOrThrow(_cursor, "hostName");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Rows arrive already ordered by timeStamp descending, so the first element is the
          // newest result. An empty table gives an empty list.
          final List<SpeedTest> _result = new ArrayList<SpeedTest>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Constructor arguments follow the column order, and id is read back with getInt.
            _result.add(new SpeedTest(
                _cursor.getString(_cursorIndexOfUploadSpeed),
                _cursor.getString(_cursorIndexOfDownloadSpeed),
                _cursor.getString(_cursorIndexOfPing),
                _cursor.getString(_cursorIndexOfIsp),
                _cursor.getString(_cursorIndexOfHostName),
                _cursor.getDouble(_cursorIndexOfLat),
                _cursor.getDouble(_cursorIndexOfLng),
                _cursor.getLong(_cursorIndexOfTimeStamp),
                _cursor.getInt(_cursorIndexOfId)));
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
   * The list is empty because every column maps to a string, double or long without a converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
