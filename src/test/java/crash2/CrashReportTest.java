package crash2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dordeno.mobile.component.utils.ApplicationHolder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import app.report2.ReportClient;
import config.AppConfig;
import config.RequestConfig;
import http.AppHttp;
import http.Domain;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.backend.Backend;

/**
 * A thrown error is reported to the server (a crash log's way from the app's start:
 * AppCrashLogTest).
 */
@RunWith(HostRunner.class)
@Config(application = Application.class)
public class CrashReportTest {
    private static String server;

    @BeforeClass
    public static void startServer() {
        Backend.startForApp();
        server = System.getProperty(Backend.SERVER_URL_PROPERTY);
    }

    @Before
    public void setUp() {
        // Trampoline runs IO work on the calling thread, so blockingFirst returns only after the
        // request has reached the server and the counter below can be read at once.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        ApplicationHolder.init(app);
        AppConfig config = new AppConfig();
        config.platform = "35";
        config.appKey = "10000001";
        AppHttp.init(app, config);
        AppHttp.setConfig(url -> {
            RequestConfig rc = new RequestConfig();
            rc.setDomain(new Domain(server));
            return rc;
        });
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static int count(String key) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server + "/stub/stats").build()).execute()) {
            JsonObject stats = JsonParser.parseString(r.body().string()).getAsJsonObject();
            JsonObject reports = stats.getAsJsonObject("reports");
            return reports.has(key) ? reports.get(key).getAsInt() : 0;
        }
    }

    @Test
    public void aThrownErrorReachesTheServer() throws Exception {
        // Comparing against the count taken before keeps the check valid when other tests in the
        // same JVM have already reported to the shared server.
        int before = count("report/app/error");
        JSONObject error = new JSONObject();
        error.put("exceptionType", "IllegalStateException");
        error.put("message", "thrown in a test");
        assertTrue(ReportClient.reportError(error).blockingFirst().success);
        assertEquals(before + 1, count("report/app/error"));
    }
}
