package crash2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Process;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import stubs.junit.ExitGuard;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.backend.Backend;

/**
 * Crash logs from the app's start: a Java crash is caught by the xCrash handler PaletteApp installs; its
 * log is zipped, uploaded to object storage and reported (report/crash) with the file's URL, the
 * zip is deleted once reported, and the app ends.
 */
@RunWith(HostRunner.class)
public class AppCrashLogTest {
    private static String server;

    @BeforeClass
    public static void startServer() {
        Backend.startForApp();
        server = System.getProperty(Backend.SERVER_URL_PROPERTY);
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
    public void aJavaCrashLeavesItsLogOnTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int uploads = count("uploads");
        // The host's end of the process: a VM exit is stopped here, the kill is recorded.
        ExitGuard.run(() -> {
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("crash in a test");
            }, "crashing");
            crashing.start();
            crashing.join();
        });
        assertTrue("the app was not ended", ShadowProcess.wasKilled(Process.myPid()));

        // The upload runs on the uploader's own threads.
        for (int i = 0; i < 100 && count("report/crash") == 0; i++) Thread.sleep(100);
        assertEquals(1, count("report/crash"));
        assertEquals(uploads + 1, count("uploads"));
        File dir = new File(app.getFilesDir(), "CrashInfo");
        for (int i = 0; i < 50 && dir.list() != null && dir.list().length > 0; i++) Thread.sleep(100);
        assertEquals(0, dir.list() == null ? 0 : dir.list().length);
    }
}
