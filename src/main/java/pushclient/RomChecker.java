package pushclient;

import android.os.Build;
import java.util.Locale;

/** Which phone maker's system this is, read from the build's manufacturer and brand. */
public final class RomChecker {
    private RomChecker() {
    }

    public static boolean matches(String[] aliases) {
        String maker = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ROOT);
        for (String alias : aliases) {
            for (String word : maker.split(" ")) {
                if (word.equals(alias)) return true;
            }
        }
        return false;
    }

    /** Huawei's own system, which its push service needs. */
    public static boolean isEmui() {
        return Build.DISPLAY != null && Build.DISPLAY.toUpperCase(Locale.ROOT).contains("EMUI");
    }
}
