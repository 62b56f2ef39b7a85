package com.vivavideo.mobile.component.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * IVivaSharedPref on an app-private SharedPreferences file of the given name.
 */
public class VivaSharedPref implements IVivaSharedPref {
    private final SharedPreferences sp;

    private VivaSharedPref(SharedPreferences sp) {
        this.sp = sp;
    }

    public static IVivaSharedPref newInstance(Context context, String name) {
        return new VivaSharedPref(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    @Override
    public boolean contains(String key) {
        return sp.contains(key);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    @Override
    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    @Override
    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    @Override
    public void setInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    @Override
    public void setLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    @Override
    public void setString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
