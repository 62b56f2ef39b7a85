package deviceinfo;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class AlbumNameProvider {
    /**
     * The names of the folders in the device's DCIM album, comma separated ("" when none).
     */
    public static String getAlbumName(Context context) {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File[] dirs = dcim == null ? null : dcim.listFiles(File::isDirectory);
        if (dirs == null) return "";
        StringBuilder sb = new StringBuilder();
        for (File dir : dirs) {
            if (sb.length() > 0) sb.append(',');
            sb.append(dir.getName());
        }
        return sb.toString();
    }
}
