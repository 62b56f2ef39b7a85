/*
 * Runs device registration through SdkHelper.initDevice against the local backend, then checks the
 * user info DeviceHelper keeps and the backend's /stub/stats counter. Before each test, setUp
 * makes the RxJava and RxAndroid schedulers run on the calling thread, so initDevice has finished
 * before the asserts run. It also installs an AppHttp config that reads the static target and the
 * current device id on every request, and clears the singletons through restartProcess. Changing
 * target in the middle of a test therefore redirects the very next request, which lets a test
 * switch between the backend, a closed port and a recording server.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dordeno.mobile.component.utils.ApplicationHolder;
import com.dordeno.mobile.platform.device.api.DeviceApiProxy;
import com.dordeno.mobile.platform.device.model.DeviceUserInfo;
import com.dordeno.mobile.platform.device.model.ReportRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;

import config.AppConfig;
import config.RequestConfig;
import core.SdkHelper;
import http.AppHttp;
import http.Domain;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.backend.Backend;

/**
 * The device registers with the server (the backend stand-in) as the app starts it, keeps
 * the id it is given, and a restart reuses it; a failed registration is retried when it is
 * started again (the app does so on reconnect); once registered the gateway paths are used.
 */
@RunWith(HostRunner.class)
@Config(application = Application.class)
public class DeviceRegistrationTest {
    /**
     * Base URL of the backend, read once from the system property it publishes when started.
     * stats() and the reset of target in setUp both use it.
     */
    private static String server;
    /** Where requests go: the stand-in, or a closed port to play a lost network. */
    private static volatile String target;

    @BeforeClass
    public static void startServer() {
        // The backend is started once for the whole class, and startForApp publishes its URL as a
        // system property, so the read on the next line must come after it.
        Backend.startForApp();
        server = System.getProperty(Backend.SERVER_URL_PROPERTY);
    }

    @Before
    public void setUp() throws Exception {
        // Trampoline schedulers make subscribeOn and observeOn work run inline on the test thread,
        // so the registration chain has completed before the assertions read DeviceHelper.
        // tearDown resets these hooks so they do not leak into other test classes.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setSingleSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        ApplicationHolder.init(app);
        AppConfig config = new AppConfig();
        config.platform = "35";
        config.appKey = "10000001";
        AppHttp.init(app, config);
        // Every test starts pointed at the backend, because an earlier test may have left target
        // on a closed port or on the recorder.
        target = server;
        // As SdkInitHelper does: a request's host and device id are read when it is made.
        AppHttp.setConfig(url -> {
            RequestConfig rc = new RequestConfig();
            rc.setTimeout(5000L);
            DeviceUserInfo info = DeviceHelper.getDeviceUserInfo();
            // Before registration there is no info, so requests go out with a null device id.
            rc.setDeviceId(info == null ? null : info.deviceId);
            rc.setDomain(new Domain(target));
            return rc;
        });
        // With the singletons cleared, the first initDevice of each test behaves like a cold
        // start. setUp itself clears no stored preferences; the retry test wipes its store
        // explicitly.
        restartProcess();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** What a new process starts with: no device manager in memory, nothing configured. */
    private static void restartProcess() throws Exception {
        // Each pair names a class and one of its static fields, and reflection opens private
        // access so the field can be reset.
        for (Object[] f : new Object[][]{{DeviceLoginManager.class, "instance"}, {DeviceReportManager.class, "instance"},
                {SdkHelper.class, "deviceConfigured"}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            // A boolean field goes back to false, because a primitive field cannot take null. The
            // manager instances become null, so their next use builds a fresh one.
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
    }

    private static JsonObject stats() throws Exception {
        // A separate OkHttpClient queries the backend directly rather than through AppHttp, so the
        // stats read ignores target. Try-with-resources closes the response.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server + "/stub/stats").build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void registersKeepsTheIdAndARestartReusesIt() throws Exception {
        SdkHelper.initDevice(RuntimeEnvironment.getApplication());

        DeviceUserInfo info = DeviceHelper.getDeviceUserInfo();
        assertNotNull(info);
        assertEquals(32, info.deviceId.length());
        assertTrue(info.duid > 0);
        // The count is saved so the restarted run can show that no new device was recorded.
        int devices = stats().get("devices").getAsInt();
        assertTrue(devices >= 1);

        // After a restart the kept id is used without asking the server again (none answers now).
        restartProcess();
        target = "http://127.0.0.1:9";
        SdkHelper.initDevice(RuntimeEnvironment.getApplication());

        // An equal deviceId and duid, together with an unchanged devices count, can only come from
        // the identity kept from the first run, because registration cannot succeed against port
        // 9.
        assertEquals(info.deviceId, DeviceHelper.getDeviceUserInfo().deviceId);
        assertEquals(info.duid, DeviceHelper.getDeviceUserInfo().duid);
        assertEquals(devices, stats().get("devices").getAsInt());
    }

    @Test
    public void aRestoreOnAnotherModelRegistersAgainAndKeepsTheNewModel() throws Exception {
        SdkHelper.initDevice(RuntimeEnvironment.getApplication());
        String deviceId = DeviceHelper.getDeviceUserInfo().deviceId;

        // The kept identity, restored on a phone of another model.
        restartProcess();
        // ShadowBuild changes Build.MODEL for the restarted run. The stored info is expected to
        // take the new model while keeping the old device id.
        ShadowBuild.setModel("Pixel 9");
        SdkHelper.initDevice(RuntimeEnvironment.getApplication());

        assertEquals(DeviceUserInfo.getDeviceModel(), DeviceHelper.getDeviceUserInfo().deviceModel);
        assertEquals(deviceId, DeviceHelper.getDeviceUserInfo().deviceId);
    }

    @Test
    public void aFailedRegistrationIsRetriedWhenStartedAgainAndThenUsesTheGateway() throws Exception {
        // Clearing this preferences file removes any identity kept from before, so this test's
        // registration has to reach a server.
        AppHttp.getContext().getSharedPreferences("device_info_store", 0).edit().clear().commit();
        target = "http://127.0.0.1:9";
        // Against the closed port the registration fails, leaving no user info and isRegistered
        // false. The second call, made with the backend, shows the retry.
        SdkHelper.initDevice(RuntimeEnvironment.getApplication());
        assertNull(DeviceHelper.getDeviceUserInfo());
        assertFalse(DeviceHelper.isRegistered());

        target = server;
        SdkHelper.initDevice(RuntimeEnvironment.getApplication());
        assertTrue(DeviceHelper.isRegistered());

        // A server that records the paths it is asked for.
        java.util.List<String> paths = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Port 0 lets the OS choose a free port. The handler records each request path and answers
        // with a fixed success body.
        com.sun.net.httpserver.HttpServer recorder = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", ex -> {
            paths.add(ex.getRequestURI().getPath());
            byte[] body = "{\"success\":true,\"code\":200}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        recorder.start();
        try {
            // Because the host is read per request, the report goes to the recorder. The first
            // recorded path shows that a registered device uses the gateway route.
            target = "http://127.0.0.1:" + recorder.getAddress().getPort();
            ReportRequest request = new ReportRequest();
            request.setAlbumName("Camera");
            assertTrue(DeviceApiProxy.report(request).blockingFirst().success);
            assertEquals("/api/rest/gw/dc/v3/report", paths.get(0));
        } finally {
            // Done in finally, so a failed assertion still frees the port. stop(0) does not wait
            // for open exchanges.
            recorder.stop(0);
        }
    }

}
