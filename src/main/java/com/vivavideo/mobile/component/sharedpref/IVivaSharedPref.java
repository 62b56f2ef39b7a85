package com.vivavideo.mobile.component.sharedpref;

/**
 * A named key-value store (one preferences file per name).
 */
public interface IVivaSharedPref {
    boolean contains(String key);

    boolean getBoolean(String key, boolean defValue);

    int getInt(String key, int defValue);

    long getLong(String key, long defValue);

    String getString(String key, String defValue);

    void setBoolean(String key, boolean value);

    void setInt(String key, int value);

    void setLong(String key, long value);

    void setString(String key, String value);
}
