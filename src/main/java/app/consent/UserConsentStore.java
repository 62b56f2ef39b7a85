package app.consent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Store class for retrieving user consent state from SharedPreferences
 */
@SuppressLint("ApplySharedPref")
public class UserConsentStore {
    /**
     * Created eagerly. It holds no state, so all callers share this single instance.
     */
    private static UserConsentStore instance = new UserConsentStore();

    private UserConsentStore() {
    }

    /** Get an instance of {@link UserConsentStore}. */
    public static UserConsentStore getInstance() {
        return instance;
    }

    /**
     * Returns the shared preferences file.
     */
    private SharedPreferences getPrefs(Context context) {
        // Every read opens the private "UserConsent" file by name.
        return context.getSharedPreferences("UserConsent", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        // Returns defaultValue when the key was never written.
        return getPrefs(context).getBoolean(key, defaultValue);
    }
}
