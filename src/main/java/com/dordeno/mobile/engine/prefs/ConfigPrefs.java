/*
 * Keeps engine settings in the app's private SharedPreferences file, behind a lazily created
 * singleton. open(Context) must run first: until then preferences is null, every getter returns
 * its default and every put does nothing. The static helpers read and write fixed keys through the
 * instance, and the public instance methods all synchronize on it.
 */
package com.dordeno.mobile.engine.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述:SharePref配置参数读取存储
 */

public class ConfigPrefs {
    private static volatile ConfigPrefs instance;
    private boolean initialized = false;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;


    public static ConfigPrefs getInstance() {
        if (instance == null) {
            synchronized (ConfigPrefs.class) {
                if (instance == null) {
                    instance = new ConfigPrefs();
                }
            }
        }
        return instance;
    }

    public static int getSampleRate() {
        // Returns 0 when no rate has been stored or open has not run yet.
        return getInstance().getInt("pref_record_samplerate", 0);
    }

    public static void setSampleRate(int sampleRate) {
        getInstance().putInt("pref_record_samplerate", sampleRate);
    }

    public static boolean isEncodeEnabled() {
        return getInstance().getBoolean("pref_encode", false);
    }

    public static long getLastVersionCode() {
        return getInstance().getLong("lastVersionCode", 0L);
    }

    public static void setLastVersionCode(long versionCode) {
        getInstance().putLong("lastVersionCode", versionCode);
    }

    private void initPrefs(Context context) {
        // Only the first call, made while preferences is still missing, does any work, so later
        // open calls, even with another Context, keep the first file.
        if (this.preferences == null && !this.initialized) {
            // Mode 0 is Context.MODE_PRIVATE.
            this.preferences = context.getApplicationContext().getSharedPreferences("ve_config_sp", 0);
            if (this.preferences != null) {
                this.editor = this.preferences.edit();
                this.initialized = true;
            }
        }
    }

    public synchronized boolean open(Context context) {
        this.initPrefs(context);
        // Reports true even when no preferences object could be obtained.
        return true;
    }

    public synchronized boolean getBoolean(String key, boolean defValue) {
        if (this.preferences != null && key != null) {
            return this.preferences.getBoolean(key, defValue);
        } else {
            return defValue;
        }
    }

    public synchronized int getInt(String key, int defValue) {
        if (this.preferences != null && key != null) {
            return this.preferences.getInt(key, defValue);
        } else {
            return defValue;
        }
    }

    public synchronized long getLong(String key, long defValue) {
        if (this.preferences != null && key != null) {
            return this.preferences.getLong(key, defValue);
        } else {
            return defValue;
        }
    }

    public synchronized void putInt(String key, int value) {
        if (this.preferences != null && key != null) {
            SharedPreferences.Editor intEditor = this.preferences.edit();
            intEditor.putInt(key, value);
            // commit writes to disk synchronously on the calling thread before it returns.
            intEditor.commit();
        }
    }

    public synchronized void putLong(String key, long value) {
        if (this.preferences != null && key != null) {
            // Reuses the editor created in initPrefs instead of making a new one as putInt does;
            // both paths commit at once.
            this.editor.putLong(key, value);
            this.editor.commit();
        }
    }

    private ConfigPrefs() {
    }
}
