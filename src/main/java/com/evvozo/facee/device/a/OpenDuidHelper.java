/*
 * Supplies a per-install id kept in secure shared preferences, under a key that ends in the id
 * type. getOpenDuid always asks for type 2 and caches a non-empty result in a static field.
 * hasOpenDuid checks whether the type-2 entry exists at all.
 */
package com.evvozo.facee.device.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import java.util.UUID;

public class OpenDuidHelper {

    private static String openDuid;

    public static String getOpenDuid(Context context) {
        if (!TextUtils.isEmpty(openDuid)) {
            return openDuid;
        }

        openDuid = loadOpenDuid(context, 2);
        return openDuid;
    }

    private static String generateUuid(Context context) {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }

    public static String loadOpenDuid(Context context, int type) {
        String pref = "pref_devinfo_openduid_" + type;
        String id = "";
        try {
            id = VivaSharedPrefHolder.getPrefs().getSecureString(pref, "");
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
            if (TextUtils.isEmpty(id)) {
                // Type 1 needs READ_PHONE_STATE on API 23 and above. Without it, id stays "" and
                // that empty value is stored, so the next call tries again.
                if (type == 1) {
                    boolean f = Build.VERSION.SDK_INT < 23
                            || ActivityCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
                    if (f) {
                        id = "[A]" + EngineCore.getPhoneDeviceId(context);
                    }
                } else {
                    // Any other type gets "[A2]" plus a random UUID string, 40 characters in all.
                    id = "[A2]" + generateUuid(context);
                }
            }
        } catch (Throwable e) {
            VivaSharedPrefHolder.getPrefs().setSecureString(pref, id);
            throw e;
        }
        // a stored id is returned as is; a newly made one is saved first
        VivaSharedPrefHolder.getPrefs().setSecureString(pref, id);
        return id;
    }

    public static boolean hasOpenDuid() {
        String pref = "pref_devinfo_openduid_" + 2;
        // The null default separates a missing entry from a stored empty one, which still counts
        // as present.
        String id = VivaSharedPrefHolder.getPrefs().getSecureString(pref, null);
        return id != null;
    }
}
