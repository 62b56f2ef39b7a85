/*
 * Tests resolve router interfaces by class through ARouter after RouteTables.init registers the
 * route tables for the application. They then run InitRouterMgr's load to fill the static context
 * holders. BaseApplication, set by @Config, is the application whose creation sets AppContext
 * before either test runs.
 */
package com.evvozo.facee.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evvozo.facee.common.AppContext;
import com.evvozo.facee.device.IDeviceUserServiceImpl;
import com.evvozo.facee.ini.InitRouterImpl;
import com.evvozo.facee.router.DeviceRouter;
import com.evvozo.facee.router.InitRouter;
import com.evvozo.facee.router.InitRouterMgr;
import com.evvozo.facee.router.RouteTables;
import com.evvozo.facee.tools.AppContextHolder;
import com.evvozo.facee.tools.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Start chain: the base application chain sets the app holders, ARouter is started with the
 * generated route tables and the init route runs its bootstrap.
 */
@RunWith(HostRunner.class)
@Config(application = BaseApplication.class)
public class StartChainTest {

    @Test
    public void routesResolveThroughTheGeneratedTables() {
        Application app = RuntimeEnvironment.getApplication();
        // Checked before RouteTables.init, so AppContext comes from the application's own
        // creation.
        assertSame(app, AppContext.getApp());
        RouteTables.init(app);
        // Navigation by interface class returns an instance of the implementation the tables
        // register.
        assertTrue(ARouter.getInstance().navigation(InitRouter.class) instanceof InitRouterImpl);
        assertTrue(ARouter.getInstance().navigation(DeviceRouter.class) instanceof IDeviceUserServiceImpl);
        // a route no table names resolves to nothing, as ARouter does
        assertNull(ARouter.getInstance().build("/nowhere/router").navigation());
    }

    @Test
    public void initRouteBootstrapsTheHolders() {
        Application app = RuntimeEnvironment.getApplication();
        // The tables come before load, because the init route is registered through them.
        RouteTables.init(app);
        InitRouterMgr.getInstance().load(app);
        // Two holders in different packages both end up with the same application after a single
        // load.
        assertSame(app, AppContextHolder.getAppContext());
        assertEquals(app, com.dordeno.mobile.component.utils.ApplicationHolder.getApplication());
    }
}
