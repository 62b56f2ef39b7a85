package files;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * File housekeeping for app.launcher.ImageUtils.
 */
public class FileUtils {

    /** Deletes the files and has the media scanner drop them from the gallery. */
    public static void deleteFiles(Context context, File... files) {
        if (files == null || files.length == 0) {
            return;
        }
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
            files[i].delete();
        }
        MediaScannerConnection.scanFile(context, paths, null, null);
    }
}
