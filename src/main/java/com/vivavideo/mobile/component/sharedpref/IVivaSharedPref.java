/*
 * Contract of a key-value store: typed getters that fall back to a default, matching setters, an
 * encrypted string pair, and removal by key.
 */
package com.vivavideo.mobile.component.sharedpref;

public interface IVivaSharedPref {
    boolean contains(String key);

    String getString(String key, String defValue);

    void setString(String key, String value);

    int getInt(String key, int defValue);

    void setInt(String key, int value);

    long getLong(String key, long defValue);

    void setLong(String key, long value);

    boolean getBoolean(String key, boolean defValue);

    void setBoolean(String key, boolean value);

    /**
     * Stored encrypted with AESUtil.
     */
    String getSecureString(String key, String defValue);

    void setSecureString(String key, String value);

    void remove(String key);
}
