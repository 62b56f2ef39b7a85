/*
 * Installs a theme template through XytManager, then builds, saves and reloads a slide project on
 * it through QEEngineClient. installTheme nests a style.json zip inside an .xyt, puts that inside
 * a package zip, installs it and waits for code 0, so the theme is registered before
 * createNewSlideProject runs. Listener answers for create and load land in one AtomicReference,
 * and await idles the main looper until one arrives; success and error are told apart by type. The
 * single test checks slide count, positions, durations, stream width and theme id, then the
 * reload, then the refusal of an id never installed.
 */
package com.dordeno.mobile.engine.slide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.dordeno.mobile.component.template.XytInstallListener;
import com.dordeno.mobile.component.template.XytManager;
import com.dordeno.mobile.engine.QEEngineClient;
import com.dordeno.mobile.engine.QEInitData;

import org.junit.Test;
import org.junit.runner.RunWith;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Slide projects as the comic maker starts them (ComicConfig.createSlideProject): the theme's
 * hex code names an installed template, each picture becomes a slide of 3000 ms one after the
 * other at the theme's stream size, the saved slide project loads back with the same slides, and
 * a theme that is not installed is refused.
 */
@RunWith(HostRunner.class)
@Config(application = android.app.Application.class)
public class SlideProjectTest {

    /**
     * Polls for about 5 seconds, idling the main looper each pass, and returns whichever listener
     * answer arrived first.
     */
    private static Object await(AtomicReference<Object> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer from the project thread", ref.get());
        return ref.get();
    }

    private static QESlideWorkSpaceListener into(AtomicReference<Object> ref) {
        return new QESlideWorkSpaceListener() {
            @Override
            public void onSuccess(ISlideWorkSpace slideWorkSpace) {
                ref.set(slideWorkSpace);
            }

            @Override
            public void onError(QESlideShowResult result) {
                ref.set(result);
            }
        };
    }

    /**
     * A 40 by 30 solid blue PNG written to the cache dir.
     */
    private static File picture(Context context, String name) throws Exception {
        File file = new File(context.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void installTheme(Context context) throws Exception {
        // The manifest's width of 720 is what getSlideStreamSize reports after the project is
        // created.
        String style = "{\"id\":\"0x0100000000000456\",\"width\":720,\"height\":1280}";
        ByteArrayOutputStream xyt = new ByteArrayOutputStream();
        // The inner zip is closed by the try block before toByteArray, so the .xyt bytes form a
        // complete archive.
        try (ZipOutputStream zip = new ZipOutputStream(xyt)) {
            zip.putNextEntry(new ZipEntry("style.json"));
            zip.write(style.getBytes(StandardCharsets.UTF_8));
        }
        File dir = new File(context.getFilesDir(), "theme");
        dir.mkdirs();
        File pack = new File(dir, "theme.zip");
        // The package holds one entry, theme.xyt, whose bytes are the inner zip built above.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pack))) {
            zip.putNextEntry(new ZipEntry("theme.xyt"));
            zip.write(xyt.toByteArray());
        }
        AtomicReference<Object> done = new AtomicReference<>();
        XytManager.install(pack.getPath(), new XytInstallListener() {
            @Override
            public void onSuccess() {
                done.set(0);
            }

            @Override
            public void onFailed(List<String> paths, int errorCode) {
                done.set(errorCode);
            }
        });
        // The 0 is boxed to an Integer and compared by equals with what the listener stored, so
        // any error code fails here.
        assertEquals(0, await(done));
    }

    @Test
    public void picturesBecomeSlidesOfTheTheme() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File license = new File(context.getFilesDir(), "engine_license.txt");
        assertTrue(license.isFile() || license.createNewFile());
        // The engine is initialised before the theme is installed and before the project is
        // created.
        QEEngineClient.init(context, new QEInitData.Builder(license.getPath()).build());
        installTheme(context);

        List<String> pictures = Arrays.asList(picture(context, "a.png").getPath(), picture(context, "b.png").getPath());
        AtomicReference<Object> created = new AtomicReference<>();
        // ttidHexStrToLong must give the same long as the manifest's id, which getSlideThemeId is
        // checked against below.
        QEEngineClient.createNewSlideProject(XytManager.ttidHexStrToLong("0x0100000000000456"), pictures, null, into(created));
        ISlideWorkSpace slides = (ISlideWorkSpace) await(created);
        assertEquals(2, slides.getSlideInfoList().size());
        // Slides follow one another: the first starts at 0 and lasts 3000 ms, so the second starts
        // at 3000.
        assertEquals(0, slides.getSlideInfoList().get(0).previewPos);
        assertEquals(3000, slides.getSlideInfoList().get(0).duration);
        assertEquals(3000, slides.getSlideInfoList().get(1).previewPos);
        assertEquals(720, slides.getSlideStreamSize().width);
        assertEquals(0x0100000000000456L, slides.getSlideThemeId());
        // Saved before the URL is read and the workspace destroyed, so the reload finds both
        // slides.
        slides.saveProjectNow();
        String path = slides.getProjectUrl();
        slides.destory(false);

        AtomicReference<Object> loaded = new AtomicReference<>();
        QEEngineClient.loadSlideProject(path, into(loaded));
        ISlideWorkSpace reopened = (ISlideWorkSpace) await(loaded);
        assertEquals(2, reopened.getSlideInfoList().size());
        // Slide order survives the reload: the second slide still points at b.png.
        assertEquals(pictures.get(1), reopened.getSlideInfoList().get(1).filePath);
        reopened.destory(false);

        AtomicReference<Object> refused = new AtomicReference<>();
        // An id with no installed template must produce the error result, not a workspace.
        QEEngineClient.createNewSlideProject(0x0100000000000999L, pictures, null, into(refused));
        assertTrue(await(refused) instanceof QESlideShowResult);
    }
}
