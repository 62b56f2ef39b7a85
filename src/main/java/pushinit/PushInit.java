package pushinit;

import android.content.Context;
import pushclient.PushStorage;

/** Runs from PushInitProvider before Application.onCreate: gives the push module its context. */
public final class PushInit {
    private PushInit() {
    }

    public static void init(Context context) {
        PushStorage.init(context);
    }
}
