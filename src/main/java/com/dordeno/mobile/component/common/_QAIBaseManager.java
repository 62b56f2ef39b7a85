package com.dordeno.mobile.component.common;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import jallarix.jni.NativeLibraries;

/**
 * Shared base of the AI clients: the app context, the preferences and the native libraries.
 */
public class _QAIBaseManager {
    private static volatile Context appContext;
    private static final Set<String> loadedLibraries = Collections.synchronizedSet(new HashSet<>());

    public static synchronized void init(Context context) {
        if (appContext != null || context == null) {
            return;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AIPreferences.getInstance().init(appContext);
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Loads a JNI library once. Returns whether it is available.
     */
    public static boolean loadLibrary(String libName) {
        if (loadedLibraries.contains(libName)) {
            return true;
        }
        boolean loaded = NativeLibraries.load(libName);
        if (loaded) {
            loadedLibraries.add(libName);
        }
        return loaded;
    }
}
