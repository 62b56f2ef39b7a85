/*
 * Caches answers from the engine's HD support query, each in its own static Boolean where null
 * means not yet asked. isSupported and isHdSupportedCached keep separate caches of a nonzero test,
 * and isHdSupportedNow asks the engine on every call. is2KSupported and is4KSupported test for
 * exactly 4 and 8, and isHdCapable is true for exactly 2 or either of those.
 */
package com.dordeno.mobile.engine.clip.effect;

import com.dordeno.mobile.engine.EngineFacade;

import jallarix.engine.base.QUtils;

/**
 * Caches the engine's HD support flags.
 */
public class HdSupportCache {
    private static Boolean cachedSupported = null;

    public static Boolean isSupported() {
        if (cachedSupported != null) {
            return cachedSupported;
        }
        cachedSupported = queryHdSupport();
        return cachedSupported;
    }

    private static boolean queryHdSupport() {
        return QUtils.IsSupportHD(EngineFacade.getQEngine()) != 0;
    }

    private static Boolean cachedAnySupport = null;

    public static boolean isHdCapable() {
        if (cachedAnySupport != null) {
            return cachedAnySupport;
        }
        // Calls the 2K and 4K checks, which fill their own caches on first use.
        cachedAnySupport = (QUtils.IsSupportHD(EngineFacade.getQEngine()) == 2)
                || (is2KSupported()) || (is4KSupported());
        return cachedAnySupport;
    }

    private static Boolean cached2KSupport = null;

    public static boolean is2KSupported() {
        if (cached2KSupport != null) {
            return cached2KSupport;
        }
        cached2KSupport = QUtils.IsSupportHD(EngineFacade.getQEngine()) == 4;

        return cached2KSupport;
    }

    private static Boolean cached4KSupport = null;

    public static boolean is4KSupported() {
        if (cached4KSupport != null) {
            return cached4KSupport;
        }
        cached4KSupport = QUtils.IsSupportHD(EngineFacade.getQEngine()) == 8;
        return cached4KSupport;
    }

    private static Boolean cachedSupportFlag = null;
    public static boolean isHdSupportedCached() {
        if (cachedSupportFlag != null) {
            return cachedSupportFlag;
        }
        cachedSupportFlag = queryHdSupport();
        return cachedSupportFlag;
    }
    public static boolean isHdSupportedNow() {
        return QUtils.IsSupportHD(EngineFacade.getQEngine()) != 0;
    }

}
