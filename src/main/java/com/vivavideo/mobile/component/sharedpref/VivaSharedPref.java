/*
 * Implements IVivaSharedPref over one private SharedPreferences file per name. Plain values map
 * straight onto the SharedPreferences getters and editor. Secure strings are stored as AESUtil
 * cipher text and decrypted on read. A failure becomes the default on read, or a removed key on
 * write.
 */
package com.vivavideo.mobile.component.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivavideo.mobile.component.sharedpref.encrypt.AESUtil;

/**
 * A named SharedPreferences file behind IVivaSharedPref.
 */
public class VivaSharedPref implements IVivaSharedPref {
    private final Context context;
    private final SharedPreferences sp;

    private VivaSharedPref(Context context, String name) {
        // Keeps the application context when there is one, so the instance does not hold on to an
        // Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.sp = this.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static IVivaSharedPref newInstance(Context context, String name) {
        return new VivaSharedPref(context, name);
    }

    @Override public boolean contains(String key) { return sp.contains(key); }
    @Override public String getString(String key, String defValue) { return sp.getString(key, defValue); }
    /**
     * apply updates the in-memory map at once and writes to disk in the background, so a get right
     * afterwards already sees the value.
     */
    @Override public void setString(String key, String value) { sp.edit().putString(key, value).apply(); }
    @Override public int getInt(String key, int defValue) { return sp.getInt(key, defValue); }
    @Override public void setInt(String key, int value) { sp.edit().putInt(key, value).apply(); }
    @Override public long getLong(String key, long defValue) { return sp.getLong(key, defValue); }
    @Override public void setLong(String key, long value) { sp.edit().putLong(key, value).apply(); }
    @Override public boolean getBoolean(String key, boolean defValue) { return sp.getBoolean(key, defValue); }
    @Override public void setBoolean(String key, boolean value) { sp.edit().putBoolean(key, value).apply(); }
    @Override public void remove(String key) { sp.edit().remove(key).apply(); }

    @Override
    public String getSecureString(String key, String defValue) {
        String stored = sp.getString(key, null);
        // An absent key returns the default without touching the cipher.
        if (stored == null) return defValue;
        try {
            return AESUtil.getInstance(context).decrypt(stored);
        } catch (Exception e) {
            // Text that cannot be decrypted, such as a value not written by setSecureString,
            // yields the default.
            return defValue;
        }
    }

    @Override
    public void setSecureString(String key, String value) {
        try {
            // A null value is stored as null, which SharedPreferences treats as removing the key.
            sp.edit().putString(key, value == null ? null : AESUtil.getInstance(context).encrypt(value)).apply();
        } catch (Exception e) {
            // On an encryption error the key is cleared, so an older value cannot be read back.
            sp.edit().remove(key).apply();
        }
    }
}
