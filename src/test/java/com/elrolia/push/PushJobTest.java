/*
 * Drives push end to end against the backend server. PushRouterMgr.initPush and a token are set up
 * first, and a tag update must then raise the server's mc/push/report count. Incoming FCM data
 * messages must each post one notification, and a repeated unique_messageid posts none. A
 * notification's content intent opens PushDispatcherActivity, which forwards to SplashActivity
 * with or without a template code. Work finishes on background threads and on the paused main
 * looper, so waits go through await, and report counts come from the server's /stub/stats
 * endpoint.
 */
package com.elrolia.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.dordeno.mobile.platform.push.fcm.XYFirebaseMessagingService;
import com.evvozo.facee.router.PushRouterMgr;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import push.notification.MessageBean;
import stubs.backend.Backend;

/**
 * Push starts through /push/router, reports the token, shows a message and its tap opens the
 * dispatcher; a message without a template goes through the splash to the plain home screen.
 */
@RunWith(HostRunner.class)
public class PushJobTest {
    /**
     * One server serves the whole class; reports reads its URL back through
     * Backend.SERVER_URL_PROPERTY.
     */
    @BeforeClass
    public static void startServer() {
        Backend.startForApp();
    }

    /**
     * Polls up to 300 rounds. Each round advances main-looper time by 50 ms and sleeps 10 ms of
     * real time so background threads can post. That allows at most 15 s of looper time and about
     * 3 s of sleep before the final assert fails with "timed out".
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); // time passes
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Count the server keeps for api under the reports object of /stub/stats. An api never called
     * counts 0, and any failure returns -1, which keeps a "greater than before" condition false,
     * so await waits instead of throwing.
     */
    private static int reports(String api) {
        try (InputStream in = new URL(System.getProperty(Backend.SERVER_URL_PROPERTY) + "/stub/stats").openStream()) {
            var r = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("reports");
            return r.has(api) ? r.get(api).getAsInt() : 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The event's b field is itself a JSON string with groupcode and templateId, nested inside the
     * event string inside extras, so the codes g-7 and t-42 reach the tap intent only after two
     * parsing steps.
     */
    private static RemoteMessage message(String id, String title) throws Exception {
        JSONObject image = new JSONObject().put("groupcode", "g-7").put("templateId", "t-42");
        JSONObject event = new JSONObject().put("a", "template").put("b", image.toString());
        JSONObject extras = new JSONObject().put("title", title).put("content", "Try the new template")
                .put("unique_messageid", id).put("PUSH_TYPE", "GROUP").put("event", event.toString());
        Map<String, String> data = new HashMap<>();
        data.put("extras", extras.toString());
        return new RemoteMessage("server", "fcm-" + id, data, null);
    }

    @Test
    public void tokenReportedMessageShownOnceAndItsTapOpensTheDispatcher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushRouterMgr.getInstance().initPush(app);

        // FCM hands the service a token; the home screen then binds the device's alias and tags.
        XYFirebaseMessagingService service = Robolectric.setupService(XYFirebaseMessagingService.class);
        service.onNewToken("fcm-token-1");
        // Read before the tag update, so the wait below passes only on a report counted after it.
        int before = reports("mc/push/report");
        PushRouterMgr.getInstance().updatePushTags(app, "42", "");
        await(() -> reports("mc/push/report") > before);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        service.onMessageReceived(message("m-1", "New template"));
        await(() -> shadowOf(nm).getAllNotifications().size() == 1);
        assertEquals("New template", PushRouterMgr.getInstance().getPushTitle());
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        // Sending the PendingIntent records the started activity in Robolectric, so it is read
        // back from the application shadow.
        shown.contentIntent.send(); // the tap
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(PushDispatcherActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("g-7", tap.getStringExtra("groupCode"));
        assertEquals("t-42", tap.getStringExtra("templateCode"));
        MessageBean bean = (MessageBean) tap.getSerializableExtra("messageBean");
        assertNotNull(bean);
        assertEquals("m-1", bean.getMessageExtrasBean().getUnique_messageid());
        // The tap: with no home screen alive the dispatcher starts the app through the splash with the codes.
        PushDispatcherActivity dispatcher = Robolectric.buildActivity(PushDispatcherActivity.class, tap).setup().get();
        // The dispatcher starts its next screen during setup, so the intent is already recorded
        // here.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(com.evvozo.facee.app.splash.SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t-42", next.getStringExtra("templateCode"));
        assertTrue(dispatcher.isFinishing());

        // The same message again (same unique id) is not shown again.
        nm.cancelAll();
        // A plain idle replaces await here because the expected count is zero, and await would
        // return at once.
        service.onMessageReceived(message("m-1", "New template"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(nm).getAllNotifications().size());

        // A new id with the same event is shown again, and its tap carries the same template code.
        service.onMessageReceived(message("m-2", "Another one"));
        await(() -> shadowOf(nm).getAllNotifications().size() == 1);
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        assertEquals("t-42", shadowOf(app).getNextStartedActivity().getStringExtra("templateCode"));

        // A message that names no template: its tap starts the app through the splash without
        // codes, and the splash (consent given at an earlier start) opens the plain home screen.
        nm.cancelAll();
        // With no event field, the tap intent has no templateCode.
        JSONObject plain = new JSONObject().put("title", "News").put("content", "Open the app")
                .put("unique_messageid", "m-3").put("PUSH_TYPE", "GROUP");
        Map<String, String> data = new HashMap<>();
        data.put("extras", plain.toString());
        service.onMessageReceived(new RemoteMessage("server", "fcm-m-3", data, null));
        await(() -> shadowOf(nm).getAllNotifications().size() == 1);
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        Intent plainTap = shadowOf(app).getNextStartedActivity();
        assertEquals(PushDispatcherActivity.class.getName(), plainTap.getComponent().getClassName());
        assertEquals("m-3", ((MessageBean) plainTap.getSerializableExtra("messageBean")).getMessageExtrasBean().getUnique_messageid());
        assertNull(plainTap.getStringExtra("templateCode"));
        Robolectric.buildActivity(PushDispatcherActivity.class, plainTap).setup();
        Intent toSplash = shadowOf(app).getNextStartedActivity();
        assertEquals(com.evvozo.facee.app.splash.SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        assertNull(toSplash.getStringExtra("templateCode"));
        // Set before the splash is built, so it finds consent already given.
        privacy.PrivacyAgreement.markAgreed();
        Robolectric.buildActivity(com.evvozo.facee.app.splash.SplashActivity.class, toSplash).setup();
        Intent[] home = new Intent[1];
        // The assignment inside the condition keeps the first started intent. The one-element
        // array lets the lambda write it, since captured locals must be effectively final.
        await(() -> home[0] != null || (home[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(com.evvozo.facee.app.MainActivity.class.getName(), home[0].getComponent().getClassName());
        // Neither code from the earlier messages, such as t-42, may leak into the home intent.
        assertFalse(home[0].hasExtra("groupCode") || home[0].hasExtra("templateCode"));
    }
}
