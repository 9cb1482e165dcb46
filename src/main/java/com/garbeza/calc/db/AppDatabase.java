package com.garbeza.calc.db;

import androidx.room.n0;

public abstract class AppDatabase extends n0 {
    public abstract HistoryDao historyDao();

    /**
     * Rebuilds HISTORY at version 3 by copying every row, including its _id, into a newly created
     * table with the same four columns.
     */
    public static final androidx.room.v0.a_2 MIGRATION_2_3 = new androidx.room.v0.a_2(2, 3) {
        @Override
        public void a(b.l.a.b_2 database) {
            database.k("BEGIN TRANSACTION;");
            // The rename must come first so the new table can take the name; HISTORY_ is dropped
            // only after the copy.
            database.k("ALTER TABLE HISTORY RENAME TO HISTORY_");
            database.k("CREATE TABLE HISTORY( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,  formul TEXT,  result TEXT,  date TEXT);");
            database.k("INSERT INTO HISTORY (_id, formul, result, date)  SELECT _id, formul, result, date  FROM HISTORY_;");
            database.k("DROP TABLE HISTORY_");
            database.k("COMMIT");
        }
    };
}
