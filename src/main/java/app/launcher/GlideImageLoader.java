package app.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.imageloader.ImageLoader;

import com.bumptech.glide.Glide;

/**
 * One shared loader; the private constructor makes getInstance the only way to obtain it.
 */
public class GlideImageLoader implements ImageLoader {

    private static GlideImageLoader sGlideImageLoader;

    private GlideImageLoader() {
    }

    public static GlideImageLoader getInstance() {
        // The lock is taken only while no instance exists; the inner check stops two racing
        // threads from each creating one.
        if (sGlideImageLoader == null) {
            synchronized (GlideImageLoader.class) {
                if (sGlideImageLoader == null) {
                    sGlideImageLoader = new GlideImageLoader();
                }
            }
        }
        return sGlideImageLoader;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull Uri fileUri, @NonNull ImageView view) {
        Glide.v(context).t(fileUri).H0(z3.c_2.k()).x0(view);
    }

    /**
     * Declares Exception, so decode failures reach the caller rather than being handled here.
     */
    @Override
    public Bitmap decodeThumbnail(@NonNull Context context, @NonNull Uri fileUri, int thumbWidth, int thumbHeight) throws Exception {
        return Glide.v(context).i().A0(fileUri).G0(thumbWidth, thumbHeight).get();
    }

    @Override
    public void loadAnimated(@NonNull Context context, @NonNull Uri fileUri, @NonNull ImageView view) {
        Glide.v(context).m().A0(fileUri).H0(z3.c_2.k()).x0(view);
    }

    @Override
    public void loadRounded(@NonNull Context context, @NonNull Uri fileUri, @NonNull ImageView view) {
        Glide.v(context).i().A0(fileUri).x0(view);
    }

}
