/*
 * Runs the ValmeVik composite pipeline end to end against a local HTTP backend started once per
 * class, recording each listener callback to check the sequence of states. Every test initialises
 * CompositeManager with its own Uploader and event reporter and starts a job with a
 * CompositeConfig wrapping a one-photo request. It then spins the main looper until the Recorder
 * sees a result, a failure or TIMEOUT. The three cases cover a successful compress, upload, make
 * and poll round trip, an uploader error that must end the job before COMPOSITE, and a cancel that
 * arrives while the upload callback is still outstanding.
 */
package com.dordeno.mobile.component.valmevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.dordeno.mobile.component.valmevik.callback.Cancellable;
import com.dordeno.mobile.component.valmevik.callback.CompositeListener;
import com.dordeno.mobile.component.valmevik.callback.FileType;
import com.dordeno.mobile.component.valmevik.callback.Uploader;
import com.dordeno.mobile.component.valmevik.core.CompositeConfig;
import com.dordeno.mobile.component.valmevik.core.CompositeManager;
import com.dordeno.mobile.component.valmevik.core.CompositeRequest;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubs.backend.Backend;

/**
 * The comic job's cloud composite: compress, upload, make, poll, against the backend stand-in.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class ValmeVikRoundTripTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once before all tests so that the server used by the uploader and the composite
        // calls is up.
        Backend.startForApp();
    }

    /** The test's uploader: an upload token from the server, then the bytes to its bucket. */
    static final Uploader HTTP_UPLOADER = (uri, fileType, callback) -> new Thread(() -> {
        try {
            OkHttpClient http = new OkHttpClient();
            // If the property is unset, base is null and string concatenation yields a URL
            // starting with "null", which OkHttp rejects, so the upload ends in the catch.
            String base = System.getProperty("facee.server.url");
            File file = new File(uri.getPath());
            JsonObject ask = new JsonObject();
            ask.addProperty("fileName", file.getName());
            // First asks the server for an upload slot for this file name; the reply's data object
            // carries uploadUrl for the PUT and accessUrl, which is handed back to the pipeline.
            Response tokenResponse = http.newCall(new Request.Builder().url(base + "/api/rest/oss/base/upload")
                    .post(RequestBody.create(MediaType.parse("application/json"), ask.toString())).build()).execute();
            JsonObject token = JsonParser.parseString(tokenResponse.body().string()).getAsJsonObject().getAsJsonObject("data");
            http.newCall(new Request.Builder().url(token.get("uploadUrl").getAsString())
                    .put(RequestBody.create(MediaType.parse("image/jpeg"), Files.readAllBytes(file.toPath()))).build()).execute().close();
            callback.onUploaded(uri, token.get("accessUrl").getAsString());
        } catch (Exception e) {
            // Any exception, including a missing field in the token reply, is reported with code
            // -2 and the exception text.
            callback.onUploadError(String.valueOf(e), -2);
        }
    }).start();

    /**
     * Callbacks may arrive from any thread: the state list is synchronized and the other fields
     * are volatile, so runUntil on the test thread sees their updates.
     */
    static final class Recorder implements CompositeListener {
        final List<CompositeState> states = Collections.synchronizedList(new ArrayList<>());
        volatile ValmeVikQueryResponse result;
        volatile String failure;
        volatile Cancellable task;

        @Override
        public void onStateChanged(Cancellable cancellable, CompositeState state) {
            // Keeps the latest Cancellable so that a test can cancel the running job.
            task = cancellable;
            states.add(state);
        }

        @Override
        public void onTaskUpdate(Cancellable cancellable, String message, int code, CompositeState state, boolean forceMake) {
            // Stored as "code message", the form the failure test compares against, e.g. 403 and
            // "bucket refused" give "403 bucket refused".
            failure = code + " " + message;
        }

        @Override
        public void onQueryResult(Cancellable cancellable, ValmeVikQueryResponse response) {
            result = response;
        }

        boolean finished() {
            // The job counts as ended on a query result, any task update, or a TIMEOUT state;
            // runUntil stops at the first of these.
            return result != null || failure != null || states.contains(CompositeState.TIMEOUT);
        }
    }

    /**
     * Writes a square JPEG of one solid colour at quality 95 into the cache dir; size sets the
     * pixel dimensions the compressor gets.
     */
    static File photo(String name, int size) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 90));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    static void runUntil(Recorder recorder) throws InterruptedException {
        // Waits up to 20 seconds, idling the main looper every 20 ms; the extra idle after the
        // loop flushes callbacks posted just as the job ended.
        long end = System.currentTimeMillis() + 20000;
        while (!recorder.finished() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static CompositeRequest request(File photo) {
        List<CompositeRequest.Media> media = new ArrayList<>();
        media.add(new CompositeRequest.Media(FileType.IMAGE, Uri.fromFile(photo)));
        return new CompositeRequest(false, FileType.IMAGE, "US", "en", null, null, "tc001",
                "https://cdn.example/template.zip", media, new CompositeRequest.AIConfig(1, 2, 0.5f));
    }

    @Test
    public void compressUploadMakeAndPollGiveTheResultFile() throws Exception {
        // The second lambda ignores reported events, since this test checks only the listener
        // states.
        CompositeManager.getInstance().init(RuntimeEnvironment.getApplication(), HTTP_UPLOADER, (key, map) -> { });
        Recorder recorder = new Recorder();
        // threshold 0: the photo is compressed before the upload
        ValmeVik.start(new CompositeConfig(50, 40, 0, 80, request(photo("face.jpg", 300))), recorder);
        runUntil(recorder);

        // failure stays null only if onTaskUpdate never fired during the run.
        assertEquals(null, recorder.failure);
        assertNotNull("a result within the query budget", recorder.result);
        assertTrue(recorder.result.data.fileUrl.contains("/files/"));
        // Order is checked only for the first state; the later states need only appear somewhere
        // in the list.
        assertEquals(CompositeListener.CompositeState.COMPRESS, recorder.states.get(0));
        assertTrue(recorder.states.containsAll(java.util.Arrays.asList(CompositeListener.CompositeState.UPLOAD,
                CompositeListener.CompositeState.COMPOSITE, CompositeListener.CompositeState.QUERY,
                CompositeListener.CompositeState.SUCCESS)));
    }

    @Test
    public void aFailedUploadEndsInFailureWithTheUploadersCode() throws Exception {
        // This uploader fails straight away with code 403, so the job should stop before any make
        // request.
        CompositeManager.getInstance().init(RuntimeEnvironment.getApplication(),
                (uri, type, callback) -> callback.onUploadError("bucket refused", 403), (key, map) -> { });
        Recorder recorder = new Recorder();
        ValmeVik.start(new CompositeConfig(50, 40, request(photo("face2.jpg", 100))), recorder);
        runUntil(recorder);

        // Shows that the uploader's own code and message reach onTaskUpdate unchanged.
        assertEquals("403 bucket refused", recorder.failure);
        assertTrue(recorder.states.contains(CompositeListener.CompositeState.FAILURE));
        assertTrue(!recorder.states.contains(CompositeListener.CompositeState.COMPOSITE));
    }

    @Test
    public void aTaskCancelledWhileItsPhotoUploadsMakesNothing() throws Exception {
        // The uploader only stores its callback, leaving the upload pending so the test decides
        // when it ends.
        List<Uploader.UploadCallback> uploads = Collections.synchronizedList(new ArrayList<>());
        List<String> reported = Collections.synchronizedList(new ArrayList<>());
        CompositeManager.getInstance().init(RuntimeEnvironment.getApplication(),
                (uri, type, callback) -> uploads.add(callback), (key, map) -> reported.add(map.get("state")));
        Recorder recorder = new Recorder();
        ValmeVik.start(new CompositeConfig(50, 40, request(photo("face3.jpg", 100))), recorder);
        // Waits up to about 2 seconds, 100 passes of 20 ms, for the job to reach the uploader.
        for (int i = 0; i < 100 && uploads.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // The user leaves while the photo uploads; then its upload ends.
        recorder.task.cancel();
        // Finishing the pending upload after the cancel delivers a late result to a job that has
        // already been cancelled.
        uploads.get(0).onUploaded(null, "https://bucket.example/face3.jpg");
        shadowOf(Looper.getMainLooper()).idle();

        // The last reported state must be STOP, so the late upload result produced no later event
        // with another state.
        assertEquals("STOP", reported.get(reported.size() - 1));
    }
}
