/*
 * Exercises the calculator screen under Robolectric, one behaviour per test, with settings written
 * to shared preferences before each start so the activity reads them as it is created. Clicks and
 * starts are synchronised in the same way each time: live threads are snapshotted before the
 * action, the main looper is idled, each new thread with the default Thread- name is joined, and
 * the looper is idled again so that work those threads posted back runs. Most checks compare only
 * the digits of the displayed text, so they hold whatever separators or operator glyphs the
 * display uses. The last test calls private evaluation methods by reflection, and statics the
 * tests change are reset after each one.
 */
package com.galvitor.ui;

import static app.settings.crypto.StringLookup.lookup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.garbeza.calculator.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * One test a job of the calculator screen, as the app starts it (settings are stored under the key
 * names the calculator reads), then the rules its evaluation rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private TextView formula, result;

    /**
     * Runs before every test, so each start sees the same language, decimal sign and grouping
     * choices.
     */
    @Before
    public void userSettings() {
        // the system language, '.' decimals, ' ' grouping
        prefs().putString(lookup(-597018672026683131L), "en").putString(lookup(-597019964811839227L), ".")
                .putString(lookup(-597020033531315963L), " ").commit();
    }

    @After
    public void staticsBack() {
        // Both are static and outlive the activity. A test that turns full screen on or sets the
        // app-open interval to 0 would otherwise change the tests after it, so 30 seconds is put
        // back here.
        MainActivity.fullScreen = false;
        MainActivity.appOpenAdIntervalSeconds = 30L;
    }

    private static SharedPreferences.Editor prefs() {
        // The same preferences file is used for writing settings and for the stored-key checks in
        // the ad and rating tests. Callers use commit(), which writes synchronously, so the values
        // are in place before the activity starts.
        return RuntimeEnvironment.getApplication().getSharedPreferences(lookup(-597063262377150203L), Context.MODE_PRIVATE).edit();
    }

    /** As the launcher starts it; waits for what the start runs on threads (the ads after consent). */
    private void start() throws InterruptedException {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // setup() takes the activity through create, start, post-create, resume and visible in
        // order.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        formula = activity.findViewById(R.id.formula);
        result = activity.findViewById(R.id.result);
        settle(before);
    }

    private static void settle(Set<Thread> before) throws InterruptedException {
        idle();
        // Each join waits at most 10 s. A thread still running after that is left alone, and the
        // test goes on.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) thread.join(10000);
        }
        idle();
    }

    /** Clicks like a finger, then waits for the calculation thread and runs what it posted back. */
    private void click(View view) throws InterruptedException {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        view.performClick();
        settle(before);
    }

    private void click(int id) throws InterruptedException {
        click(activity.findViewById(id));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String digits(TextView view) {
        // Removes every non-digit: "1 234+5" becomes "12345", so grouping spaces and operator
        // signs don't affect the comparisons.
        return view.getText().toString().replaceAll("\\D", "");
    }

    /** A key of the function panels, by its row and column in the panel. */
    private View fnKey(int panel, int row, int column) {
        // The panel is a ViewGroup of rows and each row a ViewGroup of keys. For example, (0, 2)
        // is the third key of the first row.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(panel)).getChildAt(row)).getChildAt(column);
    }

    private Object call(String method, Class<?> type, Object argument) throws Exception {
        // getDeclaredMethod matches the parameter type exactly, so primitive parameters need
        // double.class. Anything the method throws comes out wrapped in InvocationTargetException.
        Method m = MainActivity.class.getDeclaredMethod(method, type);
        m.setAccessible(true);
        return m.invoke(activity, argument);
    }

    @Test
    public void keysTypeIntoTheFormulaTheResultFollowsAndBackSpaceDeletes() throws InterruptedException {
        start();
        // The formula may already hold digits, so the checks are only that typing 7 adds digits
        // and that the 7 key's own digit label appears among them.
        String before = digits(formula);
        click(R.id.btn_7);
        assertTrue(digits(formula).length() > before.length());
        assertTrue(formula.getTextSize() > 0);                 // sized from the keys' text
        assertTrue(digits(formula).contains(digits(activity.findViewById(R.id.btn_7))));
        click(R.id.plus);
        click(R.id.btn_8);
        // Takes the text from the last + onwards, so the check looks only at what was typed after
        // the operator.
        String afterPlus = formula.getText().toString().substring(formula.getText().toString().lastIndexOf('+'));
        assertTrue(afterPlus.replaceAll("\\D", "").contains(digits(activity.findViewById(R.id.btn_8))));
        assertFalse(result.getText().toString().isEmpty());

        String typed = digits(formula);
        click(R.id.backSpace);                  // the character before the cursor goes
        // The digits still start with all but the last typed digit, and no longer with all of
        // them, so exactly the trailing character went.
        assertTrue(digits(formula).startsWith(typed.substring(0, typed.length() - 1)));
        assertFalse(digits(formula).startsWith(typed));
        activity.findViewById(R.id.backSpace).performLongClick();   // all before the cursor goes
        idle();
        assertEquals("", formula.getText().toString());
        // With the formula empty there is nothing to delete, and the key is disabled.
        assertFalse(activity.findViewById(R.id.backSpace).isEnabled());
    }

    @Test
    public void switchOpensTheFunctionPanelsWhoseKeysTypeFunctionsAndSwitchRadAndTheSecondRow() throws Exception {
        start();
        View upper = activity.findViewById(R.id.functions_layout_upper), side = activity.findViewById(R.id.functions_layout_side);
        click(R.id.switchBtn);
        // The panels open by animating their layout sizes, so a second of looper time passes
        // before their height and width are read.
        ShadowLooper.idleMainLooper(1, SECONDS);   // the panels' animation
        assertTrue(upper.getLayoutParams().height > 0 && side.getLayoutParams().width > 0);

        click(fnKey(R.id.primaryBtns_upper, 0, 2));                          // sin
        assertTrue(formula.getText().toString().contains("sin"));
        Button rad = activity.findViewById(R.id.Rad), rad2 = activity.findViewById(R.id.Rad2);
        // Rad's colour in its first state, so the test can check that a second click restores it.
        int plain = rad.getCurrentTextColor();
        click(rad);
        // One click changes both Rad and Rad2 to MainActivity.textColor, so the two keys share one
        // state.
        assertEquals(MainActivity.textColor, rad.getCurrentTextColor());
        assertEquals(MainActivity.textColor, rad2.getCurrentTextColor());
        click(rad);
        assertEquals(plain, rad.getCurrentTextColor());
        click(fnKey(R.id.primaryBtns_upper, 0, 0));                          // 2nd
        // 2nd swaps the upper panel to its secondary row and hides the primary side panel. The
        // first secondary key then swaps the primary row back.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.secondaryBtns_upper).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.primaryBtns_side).getVisibility());
        click(fnKey(R.id.secondaryBtns_upper, 0, 0));                        // 1st
        assertEquals(View.VISIBLE, activity.findViewById(R.id.primaryBtns_upper).getVisibility());

        click(R.id.switchBtn);
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertEquals(0, upper.getLayoutParams().height);
        assertEquals(0, side.getLayoutParams().width);
    }

    @Test
    public void theLastFormulaComesBackWhenTheCalculatorOpensAgain() throws InterruptedException {
        start();
        click(R.id.btn_7);
        String shown = formula.getText().toString();
        // The activity is destroyed, so the formula can only come back from stored state when
        // start() builds a new one.
        controller.pause().stop().destroy();
        start();
        assertEquals(shown, formula.getText().toString());
    }

    @Test
    public void nightModeSwitchesTheThemeAndItsIcon() throws InterruptedException {
        start();
        ImageView icon = activity.findViewById(R.id.nightModeImage);
        // getCreatedFromResId names the drawable resource the icon was inflated from, which lets
        // the icon be compared before and after the tap.
        assertEquals(R.drawable.ic_day_night_mode, shadowOf(icon.getDrawable()).getCreatedFromResId());
        click(R.id.nightMode);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(R.drawable.ic_day_mode, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pastedTextIsShownAndAKeyTypesAtTheCursor() throws Exception {
        start();
        // Clears the formula first, so the pasted text becomes the whole formula.
        activity.findViewById(R.id.backSpace).performLongClick();
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "12+3"));
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ((CutCopyPasteEditText) formula).onTextContextMenuItem(android.R.id.paste);
        settle(before);
        assertEquals("12+3", formula.getText().toString());
        assertFalse(result.getText().toString().isEmpty());

        ((CutCopyPasteEditText) formula).setSelection(0);
        // With the cursor at 0, the typed 7 goes in front of 12+3, so the digits start with the
        // key's digit and still end with 123.
        click(R.id.btn_7);
        assertTrue(digits(formula).startsWith(digits(activity.findViewById(R.id.btn_7))));
        assertTrue(digits(formula).endsWith("123"));
    }

    @Test
    public void keySoundKeepScreenOnFullScreenAndLandscapeAsTheSettingsSay() throws InterruptedException {
        // ShadowMediaPlayer needs media info for a source before a player can be prepared. The
        // create listener collects each player, and the first one is taken as the key sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // key sound and full screen on; keep the screen on and the function keys off
        prefs().putBoolean(lookup(-597020304114255611L), true).putBoolean(lookup(-597015626894870267L), true)
                .putBoolean(lookup(-597020218214909691L), false).putBoolean(lookup(-597021657028953851L), false).commit();
        start();
        click(R.id.btn_7);
        assertTrue(players.get(0).isPlaying());
        // FLAG_FULLSCREEN is tested as a single bit, since other window flags may be set too.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertFalse(activity.findViewById(R.id.mainmenu).getKeepScreenOn());
        click(R.id.switchBtn);                  // the function keys are off in portrait: landscape
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());

        // +land adds the landscape qualifier, so the next start gets the landscape resources,
        // where the primary function keys are shown.
        RuntimeEnvironment.setQualifiers("+land");
        start();
        assertTrue(activity.findViewById(R.id.primaryBtns).isShown());
        click(R.id.switchBtn);                  // back to the simple calculator in portrait
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void consentLeadsToTheBannerRemoteConfigAndAnInterstitialWhenAnotherScreenOpensAfterItsInterval() throws InterruptedException {
        prefs().putBoolean(lookup(-597015901772777211L), true).commit();     // the bottom banner
        start();
        assertSame(activity.findViewById(R.id.bottom_banner_container), activity.adView.getParent());
        // Moves the main looper clock six seconds on, so delayed posted work has run before the
        // stored-key check.
        ShadowLooper.idleMainLooper(6, SECONDS);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(lookup(-597063262377150203L), Context.MODE_PRIVATE)
                .contains(lookup(-597008892386150139L)));                      // remote config stored

        click(R.id.history);
        // interstitialShown is static, and it is read right after another screen opens.
        assertTrue(MainActivity.interstitialShown);
        // Back on the calculator without moving the clock on, so the second click still falls
        // within the interstitial's interval.
        controller.pause().resume();
        click(R.id.history);                    // within its interval: none
        assertFalse(MainActivity.interstitialShown);
    }

    @Test
    public void backAfterAWhileAsksForARatingAndFiveStarsOpensTheStore() throws InterruptedException {
        // the saved time an hour ago (no ad due), the popup rather than the review flow, asked on back
        prefs().putLong(lookup(-597022034986075899L), System.currentTimeMillis() - 3600000L)
                .putBoolean(lookup(-597016653392054011L), false).putBoolean(lookup(-597016726406498043L), true).commit();
        start();
        activity.onBackPressed();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertFalse(activity.isFinishing());
        popup.findViewById(R.id.fiveStars).performClick();
        // The store link is checked only by ending with the package name. Robolectric records the
        // start and does not perform it.
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().endsWith(activity.getPackageName()));
        assertFalse(popup.isShowing());
        ShadowLooper.idleMainLooper(5, SECONDS);   // the rating config, fetched before and active: stored
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(lookup(-597063262377150203L), Context.MODE_PRIVATE)
                .contains(lookup(-597011353402410747L)));
    }

    @Test
    public void anAppOpenAdShowsWhenTheAppReturnsToTheForegroundAfterItsInterval() throws Exception {
        Start.installProviders();
        start();                                // the first start loads one
        // Log messages equal to this text are counted as ad shows, and the count only grows from
        // pass to pass.
        String shownLog = lookup(-67355122440L);
        long shown = 0;
        // Pass 0 follows the load at the first start. Pass 1 is still within the interval and must
        // add no show. Pass 2 sets the interval to 0, so a show is due again.
        for (int pass = 0; pass < 3; pass++) {
            if (pass == 2) MainActivity.appOpenAdIntervalSeconds = 0;   // its interval over
            // Sends the app to the background for a second of looper time, then brings it back to
            // the foreground through restart and resume.
            controller.pause().stop();
            ShadowLooper.idleMainLooper(1, SECONDS);
            controller.restart().resume();
            idle();
            long now = ShadowLog.getLogs().stream().filter(log -> shownLog.equals(log.msg)).count();
            if (pass == 1) assertEquals(shown, now);                    // within its interval: none
            else assertTrue(now > shown);
            shown = now;
        }
    }

    /** Called directly: the keys and tokens they rest on compare with hidden strings. */
    @Test
    public void evaluationRules() throws Exception {
        start();
        // The factorial is taken in BigDecimal: 5! = 5·4·3·2·1 = 120, and 0! is 1.
        assertEquals(new BigDecimal(120), call("factorial", BigDecimal.class, new BigDecimal(5)));
        assertEquals(BigDecimal.ONE, call("factorial", BigDecimal.class, BigDecimal.ZERO));
        // asinh(1) = ln(1+√2) ≈ 0.8814 and atanh(0.5) = ln(3)/2 ≈ 0.5493. Each string result,
        // parsed back, must lie within 1e-15 of these.
        assertEquals(Math.log(1 + Math.sqrt(2)), Double.parseDouble((String) call("asinh", double.class, 1.0)), 1e-15);
        assertEquals(Math.log(3) / 2, Double.parseDouble((String) call("atanh", double.class, 0.5)), 1e-15);
        // acosh(1) is zero, and the method returns it as the String "0.0".
        assertEquals("0.0", call("inverseCosh", double.class, 1.0));

        // grouping and decimal places of a result, and an expression made ready for the tokenizer
        assertEquals("1 234 567.123456789", MainActivity.formatResult("1234567.1234567890123"));
        // At most ten decimal places, with trailing zeros dropped: .1234567890123 rounds to
        // .1234567890 and is shown as .123456789, while 2.00000000005 rounds half up to
        // 2.0000000001.
        assertEquals("2.0000000001", MainActivity.formatResult("2.00000000005"));
        // Grouping spaces are removed and the minus sign U+2212 becomes the ASCII '-'.
        assertEquals("1234.5-6", MainActivity.normalizeExpression("1 234.5\u22126"));

        // unbalanced parentheses: a single open one is closed, anything else is refused
        assertEquals("(2)", call("validateParentheses", String.class, "(2)"));
        // For "(2" the text is kept and something is added after it. For "((2" and "2)(" the
        // original text is replaced. No check pins down the exact closing or refusal text.
        assertTrue(((String) call("validateParentheses", String.class, "(2")).startsWith("(2"));
        assertNotEquals("(2", call("validateParentheses", String.class, "(2"));
        assertFalse(((String) call("validateParentheses", String.class, "((2")).startsWith("((2"));
        assertFalse(((String) call("validateParentheses", String.class, "2)(")).startsWith("2)("));

        // two operands side by side are an error, which evaluateInput turns into its error text
        try {
            // evaluate takes a list of tokens. Two numbers with no operator between them make it
            // throw.
            call("evaluate", ArrayList.class, new ArrayList<>(Arrays.asList("2", "3")));
            throw new AssertionError("evaluated");
        } catch (InvocationTargetException expected) {
            // Reflection wraps what evaluate threw, and the cause is exactly java.lang.Exception,
            // not a subclass.
            assertEquals(Exception.class, expected.getCause().getClass());
        }
    }
}
