/*
 * Runs QEFaceClient's landmark processor on synthetic pictures: skin-coloured ovals on a blue
 * background, drawn by picture. Each detecting test calls QEFaceClient.init, creates a processor
 * from a default AIFaceCfg, and releases it at the end. The checks cover the face count, one
 * face's rectangle, 106 keypoints stored as x,y pairs, a blank image giving a non-null result with
 * no faces, and detection after a sampled RGB_565 decode of a JPEG.
 */
package com.dordeno.mobile.component.facelandmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import stubs.junit.HostRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class FaceLandmarkTest {

    static Bitmap picture(int... ovalCentersX) {
        // The picture is 400x300. Each oval is 90 wide (cx ±45) and 120 tall (y 90 to 210), so
        // picture(200) spans x 155 to 245.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(40, 90, 160));
        Paint skin = new Paint();
        skin.setColor(Color.rgb(224, 172, 140));
        for (int cx : ovalCentersX) {
            canvas.drawOval(cx - 45, 90, cx + 45, 210, skin);
        }
        return bitmap;
    }

    @Test
    public void findsEachFaceAndNoneOnABlankImage() {
        QEFaceClient.init(RuntimeEnvironment.getApplication());
        FaceLandmarkProcessor processor = QEFaceClient.createAIFace(new AIFaceCfg());

        QFaceLandmarkInfo one = processor.detect(picture(200), true, false);
        assertEquals(1, one.faceCount);
        assertEquals(4, one.faceRect.length);
        // With the oval at x 155 to 245, the test accepts a value of 150 to 160 at index 0 and at
        // least 240 at index 2. The rectangle's contents go into the failure message.
        assertTrue(java.util.Arrays.toString(one.faceRect), one.faceRect[0] >= 150 && one.faceRect[0] <= 160 && one.faceRect[2] >= 240);
        // 106 keypoints, two coordinates each.
        assertEquals(106 * 2, one.faceKeyPoints.length);

        // Centres 100 and 300 give ovals at x 55 to 145 and 255 to 345, 110 px apart, so they must
        // be counted as two faces.
        assertEquals(2, processor.detect(picture(100, 300), true, false).faceCount);

        Bitmap blank = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        QFaceLandmarkInfo none = processor.detect(blank, true, false);
        assertNotNull(none);
        assertEquals(0, none.faceCount);
        processor.release();
    }

    /** The picker decodes photo files small (sampled, RGB_565) before the check. */
    @Test
    public void findsTheFaceInASampledJpegFile() throws Exception {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            picture(200).compress(Bitmap.CompressFormat.JPEG, 85, out);
        }
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        // Sampling by 2 decodes a 200x150 bitmap, in which the oval is 45x60. RGB_565 drops alpha,
        // and JPEG quality 85 softens the oval's edges.
        options.inSampleSize = 2;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap decoded = android.graphics.BitmapFactory.decodeFile(file.getPath(), options);

        QEFaceClient.init(RuntimeEnvironment.getApplication());
        FaceLandmarkProcessor processor = QEFaceClient.createAIFace(new AIFaceCfg());
        assertEquals(1, processor.detect(decoded, true, false).faceCount);
        processor.release();
    }

    /** The created handle names the model the client registered. */
    @Test
    public void handleUsesTheRegisteredModel() {
        QEFaceClient.init(RuntimeEnvironment.getApplication());
        // Only the ending of the path is checked, not where the model lives.
        assertTrue(QEFaceClient.getFaceModelPath().endsWith("face"));
    }
}
