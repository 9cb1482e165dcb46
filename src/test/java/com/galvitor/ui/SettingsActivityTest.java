package com.galvitor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.garbeza.calculator.R;
import com.wx.wheelview.widget.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.settings.crypto.StringLookup;

/**
 * The settings jobs, each run on the screen as the calculator opens it. Pref keys are the
 * stand-in texts of the hidden keys at the line that writes them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity settings;
    private SharedPreferences prefs;

    // The statics the tests set stay for the next test otherwise.
    @After
    public void staticsBack() {
        MainActivity.adsEnabled = MainActivity.autoSized = MainActivity.fullScreen = false;
        SettingsActivity.settingsChanged = SettingsActivity.repeatChanged = false;
    }

    // The calculator as the launcher starts it.
    private static MainActivity calculator() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity calculator = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        return calculator;
    }

    private SettingsActivity open() {
        return open(calculator());
    }

    // The calculator's settings key.
    private SettingsActivity open(MainActivity calculator) {
        calculator.findViewById(R.id.settings).performClick();
        Intent intent = shadowOf(calculator).getNextStartedActivity();
        settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        prefs = settings.getSharedPreferences(key(-597063262377150203L), 0);
        return settings;
    }

    private static String key(long hidden) {
        return StringLookup.lookup(hidden);
    }

    // Taps the row that shows this label.
    private void tap(int label) {
        ArrayList<View> found = new ArrayList<>();
        settings.getWindow().getDecorView().findViewsWithText(found, settings.getString(label), View.FIND_VIEWS_WITH_TEXT);
        for (View view : found)
            if (((TextView) view).getText().toString().equals(settings.getString(label)))
                (view.hasOnClickListeners() ? view : (View) view.getParent()).performClick();
    }

    // The handlers open their dialogs 250 ms after the tap.
    private AlertDialog tapForDialog(int label) {
        tap(label);
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // Dialog buttons hand their clicks on through the main looper.
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void choose(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        list.performItemClick(null, position, position);
    }

    @Test
    public void eachSwitchRowFlipsItsSwitchAndStoresTheNewState() {
        open();
        int[] switches = {R.id.switch_00, R.id.switch_000, R.id.forceLandMode, R.id.E_notation, R.id.repeatCalc,
                R.id.keepRecord, R.id.keepScreen, R.id.switchVibrate, R.id.switchBip, R.id.switchFullScreen, R.id.switchNightTime};
        long[] keys = {-597065568774588155L, -597065581659490043L, -597065671853803259L, -597065624609163003L, -597065744868247291L,
                -597065839357527803L, -597065792112887547L, -597065933846808315L, -597065972501513979L, -597065521529947899L, -597065336846354171L};
        // The value that turning keepRecord on removes.
        prefs.edit().putString(key(-597065886602168059L), "1").commit();
        for (int i = 0; i < switches.length; i++) {
            SwitchCompat toggle = settings.findViewById(switches[i]);
            boolean before = toggle.isChecked();
            ((View) toggle.getParent()).performClick();
            assertEquals(!before, toggle.isChecked());
            assertEquals(!before, prefs.getBoolean(key(keys[i]), before));
            if (switches[i] == R.id.keepRecord) assertFalse(prefs.contains(key(-597065886602168059L)));
        }
        assertTrue(SettingsActivity.settingsChanged && SettingsActivity.repeatChanged);
        assertTrue(MainActivity.fullScreen);
        // Night mode by time opens the from/to row.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        assertEquals(SettingsActivity.dpToPx(140), settings.findViewById(R.id.timeContainer).getLayoutParams().height);
    }

    @Test
    public void fromTimeOpensThePickerAtTheStoredTimeAndStoresTheChoice() {
        open();
        // A stored time in the two-digit form the picker slices (the reader's key).
        prefs.edit().putString(key(-597036551975536379L), "07:30").commit();
        settings.findViewById(R.id.fromTime_btn).performClick();
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(7, shadowOf(picker).getHourOfDay());
        assertEquals(30, shadowOf(picker).getMinute());
        picker.updateTime(8, 15);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        // The stand-in pattern parses nothing, so formatTime hands the joined text back as is.
        assertEquals("8" + key(-597036543385601787L) + "15", prefs.getString(key(-597036504730896123L), null));
    }

    @Test
    public void numberFormatDialogsStoreTheChosenPosition() {
        open();
        choose(tapForDialog(R.string.change_format), 7);
        assertEquals(key(-597044098233075451L), prefs.getString(key(-597044063873337083L), null));
        assertTrue(prefs.getBoolean(key(-597044158362617595L), false));
        assertEquals(7, prefs.getInt(key(-597045266464179963L), 0));

        // With the default key flags (00 on, 000 off) the choice goes under the 00-only key.
        choose(tapForDialog(R.string.change_comma_position), 2);
        assertEquals(2, prefs.getInt(key(-597042401720993531L), 0));

        choose(tapForDialog(R.string.decimal_places), 4);
        assertEquals(4, prefs.getInt(key(-597036268507694843L), 0));
    }

    @Test
    public void changeFontListsTheFolderAndAsksForARestart() throws Exception {
        // The folder the screen lists, holding copies of two fonts the machine has.
        File[] fonts = new File("/usr/share/fonts/truetype/dejavu").listFiles();
        File folder = new File(key(-597046168407312123L));
        folder.mkdir();
        try {
            for (int i = 0; i < 2; i++) Files.copy(fonts[i].toPath(), folder.toPath().resolve(fonts[i].getName()));
            open();
            assertEquals(View.VISIBLE, settings.findViewById(R.id.changeFont).getVisibility());
            AlertDialog dialog = tapForDialog(R.string.changeFont);
            assertEquals(3, dialog.getListView().getAdapter().getCount());
            choose(dialog, 2);
            assertEquals(2, prefs.getInt(key(-597038523365525243L), 0));
            assertNotSame(dialog, ShadowDialog.getLatestDialog());
        } finally {
            for (File font : folder.listFiles()) font.delete();
            folder.delete();
        }
    }

    @Test
    public void numbersSizeAndNumeralsAreStored() {
        MainActivity calculator = calculator();
        // The size row shows once the calculator has auto-sized its keys, which it skips while the
        // key labels are stand-in texts.
        MainActivity.autoSized = true;
        open(calculator);
        AlertDialog size = tapForDialog(R.string.changeNumbersSize);
        ((SeekBar) size.findViewById(R.id.seekBar)).setProgress(30);
        assertEquals("55", ((TextView) size.findViewById(R.id.value)).getText().toString());
        press(size, AlertDialog.BUTTON_POSITIVE);
        assertEquals(55, prefs.getInt(key(-597038566315198203L), 0));

        choose(tapForDialog(R.string.change_numerals), 5);
        assertEquals(key(-597034894118160123L), prefs.getString(key(-597034855463454459L), null));
        assertEquals(5, prefs.getInt(key(-597036075234166523L), 0));
    }

    @Test
    public void manageBtnsRefusesDuplicatesAndStoresTheWheels() {
        open();
        AlertDialog dialog = tapForDialog(R.string.manage_task_bar_btns);
        WheelView<?> second = dialog.findViewById(R.id.wheel_2);
        second.performItemClick(null, 0, 0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertNull(prefs.getString(key(-597036861213181691L), null));

        // Without the settings button the hint dialog follows the save.
        WheelView<?> fifth = dialog.findViewById(R.id.wheel_5);
        second.performItemClick(null, 1, 1);
        fifth.performItemClick(null, 5, 5);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("0#1#2#3#5", prefs.getString(key(-597036861213181691L), null));
        assertNotSame(dialog, ShadowDialog.getLatestDialog());

        // An empty list is stored as an empty text and read back as an empty list.
        SettingsStore store = new SettingsStore(settings);
        store.putInts(key(-597036861213181691L));
        assertEquals(0, store.getInts(key(-597036861213181691L)).length);
    }

    @Test
    public void changeLanguageStoresTheCodeAndRestarts() {
        open();
        // The device language is not in the list; the default entry comes first, so row 2 shows
        // the second language, whose code is stored.
        AlertDialog dialog = tapForDialog(R.string.changeLanguage);
        assertEquals(key(-597038729523955451L), dialog.getListView().getAdapter().getItem(2));
        choose(dialog, 2);
        assertEquals(key(-597041027331458811L), prefs.getString(key(-597065315371517691L), null));
        assertTrue(settings.isFinishing());
        assertEquals(SettingsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disableAdsShowsTheRewardedAdAndStoresTheAdFreeTime() throws InterruptedException {
        MainActivity calculator = calculator();
        // Ads are on when the remote config says so; its stand-in keeps the code's default, off.
        MainActivity.adsEnabled = true;
        open(calculator);
        AlertDialog dialog = tapForDialog(R.string.disableAds);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // The ad is loaded from a worker thread that posts back to the main looper.
        for (int i = 0; i < 500 && prefs.getInt(key(-597037836170757883L), 0) == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1001, prefs.getInt(key(-597037836170757883L), 0));
        assertNotEquals(0, prefs.getLong(key(-597037866235528955L), 0));
    }

    @Test
    public void linkRowsStartTheirIntents() {
        // An e-mail app for the feedback intents, whose action and address are hidden strings.
        ComponentName mail = new ComponentName("mail.app", "mail.app.Compose");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(mail);
        // The row check and the two senders each name the action under their own key; their
        // stand-in addresses have no scheme.
        for (long action : new long[]{-597064898759689979L, -597066122825369339L, -597067746323007227L}) {
            IntentFilter filter = new IntentFilter(key(action));
            filter.addDataScheme("");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            packages.addIntentFilterForActivity(mail, filter);
        }
        open();
        ShadowActivity screen = shadowOf(settings);
        tap(R.string.sendSuggestion);
        assertEquals(key(-597066122825369339L), screen.getNextStartedActivity().getAction());
        tap(R.string.reportProblem);
        assertEquals(key(-597067746323007227L), screen.getNextStartedActivity().getAction());
        tap(R.string.privacy);
        assertEquals(key(-597068596726531835L), screen.getNextStartedActivity().getAction());
        tap(R.string.otherApps);
        assertEquals(key(-597066539437197051L), screen.getNextStartedActivity().getAction());
        tap(R.string.shareApp);
        Intent share = screen.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(key(-597067054833272571L), share.getAction());
    }

    @Test
    public void resetSettingsRestartsTheScreenAndHomeCloses() {
        open();
        // The 000 key's state, which the reset does not keep.
        ((View) settings.findViewById(R.id.switch_000).getParent()).performClick();
        assertTrue(prefs.contains(key(-597065581659490043L)));
        shadowOf(settings).clickMenuItem(R.id.reset_settings);
        assertTrue(settings.isFinishing());
        assertEquals(SettingsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The file is cleared, and the kept values are written back after the clear.
        assertFalse(prefs.contains(key(-597065581659490043L)));
        assertEquals(300L, prefs.getLong(key(-597064052651132667L), 0));

        open();
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }
}
