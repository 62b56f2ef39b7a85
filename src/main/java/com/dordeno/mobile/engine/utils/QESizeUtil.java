/*
 * Computes video and stream dimensions as VeMSize values. It aligns sizes to multiples of 4 or 16,
 * fits a source aspect ratio inside or around a target box, picks preset stream sizes, and shrinks
 * large frames to thumbnail size. calcAlignValue underlies the alignment helpers. getTargetFitSize
 * chains getFitInSize with calc16ByteAlignSize, swapping width and height around them for portrait
 * input. Several presets pick their result from the shared OUTPUT_SIZE constants, and some read
 * global switches from EngineFacade or HdSupportCache.
 */
package com.dordeno.mobile.engine.utils;

import com.dordeno.mobile.engine.EngineFacade;
import com.dordeno.mobile.engine.clip.effect.HdSupportCache;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.keep.Keep;

@Keep
public class QESizeUtil {

    public static final String TAG = "QESizeUtil";

    public static final VeMSize OUTPUT_SIZE_VGA = new VeMSize(640, 480);
    public static final VeMSize OUTPUT_SIZE_QVGA = new VeMSize(320, 240);
    //获得16位对齐的尺寸为[n * 16, m * 16]
    public static VeMSize calc16ByteAlignSize(VeMSize orgSize) {
        if (null != orgSize) {
            orgSize.width = calcAlignValue(orgSize.width, EngineFacade.isCancel16Align() ? 4 : 16);
            orgSize.height = calcAlignValue(orgSize.height, !EngineFacade.isCancel16Align() ? 16 : 4);
        }

        return orgSize;
    }

    /**
     * Rounds num to the nearest multiple of byteAlign, with halves going up. With 16, 721 gives
     * (721+8)/16*16 = 720 and 728 gives 736. A byteAlign of 0 or less returns num unchanged.
     */
    public static int calcAlignValue(int num, int byteAlign) {
        if (byteAlign <= 0) {
            return num;
        }
        int halfByte = byteAlign / 2;
        return ((num + halfByte) / byteAlign) * byteAlign;
    }

    //默认的640x480尺寸
    public static VeMSize calcMVStreamSize() {
        VeMSize streamSize = new VeMSize();
        streamSize.width = 640;
        streamSize.height = 640 * 3 / 4;
        return streamSize;
    }

    //画中画输出尺寸
    public static VeMSize calcPIPStreamSize(int ratio) {
        VeMSize streamSize = new VeMSize();

        // The flags are read from the shared constants. As initialised, OUTPUT_SIZE_QVGA is
        // 320x240 and OUTPUT_SIZE_VGA is 640x480, so the second branch applies and the result is
        // 640x360.
        boolean bIsVGASize = (OUTPUT_SIZE_QVGA.width == 640) && (OUTPUT_SIZE_QVGA.height == 480);
        boolean bIsQVGASize = (OUTPUT_SIZE_VGA.width == 640) && (OUTPUT_SIZE_VGA.height == 480);
        if (bIsVGASize) {
            streamSize.width = 320;
            streamSize.height = 180;
        } else if (bIsQVGASize) {
            streamSize.width = 640;
            streamSize.height = 360;
        } else {
            streamSize.width = 1280;
            streamSize.height = 720;
        }
        return streamSize;
    }

    //检测两个尺寸是否改变了
    public static boolean checkSizeChange(VeMSize orgSize, VeMSize newSize) {
        // A null on either side counts as a change, so only two non-null sizes with equal width
        // and height return false.
        return newSize == null || orgSize == null || orgSize.width != newSize.width || orgSize.height != newSize.height;
    }

    public static VeMSize getDeviceFitVideoResolution4Vertical() {
        VeMSize size = new VeMSize();

        // Same flag test as calcPIPStreamSize, so with the constants as initialised the result is
        // 480x480.
        boolean bIsVGASize = (OUTPUT_SIZE_QVGA.width == 640) && (OUTPUT_SIZE_QVGA.height == 480);
        boolean bIsQVGASize = (OUTPUT_SIZE_VGA.width == 640) && (OUTPUT_SIZE_VGA.height == 480);
        if (bIsVGASize) {
            size.width = 240;
            size.height = 240;
        } else if (bIsQVGASize) {
            size.width = 480;
            size.height = 480;
        } else {
            size.width = 720;
            size.height = 720;
        }

        return size;
    }

    /**
     * Find a video size that match the screen ratio and size.
     *
     * @param srcSize - original size
     * @param dstSize - Dimensions to match.
     * @return video size that match the screen ratio and size.
     */
    public static VeMSize getFitInSize(VeMSize srcSize, VeMSize dstSize) {
        // A null argument returns srcSize itself, which may be null, and a zero dimension on
        // either side returns a new 640x480 copied from OUTPUT_SIZE_VGA.
        if (srcSize == null || dstSize == null) {
            return srcSize;
        }
        if (0 == srcSize.width || 0 == srcSize.height || 0 == dstSize.width || 0 == dstSize.height) {
            return new VeMSize(OUTPUT_SIZE_VGA.width, OUTPUT_SIZE_VGA.height);
        }

        int w_dst, h_dst, w_src, h_src;

        w_dst = dstSize.width;
        h_dst = dstSize.height;

        w_src = srcSize.width;
        h_src = srcSize.height;

        // Keeps the source ratio and fits inside the target, using integer division. For src
        // 1920x1080 into dst 720x1280, height 1280 needs width 1920*1280/1080 = 2275, which is too
        // wide. So width becomes 720 and height 1080*720/1920 = 405.
        int w_capture_adapt = w_src * h_dst / h_src;
        int h_capture_adapt = h_dst;

        if (w_capture_adapt > w_dst) {
            w_capture_adapt = w_dst;
            h_capture_adapt = h_src * w_dst / w_src;
        }

        return new VeMSize(w_capture_adapt, h_capture_adapt);
    }

