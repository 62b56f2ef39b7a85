package com.evvozo.facee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import stubs.backend.Backend;

/**
 * The app's Glide module, which Glide finds through the GeneratedAppGlideModuleImpl that its
 * processor writes: in the app the manifest starts, images come from the server over the app's
 * OkHttp client (whose failed calls go out as "Dev_Http_Error" behaviour events) as RGB_565.
 */
@RunWith(HostRunner.class)
public class PaletteGlideModuleTest {

    @BeforeClass
    public static void backend() {
        Backend.startForApp();
    }

    /** Glide's future may only be waited for off the main thread. */
    private static Bitmap load(Context app, String url) throws Exception {
        FutureTarget<Bitmap> target = Glide.with(app).asBitmap().load(url).submit();
        return Executors.newSingleThreadExecutor().submit(() -> target.get(20, TimeUnit.SECONDS)).get();
    }

    @Test
    public void imagesComeOverTheAppsClient() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String server = System.getProperty(Backend.SERVER_URL_PROPERTY);
        Bitmap cover = load(app, server + "/cdn/img/cartoon.png?w=48&h=30");
        assertEquals(48, cover.getWidth());
        assertEquals(30, cover.getHeight());
        assertEquals(Bitmap.Config.RGB_565, cover.getConfig());

        // a port nobody listens on: the app's client reports the failed call
        int closed;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        try {
            load(app, server.replaceFirst(":\\d+$", ":" + closed) + "/cdn/img/lost.png");
            fail("an image from a closed port");
        } catch (ExecutionException expected) {
        }
        assertTrue(ShadowLog.getLogsForTag("UserBehaviorLog").stream()
                .anyMatch(log -> log.msg.contains("Dev_Http_Error") && log.msg.contains("/cdn/img/lost.png")));
    }
}
