package com.galvitor.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app on Robolectric, the way a launcher does: the manifest's Application and content
 * providers, then its launcher activity. Clicks the views named in -Dclicks (id names, in order),
 * following an activity or dialog that a click opens, and prints what the screen shows after each
 * click.
 * Not a test: the normal test run leaves it out (see pom.xml); README's "Start" runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    @Test
    public void start() throws Exception {
        installProviders();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        open(launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        print("start");
        for (String name : System.getProperty("clicks", "").trim().split("\\s+")) {
            if (name.isEmpty()) continue;
            View root = dialog() != null ? dialog().getWindow().getDecorView() : activity.getWindow().getDecorView();
            View view = root.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
            if (view == null) throw new IllegalArgumentException("no view " + name + " on this screen");
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            view.performClick();
            settle(before);
            activity = controller.get();        // the same screen, or the one a recreate made
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) open(next);
            print(name);
        }
    }

    /** The platform creates the manifest's content providers as the app starts; Robolectric leaves that to its host. */
    static void installProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        controller = Robolectric.buildActivity(type, intent).setup();
        activity = controller.get();
        settle(before);
    }

    /** Runs what the click posted, after the threads it started (new Thread()) have handed back their results. */
    private static void settle(Set<Thread> before) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) thread.join(10000);
        }
        // and the AsyncTasks (history loading, rate refresh)
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 1000 && tasks.getActiveCount() + tasks.getQueue().size() > 0; i++) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private void print(String after) {
        System.out.println("== after " + after + ": " + activity.getClass().getSimpleName() + (dialog() != null ? " + dialog" : ""));
        print(activity.getWindow().getDecorView());
        if (dialog() != null) print(dialog().getWindow().getDecorView());
    }

    private void print(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
            System.out.println("  " + id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
