package payapi;

import android.content.Context;

/**
 * Hands a signing request the pay server returned to the pay app's SDK, or hears that getting it
 * failed.
 */
public interface PaySignCallback {
    void handleError(Throwable throwable);

    void signToSdk(Context context, String signData, String extra);
}
