package app.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evvozo.facee.router.DeviceRouterMgr;
import com.evvozo.facee.router.InitRouterMgr;
import com.evvozo.facee.router.RouteTables;
import com.evvozo.facee.tools.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.backend.Backend;

/**
 * Device registration as the app starts it: the init route (/init/router) sets up HTTP through SdkInitHelper and
 * starts the device route (/device/router), which registers the device with the server (the
 * backend stand-in, found through RouteConfig's setting); the device id is then what requests
 * carry.
 */
@RunWith(HostRunner.class)
@Config(application = BaseApplication.class)
public class AppStartRegistrationTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void theInitRouteRegistersTheDeviceThroughTheDeviceRoute() {
        Backend.startForApp();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setSingleSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        RouteTables.init(app);

        InitRouterMgr.getInstance().load(app);

        String deviceId = DeviceRouterMgr.getInstance().getDeviceId();
        assertNotNull(deviceId);
        assertEquals(32, deviceId.length());
        assertTrue(DeviceRouterMgr.getInstance().getDuid() > 0);
        assertEquals(System.getProperty(Backend.SERVER_URL_PROPERTY), RouteConfig.getZoneUrls().get("medi"));
    }
}
