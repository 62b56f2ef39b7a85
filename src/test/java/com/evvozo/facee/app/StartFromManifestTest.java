package com.evvozo.facee.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evvozo.facee.App;
import com.evvozo.facee.app.splash.SplashActivity;
import com.evvozo.facee.router.AppRouterMgr;
import com.evvozo.facee.router.UserBehaviourRouterMgr;

import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/**
 * J1 from the app's start: Robolectric builds the Application the manifest names, its onCreate
 * runs the init chain, /palette/router (AppRouterImpl) answers through ARouter with the app as its
 * context and takes the analytics events every part sends, and the launcher screen is created.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFromManifestTest {

    @BeforeClass
    public static void backend() {
        Backend.startForApp();
    }

    @Test
    public void appStartsAndThePaletteRouteServesIt() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        assertSame(app, AppRouterMgr.getInstance().getContext());

        HashMap<String, String> params = new HashMap<>();
        params.put("from", "test");
        // every part's analytics: UserBehaviourRouterMgr -> AppRouterMgr.event -> AppRouterImpl
        UserBehaviourRouterMgr.getInstance().onKVEvent("Home_Page_Show", params);

        // created only: its animation's end opens the consent dialog, which needs the data-binding
        // mappers (they wait on generate's mapper)
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertNotNull(splash.findViewById(R.id.lavSplash));
    }
}
