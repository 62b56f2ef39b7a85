/*
 * Lazily created singleton over one SharedPreferences file; until init gets a context, reads
 * return the default and writes are dropped.
 */
package com.dordeno.mobile.component.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value store of the AI components (model versions copied from the assets).
 */
public class AIPreferences {
    private static final String PREFS_NAME = "ai_component_prefs";
    private static volatile AIPreferences instance;
    private SharedPreferences prefs;

    private AIPreferences() {
    }

    /**
     * Double-checked locking; the volatile field makes the built instance visible to other
     * threads.
     */
    public static AIPreferences getInstance() {
        if (instance == null) {
            synchronized (AIPreferences.class) {
                if (instance == null) {
                    instance = new AIPreferences();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        // Only the first init with a context counts, and the application context is used so no
        // activity is held.
        if (prefs == null && context != null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    public int getInt(String key, int defValue) {
        return prefs == null ? defValue : prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        if (prefs != null) {
            // apply writes in the background.
            prefs.edit().putInt(key, value).apply();
        }
    }
}
