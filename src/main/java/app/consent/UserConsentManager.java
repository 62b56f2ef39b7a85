/*
 * Answers whether the user granted consent by reading a boolean, default false, from the consent
 * store under a key made from the package name plus an optional suffix. An init method must run
 * first, because both the key and the lookup use the saved context.
 */
package app.consent;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * 用户同意权限
 * see {@link UserConsentStore}
 */

public final class UserConsentManager {

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    private static String keySuffix;

    /** 查询是否同意权限 */
    public static boolean isConsentGranted() {
        return UserConsentStore.getInstance().getBoolean(appContext, buildKey(keySuffix), false);
    }

    private static String buildKey(String keySuffix) {
        // Package com.a.b with suffix _v2 gives user_consent_com.a.b_v2; a null suffix leaves just
        // the prefix and the package.
        String pkgNameDir = "user_consent_" + appContext.getPackageName();
        if (keySuffix != null) {
            return pkgNameDir + keySuffix;
        }
        return pkgNameDir;
    }

    /** 初始化 */
    public static void initialize(Context context) {
        initWithKeySuffix(context, null);
    }

    /**
     * 增加SharedPreferences key的后缀
     */
    public static void initWithKeySuffix(Context context, String keySuffix) {
        if (context == null) {
            throw new IllegalArgumentException(
                    "Context can't be null.");
        }
        UserConsentManager.appContext = context;
        UserConsentManager.keySuffix = keySuffix;
    }
}
