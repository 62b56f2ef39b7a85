/*
 * Lazily caches the screen density and locale from the engine's application Context. Both methods
 * are synchronized, so concurrent first calls do not race on the static fields.
 */
package com.dordeno.mobile.engine.constant;

import com.dordeno.mobile.engine.EngineFacade;

import java.util.Locale;

public class DisplayInfo {

    private static Locale locale;

    private static float density;

    public static synchronized float getDensity() {
        // 0 marks "not yet read". With no Context, 1.0 is returned without being stored, so a
        // later call tries again.
        if (density != 0.0f) {
            return density;
        }
        if (EngineFacade.getContext() == null) {
            return 1.0f;
        }
        density = EngineFacade.getContext().getResources().getDisplayMetrics().density;
        // A non-positive density is stored as 0, so this call returns 0 and the next call reads
        // the density again.
        if (density <= 0) {
            density = 0.0f;
        }
        return density;
    }

    /**
     * 也许获取不到的情况下会默认成中文
     */
    public static synchronized Locale getLocale() {
        // The locale is cached only once a Context exists; until then every call falls back
        // without storing anything.
        if (null == locale && EngineFacade.getContext() != null) {
            locale = EngineFacade.getContext().getResources().getConfiguration().locale;
        }
        return locale == null ? Locale.CHINESE : locale;
    }
}