    /**
     * 输出尺寸
     *
     * @param dstSize : 期望尺寸
     */
    public static VeMSize getFitOutSize(VeMSize srcSize, VeMSize dstSize) {
        if (srcSize == null || dstSize == null) {
            return srcSize;
        }
        if (0 == srcSize.width || 0 == srcSize.height || 0 == dstSize.width || 0 == dstSize.height) {
            return new VeMSize(OUTPUT_SIZE_VGA.width, OUTPUT_SIZE_VGA.height);
        }

        int w_dst = dstSize.width;
        int h_dst = dstSize.height;

        int w_src = srcSize.width;
        int h_src = srcSize.height;

        // Here the result covers dstSize instead: one side equals the target and the other reaches
        // or exceeds it. With src 1920x1080 and dst 1280x540, width 960 is too narrow, so width
        // becomes 1280 and height 1080*1280/1920 = 720.
        int w_capture_adapt = w_src * h_dst / h_src;
        int h_capture_adapt = h_dst;

        if (w_capture_adapt < w_dst) {
            w_capture_adapt = w_dst;
            h_capture_adapt = h_src * w_dst / w_src;
        }

        return new VeMSize(w_capture_adapt, h_capture_adapt);
    }

    /**
     * Empty only when the size is null or both sides are 0, while isContainEmpty treats a single
     * zero side as empty too.
     */
    public static boolean isEmpty(VeMSize mSize) {
        return mSize == null || (mSize.width == 0 && mSize.height == 0);
    }

    public static boolean isContainEmpty(VeMSize mSize) {
        return mSize == null || mSize.width == 0 || mSize.height == 0;
    }

    /**
     * Takes the shorter side, adds 8 and rounds to the nearest multiple of 4. For 720x1280 this
     * gives 728, and null gives 8.
     */
    public static int getSizeShortWH(VeMSize streamSize) {
        int shortWH = 0;
        if (streamSize != null) {
            shortWH = streamSize.height > streamSize.width ? streamSize.width : streamSize.height;
        }
        shortWH += 8;
        return calcAlignValue(shortWH, 4);
    }

    /**
     * 取流尺寸的上限
     */
    public static VeMSize getLimitStreamSize() {
        // 对于HD设备，放大到1920输出；否则输出1080
        return HdSupportCache.isHdCapable() ? new VeMSize(1920, 1920) : new VeMSize(1080, 1080);
    }

    public static VeMSize getRationalOutputVideoSizeLimitaion() {
        VeMSize size = new VeMSize();

        // Same flag test again, which with the constants as initialised yields 640x480.
        final boolean bIsVGASize = (OUTPUT_SIZE_QVGA.width == 640) && (OUTPUT_SIZE_QVGA.height == 480);
        final boolean bIsQVGASize = (OUTPUT_SIZE_VGA.width == 640) && (OUTPUT_SIZE_VGA.height == 480);
        if (bIsVGASize) {
            size.width = 320;
            size.height = 240;
        } else if (bIsQVGASize) {
            size.width = 640;
            size.height = 480;
        } else {
            size.width = 1280;
            size.height = 720;
        }

        return size;
    }

    /**
     * Pixel-area cap of 409,600 for thumbnails.
     */
    private static final int MAX_THUMBNAIL_SIZE = 640 * 640;

    /**
     * Tries divisors 1, 2, 3 and so on for both sides until the area fits MAX_THUMBNAIL_SIZE, then
     * rounds each side down to a multiple of 4. For 1920x1080, divisor 2 gives 960x540 = 518,400,
     * still too large, and divisor 3 gives 640x360, which is returned.
     */
    public static VeMSize getSupportedThumbnailSize(int width, int height) {
        int sampleSize = 1;
        while (true) {
            int thumbnailWidth = width / sampleSize;
            int thumbnailHeight = height / sampleSize;

            if (thumbnailWidth * thumbnailHeight <= MAX_THUMBNAIL_SIZE) {
                //小图尺寸做一下4的倍数对齐
                return new VeMSize((thumbnailWidth >> 2) << 2, (thumbnailHeight >> 2) << 2);
            }
            sampleSize++;
        }
    }

    /**
     * 获取横竖方向匹配Engine支持的播放分辨率
     */
    public static VeMSize getTargetFitSize(VeMSize srcFitSize, VeMSize keepSize) {
        // 如果该参数置为空，则不处理
        if (srcFitSize == null) {
            return null;
        }
        int width = srcFitSize.width;
        int height = srcFitSize.height;

        // 记录原始尺寸是竖屏还是横屏
        boolean isLandscape = (width > height);

        // Portrait sizes are fitted with their sides swapped and are swapped back afterwards. For
        // 1080x1920 with keepSize 1280x720, the fit runs on 1920x1080 and gives 1280x720, which
        // 16-alignment leaves unchanged, and the result is 720x1280.
        if (isLandscape) {
            // 横屏，则进行常规操作
            srcFitSize = getFitInSize(new VeMSize(width, height), keepSize);
        } else {
            // 竖屏，则反过来操作在恢复
            srcFitSize = getFitInSize(new VeMSize(height, width), keepSize);
        }
        // 分辨率16的位对齐
        calc16ByteAlignSize(srcFitSize);
        srcFitSize = calc16ByteAlignSize(srcFitSize);

        if (srcFitSize != null) {
            if (!isLandscape) {
                // 竖屏，则恢复原来的宽高方向
                int temp = srcFitSize.width;
                srcFitSize.width = srcFitSize.height;
                srcFitSize.height = temp;
            }
        }

        return srcFitSize;

    }
}
