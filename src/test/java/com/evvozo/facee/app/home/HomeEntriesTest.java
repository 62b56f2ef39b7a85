/*
 * Robolectric tests that launch MainActivity for a returning user whose launch-popup count for
 * today is already 3, and check what follows. The Backend is started once for the class. Before
 * each test, the setup resets StandInStore and writes the user status and today's popup time and
 * count. nextStarted drains the main looper before it reads the application's next started
 * activity, so launches that were only posted are included. After each launch,
 * CartoonFeedTest.settle waits for the feed's work to finish, then each test checks the result:
 * the launch must open no NewUserPaymentActivity and must show an UpdateDialog, the settings
 * button must open SettingActivity, and the home tabs must remain after the view is rebuilt.
 */
package com.evvozo.facee.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.StandInStore;
import com.evvozo.facee.app.MainActivity;
import com.evvozo.facee.app.R;
import com.evvozo.facee.app.home.mainhome.MainHomeFragment;
import com.evvozo.facee.app.setting.SettingActivity;
import com.evvozo.facee.tools.FlagPrefs;
import com.evvozo.facee.tools.MmkvUtils;
import com.google.android.material.tabs.TabLayout;
import com.jallarix.iap.NewUserPaymentActivity;
import com.xy.app_update.UpdateDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

/**
 * The home screen's other entries (the paywall's: NewUserPaymentActivityTest): once today's launch
 * popups reached the served count, MainActivity runs the update check instead and its dialog shows
 * the newer version the stand-in serves; the settings button opens SettingActivity.
 */
@RunWith(HostRunner.class)
public class HomeEntriesTest {
    /**
     * Set for each test. Reading starts through shadowOf(app) sees activities started from any
     * context of the application.
     */
    private Application app;

    @BeforeClass
    public static void backend() {
        // Started once per class, because all three tests launch MainActivity against it.
        Backend.startForApp();
    }

    @Before
    public void secondStartPastTodaysPopups() {
        app = RuntimeEnvironment.getApplication();
        // Cleared before each test so that every launch starts from the same billing state.
        StandInStore.resetForTest();
        // a user past the first start, who saw today's launch popups (Subscribe_launch_popup: 3)
        FlagPrefs.setInt("userStatus", 2);
        // The show time is the current clock, so it and the count of 3 on the next line both
        // describe today.
        MmkvUtils.putLong("PAYMENT_ACTIVITY_LAST_SHOW_TIME", System.currentTimeMillis());
        MmkvUtils.putInt("PAYMENT_ACTIVITY_SHOW_COUNT_TODAY", 3);
    }

    /**
     * Returns null once no started activity is left, which ends the draining loop in the first
     * test.
     */
    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pastTodaysPopupsTheLaunchRunsTheUpdateCheck() {
        Robolectric.buildActivity(MainActivity.class).setup();
        CartoonFeedTest.settle();
        // Consumes every started intent. If any one of them names NewUserPaymentActivity, the test
        // fails.
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            assertTrue(!NewUserPaymentActivity.class.getName().equals(next.getComponent().getClassName()));
        }
        boolean update = false;
        // ORs over every shown dialog, so the check passes if any one UpdateDialog is still
        // showing, whatever else was shown before it.
        for (Dialog d : ShadowDialog.getShownDialogs()) update |= d instanceof UpdateDialog && d.isShowing();
        // The message lists the shown dialogs, so a failure reports what appeared instead.
        assertTrue(String.valueOf(ShadowDialog.getShownDialogs()), update);
    }

    @Test
    public void settingsButtonOpensTheSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the launches made during startup, so the next started activity is the one caused
        // by the click.
        shadowOf(app).clearNextStartedActivities();
        // The fragment is looked up by its class name, used as its tag.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(MainHomeFragment.class.getName());
        home.requireView().findViewById(R.id.ivSetting).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void homeKeepsItsTabsWhenItsViewIsBuiltAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CartoonFeedTest.settle();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(MainHomeFragment.class.getName());
        // the fragment lives on while its view is dropped and built again
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        CartoonFeedTest.settle();
        // The rebuilt view must still hold exactly two tabs in homeTable.
        assertEquals(2, ((TabLayout) home.requireView().findViewById(R.id.homeTable)).getTabCount());
    }
}
