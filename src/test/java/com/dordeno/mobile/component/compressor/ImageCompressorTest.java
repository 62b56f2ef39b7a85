/*
 * Checks ImageCompressor and Compressor on real encoded files made by photo. Robolectric's native
 * graphics mode is used so that bitmaps are actually encoded and decoded. The tests cover: files
 * under the ignoreBy size passing through unchanged, large ones being shrunk and downsampled,
 * output format with and without keepAlpha, and an IOException for a missing input.
 */
package com.dordeno.mobile.component.compressor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * The rules the comic job's compression rests on: small files are uploaded as they are, larger
 * ones are re-encoded (and downsampled when large), one output per input in order.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class ImageCompressorTest {

    /** A noisy photo, so that its JPEG is large. */
    static File photo(String name, int w, int h, Bitmap.CompressFormat format) throws IOException {
        // The fixed seed 7 gives the same pixels on every run. Random colours defeat compression,
        // so a 2000x1600 JPEG at quality 100 exceeds 500 KB while a 40x40 one stays small.
        int[] px = new int[w * h];
        Random random = new Random(7);
        for (int i = 0; i < px.length; i++) {
            // OR-ing in 0xff000000 makes every pixel fully opaque.
            px[i] = 0xff000000 | random.nextInt(0xffffff);
        }
        Bitmap bitmap = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the JPEG as large as possible; the PNG encoder ignores the quality
            // value.
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    @Test
    public void smallFilesStayAndLargeOnesAreReEncodedInOrder() throws IOException {
        File small = photo("small.jpg", 40, 40, Bitmap.CompressFormat.JPEG);
        File large = photo("large.jpg", 2000, 1600, Bitmap.CompressFormat.JPEG);
        // Guards the premise: the small file must sit below the 100 KB limit used by ignoreBy(100)
        // and the large one well above it.
        assertTrue(small.length() < 100 * 1024 && large.length() > 500 * 1024);

        List<File> out = ImageCompressor.with(RuntimeEnvironment.getApplication())
                .load(Arrays.asList(small.getPath(), large.getPath()))
                .ignoreBy(100)
                .quality(60)
                .get();

        assertEquals(2, out.size());
        // The small input comes back as the same path, not a copy. File equality compares paths.
        assertEquals(small, out.get(0));
        assertNotEquals(large, out.get(1));
        assertTrue(out.get(1).length() < large.length());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the image header for its size, without decoding the pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(out.get(1).getPath(), bounds);
        assertEquals("a 2000 px long side is sampled by 2", 1000, bounds.outWidth);
    }

    @Test
    public void pngKeepsItsFormatOnlyWhenAlphaIsKept() throws IOException {
        File png = photo("pic.png", 400, 400, Bitmap.CompressFormat.PNG);

        // threshold(0) forces even this small file to be re-encoded, so the output format shows in
        // the file name.
        File kept = Compressor.with(RuntimeEnvironment.getApplication()).load(png.getPath())
                .threshold(0).setKeepAlpha(true).get().get(0);
        File jpeg = Compressor.with(RuntimeEnvironment.getApplication()).load(png.getPath())
                .threshold(0).get().get(0);

        assertTrue(kept.getName().endsWith(".png"));
        assertTrue(jpeg.getName().endsWith(".jpg"));
    }

    @Test(expected = IOException.class)
    public void aMissingInputFailsTheWholeBatch() throws IOException {
        ImageCompressor.with(RuntimeEnvironment.getApplication()).load("/no/such/file.jpg").get();
    }
}
