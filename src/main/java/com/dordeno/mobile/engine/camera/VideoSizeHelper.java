/*
 * Chooses the default recording size from the hardware decode capability that QUtils reports, and
 * from a cached HD-support flag. The capability is queried once and kept in a static field.
 * Landscape and portrait use the same tiers with width and height swapped.
 */
package com.dordeno.mobile.engine.camera;

import com.dordeno.mobile.engine.EngineFacade;
import com.dordeno.mobile.engine.clip.effect.HdSupportCache;
import com.dordeno.mobile.engine.entity.VeMSize;

import jallarix.engine.base.QUtils;

class VideoSizeHelper {

    /**
     * Null means not yet known. If the query throws, it stays null, so the next call queries
     * again.
     */
    private static Integer cachedHwDecCap = null;

    private static int queryHwDecCap() {
        if (null != cachedHwDecCap) {
            return cachedHwDecCap;
        }
        try {
            cachedHwDecCap = QUtils.QueryHWDecCap(EngineFacade.getQEngine(), 4, 1080, 1920, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // When the query fails, 3 is used as the capability, which picks the middle tier (854x480
        // or 480x854).
        return (null == cachedHwDecCap ? 3 : cachedHwDecCap);
    }

    static VeMSize sizeFor(boolean portrait) {
        return portrait ? portraitSize() : landscapeSize();
    }

    private static VeMSize landscapeSize() {
        int width;
        int height;
        VeMSize videoSize = new VeMSize();
        int decCap = queryHwDecCap();
        // Capability 5 or more gives 1280x720 when HD is supported, else 960x544. Capability 3 or
        // 4 gives 854x480. Anything lower gives 640x360.
        if (decCap >= 5) {
            if (HdSupportCache.isHdSupportedCached()) {
                width = 1280;
                height = 720;
            } else {
                width = 960;
                height = 544;
            }
        } else if (decCap >= 3) {
            width = 854;
            height = 480;
        } else {
            width = 640;
            height = 360;
        }
        videoSize.width = width;
        videoSize.height = height;
        return videoSize;
    }

    private static VeMSize portraitSize() {
        int width;
        int height;
        VeMSize videoSize = new VeMSize();
        int decCap = queryHwDecCap();
        // Same tiers as the landscape size, with width and height swapped; for example, capability
        // 5 with HD gives 720x1280.
        if (decCap >= 5) {
            if (HdSupportCache.isHdSupportedCached()) {
                width = 720;
                height = 1280;
            } else {
                width = 544;
                height = 960;
            }
        } else if (decCap >= 3) {
            width = 480;
            height = 854;
        } else {
            width = 360;
            height = 640;
        }
        videoSize.width = width;
        videoSize.height = height;
        return videoSize;
    }

}
