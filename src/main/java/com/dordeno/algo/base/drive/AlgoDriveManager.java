/*
 * Loads the xydrive native library through QSoLoader once; the flag is set only after loading
 * returns, so a load that throws is retried on the next init call.
 */
package com.dordeno.algo.base.drive;

import android.content.Context;

import com.dordeno.mobile.soloader.QSoLoader;

public class AlgoDriveManager {
    private static volatile boolean inited = false;
    public static void init(Context context){
        if (!inited) {
            loadLibrary(context);
            inited = true;
        }
    }

    private static void loadLibrary(Context context){
        QSoLoader.loadLibrary(context, "xydrive");
    }
}
