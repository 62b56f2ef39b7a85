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

import java.io.File;
import java.io.FileWriter;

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
 * J16: a thrown error is reported to the server, and a crash is packed with its tombstone into a
 * zip that is uploaded to object storage and reported (report/crash) with the file's URL.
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
            if (key.equals("uploads")) return stats.get("uploads").getAsInt();
            JsonObject reports = stats.getAsJsonObject("reports");
            return reports.has(key) ? reports.get(key).getAsInt() : 0;
        }
    }

    @Test
    public void aThrownErrorReachesTheServer() throws Exception {
        int before = count("report/app/error");
        JSONObject error = new JSONObject();
        error.put("exceptionType", "IllegalStateException");
        error.put("message", "thrown in a test");
        assertTrue(ReportClient.reportError(error).blockingFirst().success);
        assertEquals(before + 1, count("report/app/error"));
    }

    @Test
    public void aCrashLogIsZippedUploadedAndReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File tombstone = new File(app.getCacheDir(), "tombstone_00001.xcrash");
        try (FileWriter w = new FileWriter(tombstone)) {
            w.write("*** *** *** native crash *** *** ***\nsignal 11 (SIGSEGV)\n");
        }
        int uploads = count("uploads");
        int crashes = count("report/crash");

        CrashLogger.getInstance().init(app);
        CrashLogger.getInstance().reportCrashLog(tombstone.getAbsolutePath());

        // The upload runs on the uploader's own threads.
        for (int i = 0; i < 100 && count("report/crash") == crashes; i++) Thread.sleep(100);
        assertEquals(crashes + 1, count("report/crash"));
        assertEquals(uploads + 1, count("uploads"));
        // The zip is deleted once it was reported.
        File dir = new File(app.getFilesDir(), "CrashInfo");
        for (int i = 0; i < 50 && dir.list() != null && dir.list().length > 0; i++) Thread.sleep(100);
        assertEquals(0, dir.list() == null ? 0 : dir.list().length);
    }
}
