/*
 * Walks the app's start as a user would, for at most eight screens. It resolves the launcher from
 * the manifest, builds the current activity and lets the main looper run ten seconds of time. It
 * then prints and saves the screen and any new dialogs, and follows the activity that screen
 * started. agreeIfConsent clicks through the consent dialog and showTemplateTab selects the second
 * home tab along the way. show draws each view tree at 1080 by 1920, and shot numbers the output.
 */
package com.evvozo.facee;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import stubs.junit.HostRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start run (not part of the test suite): creates the Application from the manifest,
 * starts the launcher activity, runs the main looper, follows every activity that gets started and
 * every dialog that shows, and prints each screen's class and visible texts, with a PNG of it under
 * target/screens/. Starts the backend stand-in first when it is built.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    /**
     * Counter shared by all show calls; numbering starts at 1, giving 01-, 02- and so on.
     */
    private int shot;

    /** Before the Application is created, so that requests made during start-up reach it. */
    @org.junit.BeforeClass
    public static void backend() {
        // If the class cannot be loaded, the run only prints a note and carries on without a
        // server.
        startBackend();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new AssertionError("the manifest names no launcher activity");
        // When several activities match, only the first is followed.
        String launcher = found.get(0).activityInfo.name;
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(launcher).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("the launcher " + launcher + " is not built yet (see the README's files kept out of the build)");
        }
        Intent next = new Intent(main).setClassName(app, launcher);
        List<Dialog> seen = new ArrayList<>();
        // The cap of eight ends even a loop of activities that start each other; next becomes null
        // once a screen starts nothing.
        for (int i = 0; i < 8 && next != null; i++) {
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            // Twenty idles of 500 ms advance looper time by ten seconds, so delayed posts up to
            // then run before capture.
            for (int t = 0; t < 20; t++) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            show(activity.getClass().getName(), activity.getWindow().getDecorView());
            // The shown-dialogs list keeps every dialog shown so far, so seen drops ones printed
            // over earlier screens, and dismissed or windowless dialogs are skipped.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (!seen.contains(d) && d.isShowing() && d.getWindow() != null) {
                    seen.add(d);
                    show("dialog " + d.getClass().getName() + " over " + activity.getClass().getSimpleName(), d.getWindow().getDecorView());
                    agreeIfConsent(d);
                }
            }
            if (activity instanceof com.evvozo.facee.app.MainActivity) showTemplateTab(activity);
            next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // An intent without a component is taken as leaving the app and ends the walk.
                if (next.getComponent() == null) { System.out.println("[start] intent to another app: " + next); break; }
                cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            }
        }
    }

    /** On the home screen the user taps the second tab (template groups). */
    private void showTemplateTab(Activity home) throws Exception {
        com.google.android.material.tabs.TabLayout tabs = home.findViewById(com.evvozo.facee.app.R.id.homeTable);
        if (tabs == null || tabs.getTabCount() < 2) return;
        System.out.println("[start]   user: taps the second home tab");
        tabs.getTabAt(1).select();
        // Twenty rounds give 5 s of looper time and 1 s of real sleep, so loads the tab starts on
        // other threads can post back.
        for (int t = 0; t < 20; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Thread.sleep(50);
        }
        show(home.getClass().getName() + " tab 2", home.getWindow().getDecorView());
    }

    /** On the first-run consent dialog the user ticks the box and taps "Agree and continue". */
    private static void agreeIfConsent(Dialog d) {
        if (!(d instanceof com.evvozo.facee.app.privacy.ProtocolDialog2)) return;
        System.out.println("[start]   user: ticks the consent box, taps Agree");
        d.findViewById(com.evvozo.facee.app.R.id.iv_argee).performClick();
        d.findViewById(com.evvozo.facee.app.R.id.btn_agree).performClick();
        // Runs what the Agree click posted before the walk looks for the next started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void startBackend() {
        try {
            // Invoked as a static method with a null receiver. Any other reflective failure,
            // including an exception thrown inside startForApp, stops the run with that cause.
            Class.forName("stubs.backend.Backend").getMethod("startForApp").invoke(null);
        } catch (ClassNotFoundException e) {
            System.out.println("[start] backend stand-in not built yet");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError("backend stand-in did not start", e);
        }
    }

    private void show(String title, View root) throws Exception {
        int w = 1080, h = 1920;
        // Measuring with EXACTLY and laying out at 0,0 gives views a size even though no real
        // window lays them out.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("[start] screen " + (++shot) + ": " + title);
        System.out.println("[start]   texts: " + texts);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Names sort by screen number, and each run of characters other than letters, digits and
        // dots becomes one underscore, e.g. "dialog a.B over C" as screen 3 gives
        // 03-dialog_a.B_over_C.png.
        File png = new File(dir, String.format("%02d-%s.png", shot, title.replaceAll("[^A-Za-z0-9.]+", "_")));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start]   picture: " + png.getPath());
    }

    private static void collect(View v, List<String> texts) {
        // Invisible and gone views are skipped with their whole subtree, so texts lists visible
        // non-empty texts in depth-first order.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
