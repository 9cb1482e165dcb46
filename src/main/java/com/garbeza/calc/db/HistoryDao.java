/*
 * Declares HISTORY access: two cursor queries, a batch insert and two deletes.
 */
package com.garbeza.calc.db;

import android.database.Cursor;

public interface HistoryDao {
    Cursor getAll();

    Cursor getLatestFormul();

    void insertAll(HistoryEntry... history);

    void deleteById(long id);

    void deleteAll();
}
