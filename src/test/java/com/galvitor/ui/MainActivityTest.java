package com.galvitor.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garbeza.calculator.R;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Test
    public void keysTypeIntoTheFormulaAndTheResultFollows() throws InterruptedException {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        TextView formula = activity.findViewById(R.id.formula);
        TextView result = activity.findViewById(R.id.result);

        String before = digits(formula);
        click(R.id.btn_7);
        assertTrue(digits(formula).length() > before.length());
        assertTrue(digits(formula).contains(digits(activity.findViewById(R.id.btn_7))));
        click(R.id.plus);
        click(R.id.btn_8);
        String afterPlus = formula.getText().toString().substring(formula.getText().toString().lastIndexOf('+'));
        assertTrue(afterPlus.replaceAll("\\D", "").contains(digits(activity.findViewById(R.id.btn_8))));
        assertFalse(result.getText().toString().isEmpty());
    }

    /** Clicks like a finger, then waits for the calculation thread and runs what it posted back. */
    private void click(int id) throws InterruptedException {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        activity.findViewById(id).performClick();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) thread.join(10000);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String digits(TextView view) {
        return view.getText().toString().replaceAll("\\D", "");
    }
}
