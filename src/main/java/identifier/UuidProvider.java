/*
 * Returns one random UUID per install: first the static copy, then the one saved under "uuid" in
 * the "device_uuid" preferences, otherwise a new one that is saved there.
 */
package identifier;

import android.content.Context;

import com.vivavideo.mobile.component.sharedpref.IVivaSharedPref;
import com.vivavideo.mobile.component.sharedpref.VivaSharedPref;

import java.util.UUID;

/**
 * A random id made once per install and kept.
 */
public class UuidProvider {
    private static volatile String uuid;

    /**
     * Synchronized, so two first callers cannot generate and save different ids.
     */
    public static synchronized String getUuid(Context context) {
        if (uuid != null) return uuid;
        IVivaSharedPref pref = VivaSharedPref.newInstance(context, "device_uuid");
        uuid = pref.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            pref.setString("uuid", uuid);
        }
        return uuid;
    }
}
