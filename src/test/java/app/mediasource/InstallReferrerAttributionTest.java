package app.mediasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dordeno.mobile.component.utils.ApplicationHolder;
import com.dordeno.mobile.platform.mediasource.model.Attribution;
import com.dordeno.mobile.platform.mediasource.model.AttributionResult;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import app.config.ConfigResult;
import config.AppConfig;
import config.RequestConfig;
import http.AppHttp;
import http.Domain;
import stubs.backend.Backend;

/**
 * The Play store's install referrer of a shared template link is read at start, attributed
 * (Share) with the template it opens (todocode 11000, its group and template codes, the campaign).
 * Its report to the server at the app's start: TemplateDeepLinkTest.
 */
@RunWith(HostRunner.class)
@Config(application = Application.class)
public class InstallReferrerAttributionTest {
    private static final String TEMPLATE = "{\"groupCode\":\"cartoon\",\"templateCode\":\"0x4B00000000000102\"}";
    /**
     * Backend base URL, read from the system property set when the backend starts.
     */
    private static String server;

    @BeforeClass
    public static void startServer() {
        // Started once per class, before any test sets up HTTP against it.
        Backend.startForApp();
        server = System.getProperty(Backend.SERVER_URL_PROPERTY);
    }

    @Test
    public void aSharedTemplateLinkInTheReferrerIsAttributedWithItsTemplate() throws Exception {
        Application app = appOnTheBackend();
        JSONObject extra = new JSONObject();
        extra.put("todocode", "11000");
        extra.put("todocontent", TEMPLATE);
        // What the store hands over for an install from a shared template link (URL-encoded).
        String referrer = java.net.URLEncoder.encode("share_app=facee&campaign=templateShare&extra="
                + java.net.URLEncoder.encode(extra.toString(), "UTF-8"), "UTF-8");
        PlayStoreReferrer.install(app, referrer);

        AtomicReference<AttributionResult> share = new AtomicReference<>();
        MediaSourceSdk.init(app, true, new AttributionListener() {
            @Override
            public void onAttributionResult(AttributionResult result) {
                // Only Share results are kept; any other attribution reported is ignored.
                if (result.getAttribution() == Attribution.Share) share.set(result);
            }

            @Override
            public void onConfigReady(ConfigResult result) {
            }

            @Override
            public void onEvent(String s, HashMap<String, String> params) {
            }
        });
        // Each round runs posted main-looper work and then sleeps, stopping early once a Share
        // result has arrived.
        for (int i = 0; i < 100 && share.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        AttributionResult result = share.get();
        assertNotNull(result);
        assertEquals("11000", result.getDeepLinkConfigVO().todocode);
        JSONObject template = new JSONObject(result.getDeepLinkConfigVO().todocontent);
        assertEquals("0x4B00000000000102", template.getString("templateCode"));
        assertEquals("cartoon", template.getString("groupCode"));
        assertEquals("templateShare", result.getCampaign());
    }

    @Test
    public void aStrayPercentSignInTheReferrerDoesNotCrashTheStart() throws Exception {
        Application app = appOnTheBackend();
        // "%of" is not a valid percent escape, so a strict URL decoder rejects this referrer. The
        // test expects the start to go on and report failure rather than throw.
        PlayStoreReferrer.install(app, "utm_source=partner&utm_campaign=50%off");

        // A start as a new process makes it.
        MediaSourceManager.state = InitState.unInit;
        AtomicReference<HashMap<String, String>> gpRefer = new AtomicReference<>();
        MediaSourceSdk.init(app, true, new AttributionListener() {
            @Override
            public void onAttributionResult(AttributionResult result) {
            }

            @Override
            public void onConfigReady(ConfigResult result) {
            }

            @Override
            public void onEvent(String s, HashMap<String, String> params) {
                // The GPRefer event's params report the outcome of reading the referrer under
                // "success".
                if ("GPRefer".equals(params.get("from"))) gpRefer.set(params);
            }
        });
        for (int i = 0; i < 100 && gpRefer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals("false", gpRefer.get().get("success"));
    }

    /** The app's HTTP set up against the backend stand-in, as the app's start does. */
    private static Application appOnTheBackend() {
        // Each call initialises AppHttp again, so both tests start with the same configuration.
        // Unlike DeviceRegistrationTest, the request config sets only the domain, with no timeout
        // or device id.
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
        return app;
    }
}
