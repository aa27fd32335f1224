/*
 * Implements the abstract VpnDatabase for Room at schema version 3, covering the speedTestResults
 * and bookmark tables. createOpenHelper hands RoomOpenHelper a delegate whose callbacks run as the
 * database is created, opened, validated or migrated. onOpen stores the open database and starts
 * the invalidation tracker, which watches the two tables named in createInvalidationTracker.
 * clearAllTables empties both tables in one transaction and then reclaims space. Each DAO is built
 * lazily, once per database instance, by synchronizing on this object.
 */
package com.pellezo.freevpn.unlimitedvpn.roomdb.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import dao.BookmarkDao;
import dao.BookmarkDao_Impl;
import dao.SpeedTestDao;
import dao.SpeedTestDao_Impl;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Table names, column definitions and the identity hash below must stay in step across
 * createInvalidationTracker(), the CREATE statements and the validation in onValidateSchema().
 */
public final class VpnDatabase_Impl extends VpnDatabase {
  /**
   * Stays null until the first speedTestDao() call; volatile so that the unlocked fast-path read
   * sees a fully built DAO.
   */
  private volatile SpeedTestDao _speedTestDao;

  private volatile BookmarkDao _bookMarkDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and only the two listed
    // tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "speedTestResults", "bookmark");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // 3 is the schema version. The two strings after the delegate are the identity hash and the
    // legacy hash, which RoomOpenHelper compares with the value stored in room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows, and every other column
        // rejects nulls.
        db.execSQL("CREATE TABLE IF NOT EXISTS `speedTestResults` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uploadSpeed` TEXT NOT NULL, `downloadSpeed` TEXT NOT NULL, `ping` TEXT NOT NULL, `isp` TEXT NOT NULL, `hostName` TEXT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `timeStamp` INTEGER NOT NULL)");
        // url is the primary key, so a second bookmark with the same url conflicts with the first
        // instead of adding a row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`url` TEXT NOT NULL, `name` TEXT NOT NULL, `image_url` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `media_type` TEXT NOT NULL, PRIMARY KEY(`url`))");
        // Row 42 of this table holds the identity hash that later opens compare against the
        // expected hash.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash string passed to RoomOpenHelper at the end of this method;
        // changing one without the other makes them disagree.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '43bd93b1769e43c6420c39d064dcd4a3')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `speedTestResults`");
        db.execSQL("DROP TABLE IF EXISTS `bookmark`");
        // Runs after both tables are dropped, so registered callbacks see the emptied database
        // during a destructive migration; mCallbacks is null when no callbacks were added.
        if (VpnDatabase_Impl.this.mCallbacks != null) {
          final int _size = VpnDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            VpnDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        if (VpnDatabase_Impl.this.mCallbacks != null) {
          final int _size = VpnDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            VpnDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // Stored before the tracker starts and before the callbacks run, so both can reach the
        // open database through this instance.
        VpnDatabase_Impl.this.mDatabase = db;
        VpnDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (VpnDatabase_Impl.this.mCallbacks != null) {
          final int _size = VpnDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            VpnDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
        // Removes any FTS sync triggers left behind once a migration has run.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Each Column takes the name, the type, whether it is NOT NULL, and its position in the
        // primary key, with 0 meaning not in the key. For example, id is NOT NULL and first in the
        // key, while uploadSpeed is NOT NULL and not in the key.
        final HashMap<String, TableInfo.Column> _columnsSpeedTestResults = new HashMap<String, TableInfo.Column>(9);
        _columnsSpeedTestResults.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSpeedTestResults.put("uploadSpeed", new TableInfo.Column("uploadSpeed", "TEXT", true, 0, null, 1));
        _columnsSpeedTestResults.put("downloadSpeed", new TableInfo.Column("downloadSpeed", "TEXT", true, 0, null, 1));
        _columnsSpeedTestResults.put("ping", new TableInfo.Column("ping", "TEXT", true, 0, null, 1));
        _columnsSpeedTestResults.put("isp", new TableInfo.Column("isp", "TEXT", true, 0, null, 1));
        _columnsSpeedTestResults.put("hostName", new TableInfo.Column("hostName", "TEXT", true, 0, null, 1));
        _columnsSpeedTestResults.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
        _columnsSpeedTestResults.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, 1));
        _columnsSpeedTestResults.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpeedTestResults = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpeedTestResults = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpeedTestResults = new TableInfo("speedTestResults", _columnsSpeedTestResults, _foreignKeysSpeedTestResults, _indicesSpeedTestResults);
        // Reads the live schema of the table. equals compares columns, foreign keys and indices,
        // so any change in type, nullability or key fails validation.
        final TableInfo _existingSpeedTestResults = TableInfo.read(db, "speedTestResults");
        if (!_infoSpeedTestResults.equals(_existingSpeedTestResults)) {
          // The failure message names the table and its entity and prints the expected and the
          // found schema; the bookmark table is never checked once this returns.
          return new RoomOpenHelper.ValidationResult(false, "speedTestResults(com.pellezo.freevpn.unlimitedvpn.roomdb.entities.SpeedTestEntity).\n"
                  + " Expected:\n" + _infoSpeedTestResults + "\n"
                  + " Found:\n" + _existingSpeedTestResults);
        }
        final HashMap<String, TableInfo.Column> _columnsBookmark = new HashMap<String, TableInfo.Column>(6);
        _columnsBookmark.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
        _columnsBookmark.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsBookmark.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, 1));
        _columnsBookmark.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsBookmark.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsBookmark.put("media_type", new TableInfo.Column("media_type", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookmark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookmark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookmark = new TableInfo("bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
        final TableInfo _existingBookmark = TableInfo.read(db, "bookmark");
        if (!_infoBookmark.equals(_existingBookmark)) {
          return new RoomOpenHelper.ValidationResult(false, "bookmark(com.pellezo.freevpn.unlimitedvpn.roomdb.entities.EntityBookMark).\n"
                  + " Expected:\n" + _infoBookmark + "\n"
                  + " Found:\n" + _existingBookmark);
        }
        // Both tables matched, so opening the database continues.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "43bd93b1769e43c6420c39d064dcd4a3", "a92039754044828d1eb103071f246913");
    // The helper comes from whatever factory the configuration supplies, built with the database
    // name and the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread because the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Both deletes share one transaction, so either both tables are emptied or neither is.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `speedTestResults`");
      _db.execSQL("DELETE FROM `bookmark`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, even if a delete threw. The checkpoint copies write-ahead-log pages into
      // the main file, and VACUUM is skipped while an outer transaction is still open because
      // SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations, consistent with the empty set returned by getRequiredAutoMigrationSpecs().
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps each DAO interface to the type-converter classes its implementation needs.
    _typeConvertersMap.put(SpeedTestDao.class, SpeedTestDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BookmarkDao.class, BookmarkDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public SpeedTestDao speedTestDao() {
    // Reads without locking first; the second null check under the lock ensures only one
    // SpeedTestDao_Impl is created even when two threads arrive together.
    if (_speedTestDao != null) {
      return _speedTestDao;
    } else {
      synchronized(this) {
        if(_speedTestDao == null) {
          _speedTestDao = new SpeedTestDao_Impl(this);
        }
        return _speedTestDao;
      }
    }
  }

  @Override
  public BookmarkDao bookmarkDao() {
    // Follows the same double-checked pattern as speedTestDao, guarded by the same lock.
    if (_bookMarkDao != null) {
      return _bookMarkDao;
    } else {
      synchronized(this) {
        if(_bookMarkDao == null) {
          _bookMarkDao = new BookmarkDao_Impl(this);
        }
        return _bookMarkDao;
      }
    }
  }
}
