/*
 * Drives the engine's project workspace through QEEngineClient. Asynchronous answers arrive
 * through listeners that store into an AtomicReference, and await idles the main looper until one
 * is set. newProject initialises the engine with an empty licence file and creates a project, and
 * addPicture writes a PNG and adds it with a synchronous ClipOPAdd. One test adds a clip, then
 * saves, exports, destroys and reloads the project, and finally tries to load a missing path. The
 * other test adds a clip and exports with the external storage state set to unknown.
 */
package com.dordeno.mobile.engine.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.dordeno.mobile.engine.QEEngineClient;
import com.dordeno.mobile.engine.QEInitData;
import com.dordeno.mobile.engine.export.IExportListener;
import com.dordeno.mobile.engine.model.export.ExportParams;
import com.dordeno.mobile.engine.model.ClipData;
import com.dordeno.mobile.engine.model.clip.ClipAddItem;
import com.dordeno.mobile.engine.work.operate.clip.ClipOPAdd;

import org.junit.Test;
import org.junit.runner.RunWith;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Engine projects: a new project gets its own folder under the engine's project dir; a picture added
 * through the workspace's operation becomes a 3000 ms clip and exports to the asked file (the path
 * the watermark maker takes); the saved project loads back with that clip, and a project file that
 * is not there is refused on load. Export works without shared storage too.
 */
@RunWith(HostRunner.class)
@Config(application = android.app.Application.class)
public class WorkSpaceTest {

    /**
     * Runs up to 500 passes of 10 ms, about 5 seconds, each idling the main looper so listener
     * callbacks posted there run; fails the test if nothing arrived.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer from the project thread", ref.get());
        return ref.get();
    }

    /**
     * Success and error land in the same reference, so the caller tells them apart by type, as the
     * load of a missing project does.
     */
    private static QEWorkSpaceListener into(AtomicReference<Object> ref) {
        return new QEWorkSpaceListener() {
            @Override
            public void onSuccess(IQEWorkSpace qeWorkSpace) {
                ref.set(qeWorkSpace);
            }

            @Override
            public void onError(QEStoryBoardResult errInfo) {
                ref.set(errInfo);
            }
        };
    }

    @Test
    public void createAddClipSaveAndLoad() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IQEWorkSpace workSpace = newProject(context);
        // The URL doubles as the assertion message, so a failure shows the actual path.
        assertTrue(workSpace.getProjectUrl(), workSpace.getProjectUrl().endsWith(".prj"));

        addPicture(workSpace, new File(context.getCacheDir(), "slide.png"));
        List<ClipData> clips = workSpace.getClipAPI().getClipList();
        assertEquals(1, clips.size());
        // Saved before export and before destory, so the file on disk holds the clip for the
        // reload below.
        workSpace.saveProjectNow();

        AtomicReference<String> exported = new AtomicReference<>();
        File movie = new File(context.getCacheDir(), "out/movie.mp4");
        ExportParams params = new ExportParams();
        params.outputPath = movie.getPath();
        params.expType = 1;
        // startExport must return a non-null value at once; the outcome arrives later through
        // exportInto.
        assertNotNull(workSpace.startExport(params, exportInto(exported)));
        // On success the reference holds the output path, so equality with the requested path
        // shows the export succeeded; a cancel or failure would store a different string.
        assertEquals(movie.getPath(), await(exported));
        assertTrue(movie.isFile());
        // Read before destory, since the workspace is not used once it is destroyed.
        String projectUrl = workSpace.getProjectUrl();
        workSpace.destory(false);

        AtomicReference<Object> loaded = new AtomicReference<>();
        QEEngineClient.loadProject(projectUrl, into(loaded));
        IQEWorkSpace reopened = (IQEWorkSpace) await(loaded);
        assertEquals(1, reopened.getClipAPI().getClipList().size());
        // A single picture clip lasts 3000 ms, so the reloaded storyboard with its one clip must
        // last 3000 ms too.
        assertEquals(3000, reopened.getStoryboardAPI().getDuration());
        reopened.destory(false);

        AtomicReference<Object> refused = new AtomicReference<>();
        // A path inside a folder that was never created in the cache dir.
        QEEngineClient.loadProject(new File(context.getCacheDir(), "none/none.prj").getPath(), into(refused));
        Object answer = await(refused);
        assertTrue(String.valueOf(answer), answer instanceof QEStoryBoardResult);
        // The refusal must come through onError carrying the ERROR_LOAD client code, not as a
        // workspace.
        assertEquals(QEStoryBoardResult.ERROR_LOAD, ((QEStoryBoardResult) answer).clientErrorCode);
    }

    @Test
    public void exportsWithoutSharedStorage() throws Exception {
        // No shared storage: the app's external files dir is null, as when it is unmounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        Context context = RuntimeEnvironment.getApplication();
        IQEWorkSpace workSpace = newProject(context);
        addPicture(workSpace, new File(context.getCacheDir(), "still.png"));

        AtomicReference<String> exported = new AtomicReference<>();
        File movie = new File(context.getCacheDir(), "out/still.mp4");
        ExportParams params = new ExportParams();
        params.outputPath = movie.getPath();
        params.expType = 1;
        assertNotNull(workSpace.startExport(params, exportInto(exported)));
        // Same check as the first test: the requested path coming back unchanged shows the export
        // succeeded with external storage unavailable.
        assertEquals(movie.getPath(), await(exported));
        workSpace.destory(false);
    }

    /** An export listener that puts the output path, or what ended the export, into the reference. */
    private static IExportListener exportInto(AtomicReference<String> exported) {
        // Every ending writes a distinct string, either the path on success, "cancel", or "failed
        // code message", so await returns on any of them and the assertion shows which one
        // happened.
        return new IExportListener() {
            @Override
            public void onExportCancel() {
                exported.set("cancel");
            }

            @Override
            public void onExportFailed(int errorCode, String errorMsg) {
                exported.set("failed " + errorCode + " " + errorMsg);
            }

            // Ready, progress and producer-release callbacks are ignored; only how the export ends
            // is recorded.
            @Override
            public void onExportReady() {
            }

            @Override
            public void onExportRunning(int progress) {
            }

            @Override
            public void onExportSuccess(String exportPath) {
                exported.set(exportPath);
            }

            @Override
            public void onProducerReleased() {
            }
        };
    }

    /** The engine set up as the app does, and a new project from it. */
    private static IQEWorkSpace newProject(Context context) throws Exception {
        File license = new File(context.getFilesDir(), "engine_license.txt");
        // The licence is an empty file, created on first use and reused by later calls.
        assertTrue(license.isFile() || license.createNewFile());
        // Every test calls this, so init runs again on the same application context.
        QEEngineClient.init(context, new QEInitData.Builder(license.getPath()).build());
        AtomicReference<Object> created = new AtomicReference<>();
        QEEngineClient.createNewProject(into(created));
        IQEWorkSpace workSpace = (IQEWorkSpace) await(created);
        return workSpace;
    }

    /** A red picture written to the file and added to the project as its first clip. */
    private static void addPicture(IQEWorkSpace workSpace, File picture) throws Exception {
        // A 64 by 48 solid red PNG; PNG is lossless, so the quality value of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ClipAddItem item = new ClipAddItem();
        item.clipFilePath = picture.getPath();
        // Inserts the single item at position 0; syncOperation must report that the operation was
        // applied.
        assertTrue(workSpace.syncOperation(new ClipOPAdd(0, Collections.singletonList(item))));
    }
}
