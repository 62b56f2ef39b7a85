/*
 * Builds a template package on disk, then drives XytManager.install by spinning the main looper
 * until its listener answers, and finally checks what the registry reports. A package is a zip
 * holding one .xyt entry, and that entry is itself a zip holding style.json. download writes the
 * package under the app files dir, and install blocks until a result code arrives. The first test
 * expects the manifest's id, size and configure count to be readable by id afterwards, and expects
 * the package zip to be gone. The second expects an .xyt without a manifest to install with code 0
 * yet stay unregistered.
 */
package com.dordeno.mobile.component.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dordeno.mobile.component.template.model.XytInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A downloaded template package (a zip of .xyt templates) is unpacked, read and registered.
 */
@RunWith(HostRunner.class)
@Config(application = android.app.Application.class)
public class TemplateInstallTest {

    /**
     * Wraps content as the single entry of an in-memory zip; it is used twice, once to turn
     * style.json into an .xyt and once to put that .xyt into the package.
     */
    private static byte[] zip(String name, byte[] content) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content);
            zip.closeEntry();
        }
        // Read only after the try block has closed the ZipOutputStream, so the central directory
        // has been written and the bytes form a complete archive.
        return bytes.toByteArray();
    }

    /**
     * Each test passes its own dirName, so packages, and whatever install unpacks beside them, do
     * not collide between tests.
     */
    private static File download(String dirName, String xytName, byte[] xyt) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), dirName);
        dir.mkdirs();
        File file = new File(dir, "package.zip");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(zip(xytName, xyt));
        }
        return file;
    }

    private static int install(File zip) throws InterruptedException {
        // -1 means no answer yet; onSuccess stores 0 and onFailed stores the error code, so a
        // timeout makes install return -1.
        AtomicInteger result = new AtomicInteger(-1);
        XytManager.install(zip.getPath(), new XytInstallListener() {
            @Override
            public void onSuccess() {
                result.set(0);
            }

            @Override
            public void onFailed(List<String> paths, int errorCode) {
                result.set(errorCode);
            }
        });
        // Polls for up to 10 seconds, idling the main looper each pass so that callbacks posted
        // there run; without idle() a main-thread callback would never fire under Robolectric.
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == -1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void aDownloadedPackageIsUnpackedReadAndRegistered() throws Exception {
        _SdkXytMgr.init(RuntimeEnvironment.getApplication());
        // The id is a hex string in the manifest and is looked up below as the long
        // 0x0500000000000123L.
        String style = "{\"id\":\"0x0500000000000123\",\"names\":{\"1033\":\"Comic frame\"},"
                + "\"width\":720,\"height\":1280,\"configureCount\":2}";
        File zip = download("tpl1", "comic.xyt", zip("style.json", style.getBytes(StandardCharsets.UTF_8)));

        assertEquals(0, install(zip));
        XytInfo info = XytManager.getXytInfo(0x0500000000000123L);
        assertNotNull(info);
        assertTrue(info.filePath.endsWith("comic.xyt"));
        assertEquals(5, info.templateType);
        assertEquals(720, info.streamWidth);
        assertEquals(2, info.configureCount);
        assertTrue("the downloaded zip is removed once registered", !zip.exists());
    }

    @Test
    public void aTemplateWithoutManifestIsNotRegistered() throws Exception {
        _SdkXytMgr.init(RuntimeEnvironment.getApplication());
        File zip = download("tpl2", "broken.xyt", "not a template".getBytes(StandardCharsets.UTF_8));

        assertEquals(0, install(zip));
        // Looks the template up by the path where the test expects the unpacked file,
        // package/broken.xyt beside the zip; null there shows the install reported success without
        // registering it.
        assertNull(XytManager.getXytInfo(new File(zip.getParentFile(), "package/broken.xyt").getPath()));
    }
}
