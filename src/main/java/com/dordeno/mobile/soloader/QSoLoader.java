/*
 * Loads a native library through the Play Core SplitInstallHelper.loadLibrary(Context, String)
 * method when reflection can find it, and through System.loadLibrary otherwise. The static
 * initializer resolves that method once into sLoadLibrary, and both loadLibrary overloads read it,
 * so the choice is fixed for the life of the class.
 */
package com.dordeno.mobile.soloader;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;


public final class QSoLoader {

    private static final Method sLoadLibrary;

    private static final String SPLIT_INSTALL_HELPER_CLASS = "com.google.android.play.core.splitinstall.SplitInstallHelper";

    static {
        Method loadLibraryMethod = null;
        try {
            Class<?> splitUtilClass = Class.forName(SPLIT_INSTALL_HELPER_CLASS);
            loadLibraryMethod = splitUtilClass.getDeclaredMethod("loadLibrary", Context.class, String.class);
            loadLibraryMethod.setAccessible(true);
        } catch (ClassNotFoundException ignored) {
            // Split install support is absent; fall back to System.loadLibrary
        } catch (NoSuchMethodException ignored) {
            // Split install support is absent; fall back to System.loadLibrary
        }
        sLoadLibrary = loadLibraryMethod;
    }

    public static void loadLibrary(Context context, String libName) {
        loadLibrary(context, libName, false);
    }

    public static void loadLibrary(Context context, String libName, boolean throwLinkError) {
        try {
            if (sLoadLibrary == null){
                System.loadLibrary(libName);
            } else {
                sLoadLibrary.invoke(null, context, libName);
            }
        } catch (Throwable throwable) {
            // Reflection wraps the helper's exceptions in InvocationTargetException, so the cause
            // is unwrapped first and an UnsatisfiedLinkError thrown inside the helper can still be
            // recognised below.
            if (throwable instanceof InvocationTargetException && throwable.getCause() != null) {
                throwable = throwable.getCause();
            }
            // A link error is rethrown only when throwLinkError is true; any other failure is only
            // printed, and the call then returns normally.
            if (throwLinkError && throwable instanceof UnsatisfiedLinkError) {
                throw (UnsatisfiedLinkError) throwable;
            }
            throwable.printStackTrace();
        }
    }
}
