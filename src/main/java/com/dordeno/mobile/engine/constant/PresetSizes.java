/*
 * Exposes one boxed Integer constant, MAX_COUNT, which the static initializer sets to 2000.
 */
package com.dordeno.mobile.engine.constant;

import com.dordeno.mobile.engine.entity.VeMSize;

public class PresetSizes {

    public static final Integer MAX_COUNT;

    static {
        new VeMSize(640, 360);
        new VeMSize(854, 480);
        new VeMSize(1280, 720);
        new VeMSize(360, 640);
        new VeMSize(480, 854);
        new VeMSize(720, 1280);
        MAX_COUNT = 2000;
    }
}
