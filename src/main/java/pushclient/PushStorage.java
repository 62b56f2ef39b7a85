/*
 * Opens the "push_storage" preferences lazily, with the application context that init stored.
 * Every later pref() call returns that same instance.
 */
package pushclient;

import android.content.Context;
import com.vivavideo.mobile.component.sharedpref.IVivaSharedPref;
import com.vivavideo.mobile.component.sharedpref.VivaSharedPref;

/** The push module's own preferences (seen messages, last token report). */
public final class PushStorage {
    private static volatile IVivaSharedPref pref;
    private static Context appContext;

    private PushStorage() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static IVivaSharedPref pref() {
        if (pref == null) {
            synchronized (PushStorage.class) {
                // The second null check inside the lock, together with the volatile field, makes
                // concurrent first calls create only one instance.
                if (pref == null) pref = VivaSharedPref.newInstance(appContext, "push_storage");
            }
        }
        return pref;
    }
}
