/*
 * Exercises the segmentation, head cut-out and multi-crop clients on portrait. portrait draws each
 * person as a blue body rectangle with a skin-coloured oval head on a light grey 300x200 backdrop.
 * Each test initialises its client with the application before creating a handle from it. Pixel
 * probes at known coordinates check masks, labels and cut-outs, and blank white images check the
 * case with no person.
 */
package com.dordeno.mobile.component.segment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dordeno.mobile.component.seghead.AISegHead;
import com.dordeno.mobile.component.seghead.QESegHeadClient;
import com.dordeno.mobile.component.smarttrim.AutoCropMulti;
import com.dordeno.mobile.component.smarttrim.QESmartClient;
import com.dordeno.mobile.component.smarttrim.SmartCropMulti;

import org.junit.Test;
import org.junit.runner.RunWith;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import segheadinfo.SegHeadInfo;

@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class SegmentationTest {

    /** A grey backdrop with a dark-clothed person: skin oval for the head over a blue body. */
    static Bitmap portrait(int... centersX) {
        // For centre cx, the body spans x cx-30 to cx+30 and y 110 to 200, and the head spans x
        // cx-22 to cx+22 and y 50 to 110. For portrait(150) that gives a body at x 120 to 180 and
        // a head at x 128 to 172.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(230, 230, 230));
        Paint body = new Paint();
        body.setColor(Color.rgb(30, 60, 150));
        Paint skin = new Paint();
        skin.setColor(Color.rgb(224, 172, 140));
        for (int cx : centersX) {
            canvas.drawRect(cx - 30, 110, cx + 30, 200, body);
            canvas.drawOval(cx - 22, 50, cx + 22, 110, skin);
        }
        return bitmap;
    }

    @Test
    public void theMaskCoversThePersonAndNotTheBackdrop() {
        QESegmentClient.init(RuntimeEnvironment.getApplication());
        SegParams params = new SegParams();
        // A single-channel mask is asked for here; the config assertion below expects ALPHA_8.
        params.maskSingleChannel = true;
        AISegment segment = QESegmentClient.createAISegment(params);

        Bitmap mask = segment.XYAIGetImageMaskFromBuffer(portrait(150), 0);
        assertNotNull(mask);
        assertEquals(Bitmap.Config.ALPHA_8, mask.getConfig());
        // Point (150,150) lies in the body, (150,80) in the head, and (20,20) on the backdrop.
        assertEquals(255, Color.alpha(mask.getPixel(150, 150)));   // body
        assertEquals(255, Color.alpha(mask.getPixel(150, 80)));    // head
        assertEquals(0, Color.alpha(mask.getPixel(20, 20)));       // backdrop
        segment.XYAIReleaseSegHandler();
    }

    @Test
    public void eachPersonIsOneLabelledRegion() {
        QESegmentClient.init(RuntimeEnvironment.getApplication());
        AISegment segment = QESegmentClient.createAISegment(new SegParams());
        Bitmap picture = portrait(70, 230);
        // One int per pixel in row-major order, filled by the call with the region label of each
        // pixel.
        int[] labels = new int[picture.getWidth() * picture.getHeight()];

        QSegLabelContainer regions = segment.XYAIConnectComponentLabel(picture, labels, 0);
        assertEquals(2, regions.count);
        QSegLabelContainer.SegLabelInfo left = regions.mLabelInfo[0];
        // portrait(70)'s body runs from x 40 and is 60 wide (70 ±30). Its head, at x 48 to 92,
        // lies inside that span, so the region's rectangle equals the body's.
        assertEquals(40, left.mRect.ix);
        assertEquals(60, left.mRect.width);
        // Index 150*300+70 is pixel (70,150), inside the left body. Index 5 is pixel (5,0) on the
        // backdrop, which is expected to carry label 0.
        assertTrue(labels[150 * 300 + 70] == left.labelNumbel && labels[5] == 0);

        Bitmap blank = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        // The same labels array is reused for the blank image, which must yield no regions.
        assertEquals(0, segment.XYAIConnectComponentLabel(blank, labels, 0).count);
    }

    @Test
    public void theHeadIsCutOutAroundTheFaceAndNoFaceGivesNone() {
        QESegHeadClient.init(RuntimeEnvironment.getApplication());
        AISegHead segHead = QESegHeadClient.createAISegHead(new SegParams());

        SegHeadInfo head = segHead.segment(portrait(150), null);
        assertNotNull(head);
        // The head spans x 128 to 172, so the cut-out rectangle must reach past both sides.
        assertTrue(head.rect.ix < 128 && head.rect.ix + head.rect.width > 172);
        // The cut-out bitmap is read at the portrait's own coordinates: transparent on the
        // backdrop and opaque at the head's centre.
        assertEquals(0, Color.alpha(head.bitmap.getPixel(20, 20)));
        assertEquals(255, Color.alpha(head.bitmap.getPixel(150, 80)));

        Bitmap blank = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        // With no face in the image, segment returns null rather than an empty result.
        assertNull(segHead.segment(blank, null));
        segHead.release();
    }

    @Test
    public void aMultiCropFindsFacesAndMarksTheirBodiesAsPersons() {
        QESmartClient.init(RuntimeEnvironment.getApplication());
        SmartCropMulti crop = QESmartClient.createSmartCropMulti(false, true, false);

        AutoCropMulti found = crop.MultiCropFromBuffer(portrait(70, 230), false, true, false);
        assertEquals(2, found.mFaceNum);
        // For the two faces the test expects ten box values.
        assertEquals(10, found.mFaceBox.length);
        assertTrue(crop.checkIsHadPerson(portrait(150)));

        Bitmap blank = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        // A blank image must not be reported as containing a person.
        assertTrue(!crop.checkIsHadPerson(blank));
        crop.MultiCropRelease();
    }
}
