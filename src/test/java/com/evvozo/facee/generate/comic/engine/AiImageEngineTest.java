package com.evvozo.facee.generate.comic.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import com.dordeno.mobile.engine.EngineFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The editing engine as the app starts it: AiImageEngine.init reaches the editing engine and the AI clients; the
 * picker's face count then finds no face on a blank picture and one on a picture with one face,
 * and the landmark call counts no face on the blank one.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class AiImageEngineTest {

    private static File save(Context context, String name, Bitmap bitmap) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void initThenCountFaces() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AiImageEngine.INSTANCE.init(context);
        assertNotNull(EngineFacade.getQEngine());

        Bitmap blank = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        File blankFile = save(context, "blank.png", blank);
        assertEquals(0, AiImageEngine.INSTANCE.getFaceCountFromUri(context, Uri.fromFile(blankFile)));
        assertEquals(0, AiImageEngine.INSTANCE.detectFaceLandmarks(blankFile.getPath()).faceCount);

        Bitmap face = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(face);
        canvas.drawColor(Color.rgb(40, 90, 160));
        Paint skin = new Paint();
        skin.setColor(Color.rgb(224, 172, 140));
        canvas.drawOval(155, 90, 245, 210, skin);
        File faceFile = save(context, "face.png", face);
        assertEquals(1, AiImageEngine.INSTANCE.getFaceCountFromUri(context, Uri.fromFile(faceFile)));
    }
}
