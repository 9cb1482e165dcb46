package com.garbeza.calc.db;

import android.database.Cursor;

import androidx.room.b0;
import androidx.room.n0;
import androidx.room.q0;
import androidx.room.t0;

import b.l.a.f_2;

import java.util.Collections;
import java.util.List;

public final class HistoryDao_Impl implements HistoryDao {
  private final n0 db;

  private final b0<HistoryEntry> insertionAdapter;

  private final t0 deleteAllStatement;

  private final t0 deleteByIdStatement;

  public HistoryDao_Impl(n0 __db) {
    this.db = __db;
    this.insertionAdapter = new b0<HistoryEntry>(__db) {
      @Override
      public String d() {
        // nullif turns an id of 0 into NULL, so AUTOINCREMENT assigns the key; any other id is
        // kept, and a duplicate aborts the statement.
        return "INSERT OR ABORT INTO `HISTORY` (`_id`,`formul`,`result`,`date`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void g(f_2 stmt, HistoryEntry value) {
        stmt.B(1, value.id);
        // A null field is bound as SQL NULL rather than as text.
        if (value.formul == null) {
          stmt.r(2);
        } else {
          stmt.l(2, value.formul);
        }
        if (value.result == null) {
          stmt.r(3);
        } else {
          stmt.l(3, value.result);
        }
        if (value.date == null) {
          stmt.r(4);
        } else {
          stmt.l(4, value.date);
        }
      }
    };
    this.deleteAllStatement = new t0(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM HISTORY";
        return _query;
      }
    };
    this.deleteByIdStatement = new t0(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM HISTORY WHERE _id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(HistoryEntry... history) {
    this.db.b();
    // g() is in finally, so it follows c() even when the insert throws; y() is reached only if
    // every entry was inserted.
    this.db.c();
    try {
      this.insertionAdapter.i(history);
      this.db.y();
    } finally {
      this.db.g();
    }
  }

  @Override
  public void deleteAll() {
    this.db.b();
    // The statement is handed back through f() in finally, after g(), whether or not the delete
    // succeeds.
    final f_2 _stmt = this.deleteAllStatement.a();
    this.db.c();
    try {
      _stmt.m();
      this.db.y();
    } finally {
      this.db.g();
      this.deleteAllStatement.f(_stmt);
    }
  }

  @Override
  public void deleteById(long id) {
    this.db.b();
    final f_2 _stmt = this.deleteByIdStatement.a();
    // The id is bound before c() is called; an id with no matching row deletes nothing.
    _stmt.B(1, id);
    this.db.c();
    try {
      _stmt.m();
      this.db.y();
    } finally {
      this.db.g();
      this.deleteByIdStatement.f(_stmt);
    }
  }

  @Override
  public Cursor getAll() {
    final String _sql = "SELECT * FROM HISTORY";
    final q0 _statement = q0.N(_sql, 0);
    final Cursor _cursor = this.db.w(_statement);
    return _cursor;
  }

  @Override
  public Cursor getLatestFormul() {
    // Returns at most one row, the formula of the highest _id; an empty table gives zero rows
    // because MAX is NULL.
    final String _sql = "SELECT formul FROM HISTORY WHERE _id = (SELECT MAX(_id) FROM HISTORY)";
    final q0 _statement = q0.N(_sql, 0);
    final Cursor _cursor = this.db.w(_statement);
    return _cursor;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
