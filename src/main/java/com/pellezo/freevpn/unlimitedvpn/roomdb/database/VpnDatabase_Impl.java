package com.pellezo.freevpn.unlimitedvpn.roomdb.database;

import androidx.room.i_2;
import androidx.room.o_2;
import androidx.room.s_2;

import dao.BookmarkDao;
import dao.BookmarkDao_Impl;
import dao.SpeedTestDao;
import dao.SpeedTestDao_Impl;

import e1.g_2;

import g1.j_2;
import g1.k_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Table names, column definitions and the identity hash below must stay in step across g(), the
 * CREATE statements and the validation in the nested g().
 */
public final class VpnDatabase_Impl extends VpnDatabase {
  /**
   * Volatile, so the unlocked null check in the DAO getters sees a reference that is fully set.
   */
  private volatile SpeedTestDao _speedTestDao;

  private volatile BookmarkDao _bookMarkDao;

  @Override
  protected o_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These two names must match the tables created and checked below.
    return new o_2(this, _shadowTablesMap, _viewTables, "speedTestResults", "bookmark");
  }

  @Override
  protected k_2 h(final i_2 config) {
    final s_2 _openCallback = new s_2(config, new s_2.a_2(3) {
      @Override
      public void a(final j_2 db) {
        // id autoincrements, while bookmark is keyed by url, so two bookmarks cannot share one
        // url.
        db.E("CREATE TABLE IF NOT EXISTS `speedTestResults` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uploadSpeed` TEXT NOT NULL, `downloadSpeed` TEXT NOT NULL, `ping` TEXT NOT NULL, `isp` TEXT NOT NULL, `hostName` TEXT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `timeStamp` INTEGER NOT NULL)");
        db.E("CREATE TABLE IF NOT EXISTS `bookmark` (`url` TEXT NOT NULL, `name` TEXT NOT NULL, `image_url` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `media_type` TEXT NOT NULL, PRIMARY KEY(`url`))");
        db.E("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash string passed to s_2 at the end of this method;
        // changing one without the other makes them disagree.
        db.E("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '43bd93b1769e43c6420c39d064dcd4a3')");
      }

      @Override
      public void b(final j_2 db) {
        // Both tables are dropped, so every stored speed test and bookmark is lost.
        db.E("DROP TABLE IF EXISTS `speedTestResults`");
        db.E("DROP TABLE IF EXISTS `bookmark`");
        if (VpnDatabase_Impl.this.h != null) {
          final int _size = VpnDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            VpnDatabase_Impl.this.h.get(_i).b(db);
          }
        }
      }

      @Override
      protected void c(final j_2 db) {
        if (VpnDatabase_Impl.this.h != null) {
          final int _size = VpnDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            VpnDatabase_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(final j_2 db) {
        VpnDatabase_Impl.this.a = db;
        VpnDatabase_Impl.this.v(db);
        if (VpnDatabase_Impl.this.h != null) {
          final int _size = VpnDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            VpnDatabase_Impl.this.h.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(final j_2 db) {
      }

      @Override
      public void f(final j_2 db) {
        e1.c_2.a(db);
      }

      @Override
      protected s_2.b_2 g(final j_2 db) {
        // The expected columns mirror the CREATE statements: 9 for speedTestResults and 6 for
        // bookmark, matching the map capacities. The fourth argument is 1 only for the primary-key
        // column (id here, url below) and 0 for the rest.
        final HashMap<String, g_2.a_2> _columnsSpeedTestResults = new HashMap<String, g_2.a_2>(9);
        _columnsSpeedTestResults.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsSpeedTestResults.put("uploadSpeed", new g_2.a_2("uploadSpeed", "TEXT", true, 0, null, 1));
        _columnsSpeedTestResults.put("downloadSpeed", new g_2.a_2("downloadSpeed", "TEXT", true, 0, null, 1));
        _columnsSpeedTestResults.put("ping", new g_2.a_2("ping", "TEXT", true, 0, null, 1));
        _columnsSpeedTestResults.put("isp", new g_2.a_2("isp", "TEXT", true, 0, null, 1));
        _columnsSpeedTestResults.put("hostName", new g_2.a_2("hostName", "TEXT", true, 0, null, 1));
        _columnsSpeedTestResults.put("lat", new g_2.a_2("lat", "REAL", true, 0, null, 1));
        _columnsSpeedTestResults.put("lng", new g_2.a_2("lng", "REAL", true, 0, null, 1));
        _columnsSpeedTestResults.put("timeStamp", new g_2.a_2("timeStamp", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysSpeedTestResults = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesSpeedTestResults = new HashSet<g_2.d_2>(0);
        final g_2 _infoSpeedTestResults = new g_2("speedTestResults", _columnsSpeedTestResults, _foreignKeysSpeedTestResults, _indicesSpeedTestResults);
        final g_2 _existingSpeedTestResults = g_2.a(db, "speedTestResults");
        // Any difference returns false with both descriptions. Checking stops at the first
        // mismatching table, so bookmark is not examined when this one fails.
        if (!_infoSpeedTestResults.equals(_existingSpeedTestResults)) {
          return new s_2.b_2(false, "speedTestResults(com.pellezo.freevpn.unlimitedvpn.roomdb.entities.SpeedTestEntity).\n"
                  + " Expected:\n" + _infoSpeedTestResults + "\n"
                  + " Found:\n" + _existingSpeedTestResults);
        }
        final HashMap<String, g_2.a_2> _columnsBookmark = new HashMap<String, g_2.a_2>(6);
        _columnsBookmark.put("url", new g_2.a_2("url", "TEXT", true, 1, null, 1));
        _columnsBookmark.put("name", new g_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsBookmark.put("image_url", new g_2.a_2("image_url", "TEXT", true, 0, null, 1));
        _columnsBookmark.put("title", new g_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsBookmark.put("description", new g_2.a_2("description", "TEXT", true, 0, null, 1));
        _columnsBookmark.put("media_type", new g_2.a_2("media_type", "TEXT", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysBookmark = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesBookmark = new HashSet<g_2.d_2>(0);
        final g_2 _infoBookmark = new g_2("bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
        final g_2 _existingBookmark = g_2.a(db, "bookmark");
        if (!_infoBookmark.equals(_existingBookmark)) {
          return new s_2.b_2(false, "bookmark(com.pellezo.freevpn.unlimitedvpn.roomdb.entities.EntityBookMark).\n"
                  + " Expected:\n" + _infoBookmark + "\n"
                  + " Found:\n" + _existingBookmark);
        }
        // Reached only when both tables match exactly.
        return new s_2.b_2(true, null);
      }
    }, "43bd93b1769e43c6420c39d064dcd4a3", "a92039754044828d1eb103071f246913");
    final k_2.b_2 _sqliteConfig = k_2.b_2.a(config.b).c(config.c).b(_openCallback).a();
    final k_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<d1.b_2> j(
      final Map<Class<? extends d1.a_2>, d1.a_2> autoMigrationSpecs) {
    // No automatic migrations, consistent with the empty set returned by o().
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends d1.a_2>> o() {
    final HashSet<Class<? extends d1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends d1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO interface is mapped to the converter list its generated class reports.
    _typeConvertersMap.put(SpeedTestDao.class, SpeedTestDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BookmarkDao.class, BookmarkDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * The DAO is created lazily under a lock on this. The first call builds it, and later calls
   * return the same object without locking.
   */
  @Override
  public SpeedTestDao speedTestDao() {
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
