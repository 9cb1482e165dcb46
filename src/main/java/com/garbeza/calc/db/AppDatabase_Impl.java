package com.garbeza.calc.db;

import androidx.room.f0;
import androidx.room.p0;
import androidx.room.w0.g_2;
import androidx.room.z;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  private volatile HistoryDao _historyDao;

  @Override
  protected b.l.a.c_2 f(z config) {
    // The 3 here must match the version the migrations lead to, and the hash passed below must
    // match the one written into room_master_table.
    final p0 _openCallback = new p0(config, new p0.a_2(3) {
      @Override
      public void a(b.l.a.b_2 _db) {
        // This table definition and the expected columns in g() describe the same schema; a change
        // to one needs the same change to the other.
        _db.k("CREATE TABLE IF NOT EXISTS `HISTORY` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `formul` TEXT, `result` TEXT, `date` TEXT)");
        _db.k("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.k("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bcedb5c2cd1e3e0dae75bf33afeb1b1d')");
      }

      @Override
      public void b(b.l.a.b_2 _db) {
        // Drops HISTORY first, then passes the database to each element of h in list order; a null
        // h is skipped.
        _db.k("DROP TABLE IF EXISTS `HISTORY`");
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(b.l.a.b_2 _db) {
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(b.l.a.b_2 _db) {
        // a is assigned before p(_db) and the h loop run, so both run after the field holds this
        // database.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.p(_db);
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(b.l.a.b_2 _db) {
      }

      @Override
      public void f(b.l.a.b_2 _db) {
        androidx.room.w0.c_2.a(_db);
      }

      @Override
      protected p0.b_2 g(b.l.a.b_2 _db) {
        final HashMap<String, g_2.a_2> _columnsHISTORY = new HashMap<String, g_2.a_2>(4);
        _columnsHISTORY.put("_id", new g_2.a_2("_id", "INTEGER", true, 1, null, 1));
        _columnsHISTORY.put("formul", new g_2.a_2("formul", "TEXT", false, 0, null, 1));
        _columnsHISTORY.put("result", new g_2.a_2("result", "TEXT", false, 0, null, 1));
        _columnsHISTORY.put("date", new g_2.a_2("date", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysHISTORY = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesHISTORY = new HashSet<g_2.d_2>(0);
        final g_2 _infoHISTORY = new g_2("HISTORY", _columnsHISTORY, _foreignKeysHISTORY, _indicesHISTORY);
        final g_2 _existingHISTORY = g_2.a(_db, "HISTORY");
        // Any difference between the expected and the found table gives a false result whose
        // message lists both descriptions.
        if (! _infoHISTORY.equals(_existingHISTORY)) {
          return new p0.b_2(false, "HISTORY(com.garbeza.calc.db.HISTORY).\n"
                  + " Expected:\n" + _infoHISTORY + "\n"
                  + " Found:\n" + _existingHISTORY);
        }
        return new p0.b_2(true, null);
      }
    }, "bcedb5c2cd1e3e0dae75bf33afeb1b1d", "c8b0873772336cae33694d1799d08ebf");
    final b.l.a.c_2.b_2 _sqliteConfig = b.l.a.c_2.b_2.a(config.b)
        .c(config.c)
        .b(_openCallback)
        .a();
    final b.l.a.c_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected f0 e() {
    // Both maps are empty and only HISTORY is named.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new f0(this, _shadowTablesMap, _viewTables, "HISTORY");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> k() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // HistoryDao needs no type converters, so its list is empty.
    _typeConvertersMap.put(HistoryDao.class, HistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public HistoryDao historyDao() {
    // The volatile field plus the second null check under the lock means only one HistoryDao_Impl
    // is ever created, even with concurrent first calls.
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
