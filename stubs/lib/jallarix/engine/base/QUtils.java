package jallarix.engine.base;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.QUtils: not the real SDK.
 */
public class QUtils {
    public static final int LAYOUT_SQUARE = 1;
    public static final int LAYOUT_LANDSCAPE = 2;
    public static final int LAYOUT_PORTRAIT = 4;

    public static final int ERR_NO_CAP_FILE = 0x8000_8001;

    /** The layout of a frame: square, landscape or portrait. */
    public static int getLayoutMode(int width, int height) {
        if (width == height) {
            return LAYOUT_SQUARE;
        }
        return width > height ? LAYOUT_LANDSCAPE : LAYOUT_PORTRAIT;
    }

    /**
     * Reads a hardware codec capability file: lines "dec: n n ...", "enc: true false ...",
     * "formats: n n ...", "version: n", "beta: true|false". Missing values stay 0/false; a missing
     * file is an error.
     */
    public static int getHWCodecCap(String path, int[] dec, boolean[] enc, int[] formats, byte[] customParam,
                                    int[] version, boolean[] beta) {
        if (path == null || !new File(path).isFile()) {
            return ERR_NO_CAP_FILE;
        }
        try {
            for (String line : Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8)) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String[] values = line.substring(colon + 1).trim().split("\\s+");
                for (int i = 0; i < values.length; i++) {
                    if (values[i].isEmpty()) {
                        continue;
                    }
                    if (key.equals("dec") && i < dec.length) {
                        dec[i] = Integer.parseInt(values[i]);
                    } else if (key.equals("enc") && i < enc.length) {
                        enc[i] = Boolean.parseBoolean(values[i]);
                    } else if (key.equals("formats") && i < formats.length) {
                        formats[i] = Integer.parseInt(values[i]);
                    } else if (key.equals("version") && i < version.length) {
                        version[i] = Integer.parseInt(values[i]);
                    } else if (key.equals("beta") && i < beta.length) {
                        beta[i] = Boolean.parseBoolean(values[i]);
                    }
                }
            }
            return 0;
        } catch (Exception e) {
            return ERR_NO_CAP_FILE;
        }
    }
}
