package app.analytics2;

import app.mediasource.PlayStoreReferrer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evvozo.facee.app.MainActivity;
import com.evvozo.facee.generate.comic.PushPreviewActivity;
import com.evvozo.facee.tools.MmkvUtils;
import com.evvozo.palette.bean.TemplateInfo;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.time.Duration;

import app.mediasource.InitState;
import app.mediasource.MediaSourceManager;
import stubs.backend.Backend;

/**
 * An install from a shared template link (the Play store's install referrer) is attributed at
 * the app's start, and the home screen's template tab (whose groups hold the linked template)
 * opens that template's preview as a push does; once the device is registered the app reports the
 * install source with that referrer.
 */
@RunWith(HostRunner.class)
public class TemplateDeepLinkTest {

    @BeforeClass
    public static void backend() {
        Backend.startForApp();
    }

    private static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(millis);
    }

    private static Intent awaitStarted(Application app, Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle(50);
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    @Test
    public void aSharedTemplateLinkOpensThatTemplateFromTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric created the app before the test could put the store in place: let that
        // start's attribution settle, then start it again as a new process does, with the store
        // holding the shared link's referrer.
        // (The main looper is not run meanwhile: the device registration's answer, which starts the
        // source report, waits there.)
        for (int i = 0; i < 100 && MediaSourceManager.state == InitState.initing; i++) Thread.sleep(20);
        JSONObject extra = new JSONObject().put("todocode", "11000")
                .put("todocontent", "{\"groupCode\":\"video\",\"templateCode\":\"0x4B00000000000301\"}");
        PlayStoreReferrer.install(app, URLEncoder.encode("share_app=facee&campaign=templateShare&extra="
                + URLEncoder.encode(extra.toString(), "UTF-8"), "UTF-8"));
        MediaSourceManager.state = InitState.unInit;
        AttributionHelper.init(app); // as PaletteApp.onCreate does

        // The user left the app on the template tab.
        MmkvUtils.putString("last_exit_tab_pos", "1");
        Robolectric.buildActivity(MainActivity.class).setup();

        Intent preview = awaitStarted(app, PushPreviewActivity.class);
        TemplateInfo template = (TemplateInfo) preview.getSerializableExtra("template");
        assertNotNull(template);
        assertEquals("0x4B00000000000301", template.getTemplateCode());

        // Once the device is registered the app reports its install source: the main report and
        // the store's referrer both reach the server.
        for (int i = 0; i < 100 && sourceReports() < 2; i++) idle(50);
        assertEquals(2, sourceReports());
    }

    private static int sourceReports() throws Exception {
        String stats = System.getProperty(Backend.SERVER_URL_PROPERTY) + "/stub/stats";
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(stats).build()).execute()) {
            JsonObject reports = JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("reports");
            return reports.has("drc/sourceReport") ? reports.get("drc/sourceReport").getAsInt() : 0;
        }
    }
}
