package packageinfo;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.List;

/** The installed packages, or an empty list when the package manager refuses. */
public final class PackageInfoUtil {
    private PackageInfoUtil() {
    }

    public static List<PackageInfo> getInstalledPackages(PackageManager pm, int flags) {
        try {
            return pm.getInstalledPackages(flags);
        } catch (RuntimeException e) {
            return Collections.emptyList();
        }
    }
}
