/*
 * Declares the Room database that hands out the history DAO, and the migration from schema version
 * 2 to 3, which rebuilds the HISTORY table with the same four columns and keeps every row's _id.
 */
package com.garbeza.calc.db;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract HistoryDao historyDao();

    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION;");
            // Renaming first frees the HISTORY name while the old rows stay readable for the copy
            // below.
            database.execSQL("ALTER TABLE HISTORY RENAME TO HISTORY_");
            database.execSQL("CREATE TABLE HISTORY( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,  formul TEXT,  result TEXT,  date TEXT);");
            database.execSQL("INSERT INTO HISTORY (_id, formul, result, date)  SELECT _id, formul, result, date  FROM HISTORY_;");
            database.execSQL("DROP TABLE HISTORY_");
            database.execSQL("COMMIT");
        }
    };
}
