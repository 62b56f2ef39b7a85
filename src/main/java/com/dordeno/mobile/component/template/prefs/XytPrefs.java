/*
 * Lazily created singleton that stores two long version values in a private SharedPreferences
 * file. ensureInit must be called with a Context before use. Until then getLastVersion returns -1
 * and setLastVersion does nothing. The first successful init fixes the preferences for the
 * lifetime of the process.
 */
package com.dordeno.mobile.component.template.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class XytPrefs {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile XytPrefs instance = null;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private final String SP_NAME = "sp_qv_xyt";
    private final String LAST_XYT_APP_VERSION = "last_version";
    private final String LAST_XYT_APP_DEFALUT = "last_defalut_version";
    private boolean initialized = false;

    private XytPrefs(){

    }

    public static XytPrefs getInstance() {
        if (instance == null) {

            synchronized (XytPrefs.class){
                if (instance == null) {
                    instance = new XytPrefs();
                }
            }
        }
        return instance;
    }

    private void init(Context ct) {
        // Runs only once; later calls, even with another Context, keep the first preferences.
        if (prefs == null && !initialized) {
            prefs = ct.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            if (prefs != null) {
                editor = prefs.edit();
                initialized = true;
            }
        }
    }

    /**
     * 获取上一次记录分组转场和默认转场的版本
     * @param isDefault 传true获取默认转场最近一次的版本
     */
    public long getLastVersion(boolean isDefault){
        if(prefs == null){
            return -1;
        }

        // Each flag value selects its own key, so the default and non-default versions are tracked
        // independently; -1 means nothing was stored.
        String key = isDefault?LAST_XYT_APP_DEFALUT:LAST_XYT_APP_VERSION;
        return prefs.getLong(key,-1);
    }

    public void setLastVersion(boolean isDefault,long version){
        if(prefs == null){
            return ;
        }
        String key = isDefault?LAST_XYT_APP_DEFALUT:LAST_XYT_APP_VERSION;
        editor.putLong(key,version);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * Always returns true, whether or not the preferences could be opened.
     */
    public synchronized boolean ensureInit(Context ct) {
        init(ct);
        return true;
    }
}
