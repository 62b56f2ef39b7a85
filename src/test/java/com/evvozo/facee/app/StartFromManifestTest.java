package com.evvozo.facee.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.evvozo.facee.App;
import com.evvozo.facee.app.home.mainhome.MainHomeFragment;
import com.evvozo.facee.app.privacy.PrivacyDialog;
import com.evvozo.facee.app.privacy.ProtocolDialog2;
import com.evvozo.facee.app.splash.SplashActivity;
import com.evvozo.facee.router.AppRouterMgr;
import com.evvozo.facee.router.UserBehaviourRouterMgr;
import com.evvozo.facee.tools.FlagPrefs;
import com.google.android.material.tabs.TabLayout;

import stubs.junit.ExitGuard;
import java.time.Duration;
import java.util.HashMap;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import privacy.PrivacyAgreement;
import stubs.backend.Backend;

/**
 * The app from its start: Robolectric builds the Application the manifest names (its onCreate runs
 * the init chain; /palette/router answers with the app as its context), the launcher shows the
 * splash, its animation ends in the consent dialog; agreeing stores the consent and opens
 * MainActivity with MainHomeFragment and its two tabs; disagreeing shows the second dialog, and
 * disagreeing there ends the app.
 */
@RunWith(HostRunner.class)
public class StartFromManifestTest {

    @BeforeClass
    public static void backend() {
        Backend.startForApp();
    }

    /** FlagPrefs keeps its store across the tests of a run: each starts as a fresh install. */
    @Before
    public void freshInstall() {
        FlagPrefs.setFlag("key_agree_new_privacy", false);
    }

    private static void idle(int halfSeconds) {
        for (int i = 0; i < halfSeconds; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The splash's animation runs out; its end shows the first-run consent dialog. */
    private static Dialog splashToConsent(SplashActivity splash) {
        idle(12);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof ProtocolDialog2);
        assertTrue(consent.isShowing());
        return consent;
    }

    @Test
    public void agreeStoresConsentAndOpensTheHomeWithBothTabs() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        assertSame(app, AppRouterMgr.getInstance().getContext());
        HashMap<String, String> params = new HashMap<>();
        params.put("from", "test");
        // every part's analytics: UserBehaviourRouterMgr -> AppRouterMgr.event -> AppRouterImpl
        UserBehaviourRouterMgr.getInstance().onKVEvent("Home_Page_Show", params);

        assertFalse(PrivacyAgreement.isAgreed());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = splashToConsent(splash);

        // Agree with the box unticked only shakes the text: nothing stored, the dialog stays
        consent.findViewById(R.id.btn_agree).performClick();
        assertTrue(consent.isShowing());
        assertFalse(PrivacyAgreement.isAgreed());

        consent.findViewById(R.id.iv_argee).performClick();
        consent.findViewById(R.id.btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(consent.isShowing());
        assertTrue(PrivacyAgreement.isAgreed());
        assertTrue(FlagPrefs.getPrivacyAgreeTime() > 0);
        assertTrue(splash.isFinishing());

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // started, not yet laid out: the tabs' pages load their lists once it is shown
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).create().start().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(MainHomeFragment.class.getName());
        assertTrue(home instanceof MainHomeFragment);
        ViewPager2 pager = home.requireView().findViewById(R.id.viewPager);
        TabLayout tabs = home.requireView().findViewById(R.id.homeTable);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(2, tabs.getTabCount());
    }

    @Test
    public void disagreeTwiceEndsTheApp() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = splashToConsent(splash);
        consent.findViewById(R.id.tv_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(consent.isShowing());
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second instanceof PrivacyDialog);
        assertTrue(second.isShowing());
        assertFalse(PrivacyAgreement.isAgreed());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // the app ends: its process is killed, then the VM exits (stopped here before it does)
        try {
            ExitGuard.run(() -> second.findViewById(R.id.tv_disagree).performClick());
            fail("the app did not end");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(PrivacyAgreement.isAgreed());
    }
}
