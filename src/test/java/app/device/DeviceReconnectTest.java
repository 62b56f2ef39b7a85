package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.evvozo.facee.App;
import com.evvozo.facee.router.DeviceRouterMgr;
import com.evvozo.facee.tools.NetworkUtils2;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import app.route.RouteConfig;
import stubs.backend.Backend;

/**
 * Device registration as the app does it: a registration that failed at the app's start (the server could not be
 * reached) is retried when the network comes back, and the device then holds the id the server
 * hands out.
 */
@RunWith(HostRunner.class)
public class DeviceReconnectTest {
    private static String server;
    /** Plays a server that cannot be reached: every request fails with 503; registrations are counted. */
    private static HttpServer down;
    private static final AtomicInteger registrations = new AtomicInteger();

    @BeforeClass
    public static void startServers() throws Exception {
        Backend.startForApp();
        server = System.getProperty(RouteConfig.SERVER_URL);
        down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", ex -> {
            if (ex.getRequestURI().getPath().endsWith("/dc/v3/r")) registrations.incrementAndGet();
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        down.start();
        // The app starts (before each test) against the unreachable server.
        System.setProperty(RouteConfig.SERVER_URL, "http://127.0.0.1:" + down.getAddress().getPort());
    }

    @AfterClass
    public static void restore() {
        System.setProperty(RouteConfig.SERVER_URL, server);
        down.stop(0);
    }

    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void setNetwork(Application app, NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRegistrationThatFailedAtStartIsRetriedWhenTheNetworkComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        // The start's registration (and its one retry) failed: no id.
        for (int i = 0; i < 100 && registrations.get() < 2; i++) idle(50);
        idle(300);
        assertTrue(registrations.get() >= 2);
        assertNull(DeviceRouterMgr.getInstance().getDeviceId());
        // PaletteApp listens for network changes while it has no id.
        for (int i = 0; i < 100 && shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(w -> w.broadcastReceiver instanceof NetworkUtils2.NetworkChangedReceiver); i++) idle(20);

        // The network drops and comes back, now with the server reachable.
        System.setProperty(RouteConfig.SERVER_URL, server);
        setNetwork(app, null);
        idle(1500);
        setNetwork(app, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (int i = 0; i < 200 && DeviceRouterMgr.getInstance().getDeviceId() == null; i++) idle(50);

        String id = DeviceRouterMgr.getInstance().getDeviceId();
        assertEquals(32, id == null ? 0 : id.length());
        assertTrue(DeviceRouterMgr.getInstance().getDuid() > 0);
    }
}
