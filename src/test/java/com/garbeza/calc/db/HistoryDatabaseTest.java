/*
 * Exercises the history database through its DAO, opened with the same name, migration and
 * fallback as the app. Room refuses DAO calls on the main thread, so every call goes to a single
 * worker and the test waits for its result. One test inserts, queries and deletes rows and reads
 * them back through cursors by column name. The other writes a version-2 table by hand and checks
 * that opening it through Room keeps its row.
 */
package com.garbeza.calc.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import app.settings.crypto.StringLookup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class HistoryDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A single thread runs the calls one at a time, in the order they are submitted.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private AppDatabase database;
    /** The calculator's and the history screen's database name. */
    private static final String NAME = StringLookup.lookup(-597017568220088059L);

    /** Opens the database as the app does; the DAO refuses the main thread, so calls run on a worker. */
    private HistoryDao dao() {
        // Migrating from 2 to 3 uses MIGRATION_2_3. Any other old version is dropped and
        // recreated, losing its rows.
        database = Room.databaseBuilder(context, AppDatabase.class, NAME)
                .addMigrations(AppDatabase.MIGRATION_2_3).fallbackToDestructiveMigration().build();
        return database.historyDao();
    }

    /**
     * Blocks until the call has finished on the worker and rethrows its failure, so the asserts
     * run after the write.
     */
    private <T> T off(Callable<T> call) throws Exception {
        return worker.submit(call).get();
    }

    private static HistoryEntry entry(String formula, String result) {
        HistoryEntry entry = new HistoryEntry();
        entry.formul = formula;
        entry.result = result;
        // A fixed date, so the rows differ only in formula and result.
        entry.date = "1700000000000";
        return entry;
    }

    private static String column(Cursor cursor, int row, String name) {
        cursor.moveToPosition(row);
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }

    @After
    public void close() {
        if (database != null) database.close();
        worker.shutdown();
    }

    @Test
    public void insertQueryAndDelete() throws Exception {
        HistoryDao dao = dao();
        // Three rows from two inserts, the first inserting two entries at once.
        off(() -> { dao.insertAll(entry("1+1", "2"), entry("2×3", "6")); dao.insertAll(entry("9−4", "5")); return null; });
        try (Cursor all = off(dao::getAll)) {
            assertEquals(3, all.getCount());
            // Row 1 is the second entry inserted, since getAll returns rows in insertion order
            // here.
            assertEquals("2×3", column(all, 1, "formul"));
            assertEquals("6", column(all, 1, "result"));
        }
        try (Cursor latest = off(dao::getLatestFormul)) {
            // Only the newest row is returned, even though three are stored.
            assertEquals(1, latest.getCount());
            assertEquals("9−4", column(latest, 0, "formul"));
        }
        long second;
        try (Cursor all = off(dao::getAll)) {
            // The generated id is read back from the row, because the test never assigns ids.
            second = Long.parseLong(column(all, 1, "_id"));
        }
        off(() -> { dao.deleteById(second); return null; });
        try (Cursor all = off(dao::getAll)) {
            assertEquals(2, all.getCount());
            // With the middle row gone, the third entry moves up to position 1.
            assertEquals("9−4", column(all, 1, "formul"));
        }
        off(() -> { dao.deleteAll(); return null; });
        try (Cursor all = off(dao::getAll); Cursor latest = off(dao::getLatestFormul)) {
            assertEquals(0, all.getCount());
            assertEquals(0, latest.getCount());
        }
    }

    @Test
    public void versionTwoMigratesKeepingItsRows() throws Exception {
        // Builds the version-2 file under the app's name before Room opens it.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(NAME), null);
        old.execSQL("CREATE TABLE HISTORY( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,  formul TEXT,  result TEXT,  date TEXT)");
        old.execSQL("INSERT INTO HISTORY (_id, formul, result, date) VALUES (7, '5×5', '25', '1600000000000')");
        // Version 2 makes Room run MIGRATION_2_3. The kept _id 7 shows the rows survived and the
        // destructive fallback did not run.
        old.setVersion(2);
        old.close();

        HistoryDao dao = dao();
        try (Cursor all = off(dao::getAll)) {
            assertEquals(1, all.getCount());
            assertEquals("7", column(all, 0, "_id"));
            assertEquals("5×5", column(all, 0, "formul"));
            assertEquals("25", column(all, 0, "result"));
        }
    }
}
