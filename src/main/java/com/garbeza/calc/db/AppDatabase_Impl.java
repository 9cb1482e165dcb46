/*
 * Implements the Room database for schema version 3 with a single HISTORY table. createOpenHelper
 * wraps a delegate in RoomOpenHelper: the delegate creates or drops HISTORY, passes open, create
 * and destructive-migration events on to the registered callbacks, and checks the table on disk
 * against the expected columns. The invalidation tracker watches only HISTORY, historyDao() lazily
 * builds one shared HistoryDao_Impl, and clearAllTables() empties the table and then compacts the
 * file.
 */
package com.garbeza.calc.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the unlocked first read in historyDao() sees an instance fully published by the
   * thread that built it.
   */
  private volatile HistoryDao _historyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 3 is the schema version; the two trailing strings are the identity hash and the legacy
    // hash, which RoomOpenHelper compares with the hash stored in room_master_table when the
    // database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This table definition and the expected columns in onValidateSchema() describe the same schema; a change
        // to one needs the same change to the other.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HISTORY` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `formul` TEXT, `result` TEXT, `date` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bcedb5c2cd1e3e0dae75bf33afeb1b1d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops HISTORY first, then passes the database to each element of mCallbacks in list order; a null
        // mCallbacks is skipped.
        _db.execSQL("DROP TABLE IF EXISTS `HISTORY`");
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before internalInitInvalidationTracker(_db) and the mCallbacks loop run, so both run after the field holds this
        // database.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before the migrations are applied and removes any sync triggers Room keeps for
        // full-text tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsHISTORY = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, type, not-null flag and primary-key position, then default
        // value and origin: _id is the not-null first key column, and the other three are nullable
        // TEXT outside the key.
        _columnsHISTORY.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsHISTORY.put("formul", new TableInfo.Column("formul", "TEXT", false, 0, null, 1));
        _columnsHISTORY.put("result", new TableInfo.Column("result", "TEXT", false, 0, null, 1));
        _columnsHISTORY.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHISTORY = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHISTORY = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHISTORY = new TableInfo("HISTORY", _columnsHISTORY, _foreignKeysHISTORY, _indicesHISTORY);
        // Reads the live HISTORY schema; equals compares columns, foreign keys and indices, so an
        // extra column, an extra index or a changed type gives a failed result.
        final TableInfo _existingHISTORY = TableInfo.read(_db, "HISTORY");
        if (! _infoHISTORY.equals(_existingHISTORY)) {
          // A false result makes RoomOpenHelper abort the open with this message, which prints
          // both the expected and the found schema.
          return new RoomOpenHelper.ValidationResult(false, "HISTORY(com.garbeza.calc.db.HISTORY).\n"
                  + " Expected:\n" + _infoHISTORY + "\n"
                  + " Found:\n" + _existingHISTORY);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bcedb5c2cd1e3e0dae75bf33afeb1b1d", "c8b0873772336cae33694d1799d08ebf");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow or view tables, so observers can only watch HISTORY, and writes to it
    // are what trigger their notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HISTORY");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `HISTORY`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends so the delete is committed first; only the checkpoint's
      // side effect matters, so the cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside an open transaction, so it is skipped when this call sits within an
      // outer transaction that is still active.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HistoryDao.class, HistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public HistoryDao historyDao() {
    // Fast path with no lock once the DAO exists; the second null check inside the lock stops two
    // racing threads from each creating an instance.
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }
}
