/*
 * Implements HistoryDao on a RoomDatabase. Writes reuse one insertion adapter and two shared
 * delete statements built in the constructor, and each write runs off the main thread inside its
 * own transaction. The two queries skip that thread check and hand back open cursors, which the
 * caller is left to close.
 */
package com.garbeza.calc.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class HistoryDao_Impl implements HistoryDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<HistoryEntry> insertionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement deleteByIdStatement;

  public HistoryDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<HistoryEntry>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new entry whose id field was never set gets the
        // next AUTOINCREMENT key; any other id is stored as given, and a clash with an existing
        // _id aborts, which rolls back the whole insertAll.
        return "INSERT OR ABORT INTO `HISTORY` (`_id`,`formul`,`result`,`date`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryEntry value) {
        stmt.bindLong(1, value.id);
        // Null fields are bound as SQL NULL because bindString does not take null; the three text
        // columns allow it.
        if (value.formul == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.formul);
        }
        if (value.result == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.result);
        }
        if (value.date == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.date);
        }
      }
    };
    // Shared statements are compiled once and reused; each acquire must be paired with a release,
    // which the delete methods do in finally.
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HISTORY";
        return _query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HISTORY WHERE _id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(HistoryEntry... history) {
    this.db.assertNotMainThread();
    // endTransaction() is in finally, so it follows beginTransaction() even when the insert throws;
    // setTransactionSuccessful() is reached only if every entry was inserted.
    this.db.beginTransaction();
    try {
      // Inserts the entries in array order; an empty array inserts nothing but still commits.
      this.insertionAdapter.insert(history);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    this.db.assertNotMainThread();
    // The statement is handed back through release() in finally, after endTransaction(), whether or not the delete
    // succeeds.
    final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void deleteById(long id) {
    this.db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
    // The id is bound before beginTransaction() is called; an id with no matching row deletes nothing.
    _stmt.bindLong(1, id);
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public Cursor getAll() {
    final String _sql = "SELECT * FROM HISTORY";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Returns every column of every row in whatever order SQLite produces, since there is no ORDER
    // BY.
    final Cursor _cursor = this.db.query(_statement);
    return _cursor;
  }

  @Override
  public Cursor getLatestFormul() {
    // Selects the formul of the row with the highest _id; on an empty table MAX gives NULL, no row
    // matches, and the cursor is empty.
    final String _sql = "SELECT formul FROM HISTORY WHERE _id = (SELECT MAX(_id) FROM HISTORY)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = this.db.query(_statement);
    return _cursor;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
