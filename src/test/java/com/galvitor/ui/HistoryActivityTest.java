/*
 * Drives the history screen under Robolectric, reaching it the way a user does: the calculator is
 * started, its history key is clicked, and the history activity is built from the intent that
 * click recorded. The test's own database calls run on a single worker thread and block until
 * done. Loading and deletion are awaited by idling the main looper in a bounded loop until the
 * progress bar hides. Rows are read as children of the list, which exist only after an explicit
 * measure and layout. Static flags of HistoryActivity and MainActivity outlive each activity, so
 * the teardown resets them, closes the database and stops the worker.
 */
package com.galvitor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.room.Room;

import app.settings.crypto.StringLookup;

import com.garbeza.calc.db.AppDatabase;
import com.garbeza.calc.db.HistoryEntry;
import com.garbeza.calculator.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The history jobs, on the screen the calculator's history key opens, over entries it saved. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    /**
     * One thread for every database call the test makes, so none runs on the main thread, where
     * Room refuses queries by default, and calls run in the order they are submitted.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private MainActivity calculator;
    private AppDatabase database;
    private HistoryActivity history;
    private ListView list;

    @Before
    public void start() {
        calculator = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The name comes from the string lookup. The 2→3 migration is registered, and a schema
        // with no migration path is rebuilt with empty tables instead of failing to open.
        database = Room.databaseBuilder(calculator, AppDatabase.class, StringLookup.lookup(-597017568220088059L))
                .addMigrations(AppDatabase.MIGRATION_2_3).fallbackToDestructiveMigration().build();
    }

    @After
    public void staticsBack() {
        // Both flags are static, so without this reset a test that ends in selection mode or with
        // a saved result would leak that state into the next test.
        HistoryActivity.selectionMode = false;
        MainActivity.useSavedResult = false;
        database.close();
        worker.shutdown();
    }

    private <T> T off(Callable<T> call) throws Exception {
        // Blocks until the worker finishes. An exception thrown inside arrives from Future.get
        // wrapped in an ExecutionException.
        return worker.submit(call).get();
    }

    private int rows() throws Exception {
        // The cursor is closed by try-with-resources on each call, so polling rows() repeatedly
        // leaves no cursor open.
        return off(() -> { try (Cursor c = database.historyDao().getAll()) { return c.getCount(); } });
    }

    /** Into the database the calculator saves into, through the same DAO its saveEntry uses. */
    private void saveThreeCalculations() throws Exception {
        off(() -> { database.historyDao().insertAll(entry("7+8", "15"), entry("2×3", "6"), entry("9−4", "5")); return null; });
    }

    private static HistoryEntry entry(String formula, String result) {
        HistoryEntry entry = new HistoryEntry();
        entry.formul = formula;
        entry.result = result;
        // A fixed date string. The tests only check that date and hour come out non-empty, not
        // their values.
        entry.date = "16/12/2026 21:30";
        return entry;
    }

    /** Taps the calculator's history key and opens the screen it starts; waits for the list to load. */
    private void openHistory() throws Exception {
        calculator.findViewById(R.id.history).performClick();
        // Under Robolectric the click only records the intent, so the history activity has to be
        // built from it here.
        Intent intent = shadowOf(calculator).getNextStartedActivity();
        history = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        list = history.findViewById(R.id.history_list);
        View progress = history.findViewById(R.id.progressBar);
        // Up to 500 passes of 10 ms, about five seconds in all, delivering whatever the loading
        // thread posted to the main looper, and stopping as soon as the progress bar is no longer
        // visible.
        for (int i = 0; i < 500 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        layout();
    }

    /**
     * Delivers pending main-looper work first, so the list lays out the adapter data as it stands
     * after that work.
     */
    private void layout() {
        shadowOf(Looper.getMainLooper()).idle();
        relayout();
    }

    private void relayout() {
        // ListView creates its child views only during layout. A fixed 1000×3000 pixel box is
        // large enough for all three test rows to get a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
    }

    private View row(int position) {
        return list.getChildAt(position).findViewById(R.id.item);
    }

    private String text(int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    private String title() {
        return ((Toolbar) history.findViewById(R.id.my_toolbar)).getTitle().toString();
    }

    private void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 500 && history.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        layout();
    }

    @Test
    public void listsTheSavedCalculationsNewestFirstOrSaysThereAreNone() throws Exception {
        openHistory();
        // Opened before anything is saved, so the empty-state text shows and the progress bar is
        // gone.
        assertEquals(View.VISIBLE, history.findViewById(R.id.noHistory_TV).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.progressBar).getVisibility());

        saveThreeCalculations();
        openHistory();
        // Saved in the order 7+8, 2×3, 9−4, so newest first puts 9−4 at position 0 and 7+8 at
        // position 2. Results are shown with a leading =.
        assertEquals(3, list.getCount());
        assertEquals("9−4", text(0, R.id.formul));
        assertEquals("=5", text(0, R.id.resultV));
        assertEquals("7+8", text(2, R.id.formul));
        assertEquals("=15", text(2, R.id.resultV));
        assertFalse(text(0, R.id.date).isEmpty());
        assertFalse(text(0, R.id.hour).isEmpty());
    }

    @Test
    public void tappingAnEntryHandsItBackToTheCalculator() throws Exception {
        saveThreeCalculations();
        // With an unfinished expression in the calculator, the result goes in at the cursor.
        MainActivity.formulaTapEnabled = false;
        MainActivity.savedFormula = "1+";
        openHistory();
        // Newest first, row 1 is 2×3, so the result handed back is 6.
        row(1).performClick();
        assertTrue(history.isFinishing());
        assertTrue(MainActivity.useSavedResult);
        assertEquals("6", MainActivity.savedResult);
        // With an empty calculator, the formula replaces it.
        MainActivity.savedFormula = "";
        openHistory();
        // Row 2 is the oldest entry, 7+8, and its formula becomes savedFormula.
        row(2).performClick();
        assertTrue(history.isFinishing());
        assertEquals("7+8", MainActivity.savedFormula);
    }

    @Test
    public void deleteAllEmptiesTheListAndTheDatabase() throws Exception {
        saveThreeCalculations();
        openHistory();
        // clickMenuItem calls the activity's menu handler directly. The deletion waits behind the
        // dialog that confirm() accepts.
        shadowOf(history).clickMenuItem(R.id.delete_all_history);
        confirm();
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.noHistory_TV).getVisibility());
        // The database may still hold rows after the list has emptied, so the count is polled for
        // up to about five seconds before the final check.
        for (int i = 0; i < 500 && rows() > 0; i++) Thread.sleep(10);
        assertEquals(0, rows());
    }

    @Test
    public void selectionCountsTogglesAndDeletesTheCheckedRows() throws Exception {
        saveThreeCalculations();
        openHistory();
        // A long click enters selection mode with that row checked. The toolbar title shows the
        // number of checked rows.
        row(0).performLongClick();
        assertTrue(HistoryActivity.selectionMode);
        assertEquals("1", title());
        layout();
        row(1).performClick();
        assertEquals("2", title());
        // With two of the three rows checked, reversing leaves one, and select all then gives
        // three.
        shadowOf(history).clickMenuItem(R.id.selectReverse);
        assertEquals("1", title());
        shadowOf(history).clickMenuItem(R.id.selectAll);
        assertEquals("3", title());
        // Back leaves selection first, and the screen stays.
        history.onBackPressed();
        assertFalse(HistoryActivity.selectionMode);
        assertFalse(history.isFinishing());

        layout();
        // Only row 0, the newest entry 9−4, is checked, so after the deletion 2×3 moves up to
        // position 0 and two rows remain.
        row(0).performLongClick();
        shadowOf(history).clickMenuItem(R.id.delete_selected);
        shadowOf(Looper.getMainLooper()).idle();
        // A snapshot of the live threads, so the thread the deletion starts can be told apart by
        // its default Thread- name and joined for up to 10 s.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();     // the confirmation, which starts the deletion
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) thread.join(10000);
        // Laid out again once the deletion is done and before the main thread hears of it, the
        // list still holds the three rows it was told of.
        relayout();
        assertEquals(3, list.getChildCount());
        // Idling now delivers what the deletion posted back, which ends selection mode and shrinks
        // the list to two.
        layout();
        assertFalse(HistoryActivity.selectionMode);
        assertEquals(2, list.getCount());
        assertEquals("2×3", text(0, R.id.formul));
        assertEquals(2, rows());
    }
}
