package identifier;

import android.content.Context;

/**
 * The OAID comes from the phone makers' identifier service (MSA), which only some Chinese
 * phones carry; elsewhere it stays empty.
 */
public class OaidProvider {
    private static volatile String oaid = "";

    public static void init(Context context) {
        // No MSA identifier service on this platform: the OAID stays empty.
    }

    public static String getOaid() {
        return oaid;
    }
}
