package app.payment;

import android.content.Context;

/**
 * What a pay client is started with.
 */
public class GoogleIapConfig {
    private final Context context;

    public GoogleIapConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
