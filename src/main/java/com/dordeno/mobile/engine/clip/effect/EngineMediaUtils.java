/*
 * Media helpers around the engine: they count CPU cores, build QVideoImportParam objects, ask the
 * engine whether a file needs transcoding, compute output sizes and load a single file into a
 * QStoryboard. getVideoSize and calcExportVideoFormat share one pattern. Each checks that the file
 * is editable, opens a QClip, releases it with unInit, then queries transcoding through an import
 * param from buildImportParam. The size helpers work on VeMSize and pass results through
 * QESizeUtil alignment with the value 4. Failures are reported through fallback values such as 2,
 * an empty size or null rather than exceptions.
 */
package com.dordeno.mobile.engine.clip.effect;

import android.graphics.RectF;
import android.os.Build;

import com.dordeno.mobile.engine.EngineFacade;
import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.prefs.ConfigPrefs;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.utils.FileUtil;
import com.dordeno.mobile.engine.utils.MediaFileUtils;
import com.dordeno.mobile.engine.utils.QESizeUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

import jallarix.engine.base.QRange;
import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoImportParam;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QRect;

public class EngineMediaUtils {
    /**
     * Counts entries in the sysfs cpu directory whose names are cpu followed by one digit; if the
     * listing returns null or throws, 1 is returned.
     */
    private static int getCpuCoreCount() {
        int mCPUCoreCount = 1;
        try {
            class CpuDirFilter implements FileFilter {
                @Override
                public boolean accept(File pathname) {
                    String path = pathname.getName();
                    if (Pattern.matches("cpu[0-9]", path)) {
                        return true;
                    }
                    return false;
                }
            }
            File[] files = new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter());
            mCPUCoreCount = files == null ? mCPUCoreCount : files.length;
        } catch (Exception e) {
            QELogger.e("XYSDKUtil", "CPU Count: Failed.");
            e.printStackTrace();
        }
        return mCPUCoreCount;
    }

    /**
     * Returns 2 when the file is not editable, no clip can be made or the engine gives no import
     * format; otherwise it returns the format's mVideoFormat.
     */
    public static int calcExportVideoFormat(String strFilePath) {
        int modeType = 2;
        int result = MediaFileUtils.checkFileEditAble(strFilePath);
        if (result != 0) {
            return modeType;
        }

        QClip clip = ClipDao.createClip(strFilePath);
        if (clip == null) {
            return modeType;
        }
        int[] retTranscode = new int[1];
        QVideoImportParam importParam = buildImportParam(strFilePath, false, false, false);
        // IsNeedTranscode runs inside the log message and is what fills retTranscode, so removing
        // this log line would leave retTranscode[0] at 0.
        QELogger.d("XYSDKUtil", "calcExportVideoFormat bNeedTranscode = "
                + QUtils.IsNeedTranscode(EngineFacade.getQEngine(), importParam, retTranscode));
        QUtils.QVideoImportFormat transFormat = QUtils.TransformVImportFormat(retTranscode[0]);
        if (transFormat != null) {
            modeType = transFormat.mVideoFormat;
        }
        clip.unInit();
        return modeType;
    }

    /**
     * Falls back to srcSize itself when fitAspectSize rejects the input, that is when either size
     * is null or has a non-positive side.
     */
    public static VeMSize getFitSize(VeMSize dstSize, VeMSize srcSize) {
        VeMSize size = fitAspectSize(dstSize, srcSize);
        if (size != null) {
            return size;
        }
        return srcSize;
    }

    /**
     * When bForceSupport is true, the caller's inSize is swapped in place and stays swapped after
     * the call.
     */
    public static VeMSize calcFitSize(VeMSize limitsize, VeMSize inSize, boolean bForceSupport) {
        if (bForceSupport) {
            swapSize(inSize);
        }
        VeMSize fixSize = QESizeUtil.getTargetFitSize(new VeMSize(inSize.width, inSize.height), limitsize);
        VeMSize retFixSize = new VeMSize(fixSize.width, fixSize.height);
        // If the fitted size has more pixels than the input, the input's own dimensions, aligned
        // with 4, are used instead, so the result does not take the larger fitted size.
        if ((fixSize.width * fixSize.height) > (inSize.width * inSize.height)) {
            retFixSize.width = QESizeUtil.calcAlignValue(inSize.width, 4);
            retFixSize.height = QESizeUtil.calcAlignValue(inSize.height, 4);
        }

        return retFixSize;
    }

    /**
     * bHWFlag sets both the hardware encode and decode flags; the CPU count is read from the file
     * system on every call.
     */
    public static QVideoImportParam buildImportParam(String strFilePath, boolean bPIPFlag, boolean bReverse, boolean bHWFlag) {
        QVideoImportParam importParam = new QVideoImportParam();
        importParam.setFilePath(strFilePath);
        importParam.setPIPFlag(bPIPFlag);
        importParam.setHWEncFlag(bHWFlag);
        importParam.setHWDecFlag(bHWFlag);
        importParam.setCPUNum(getCpuCoreCount());
        importParam.setReverseFlag(bReverse);
        importParam.setHDOutputFlag(HdSupportCache.isHdCapable());
        return importParam;
    }

    /**
     * Steps run in order: file and duration checks, clip creation and properties, storyboard init,
     * trim, then insert. Every failure after the clip exists releases the clip, and once the
     * storyboard exists it is released too, before null is returned. On success the clip is left
     * initialized after being added to the returned storyboard.
     */
    private static QStoryboard prepareStoryboard(String strFilePath, QRange qRange, boolean isDefaultPanZoom, boolean setCrop, RectF rtCrop) {
        QELogger.d("XYSDKUtil", "prepareStoryBoardFromFile");
        if (!FileUtil.fileExists(strFilePath))
            return null;

        int duration = MediaFileUtils.getVideoInfo(strFilePath).duration;
        if (duration <= 0) {
            QELogger.e("XYSDKUtil", "prepareStoryBoardFromFile duration is 0");
            return null;
        }

        QClip clip = ClipDao.createClip(strFilePath);
        if (clip == null) {
            QELogger.e("XYSDKUtil", "prepareStoryBoardFromFile clip is null");
            return null;
        }

        if (isDefaultPanZoom) {
            ClipUtils.setClipFlag(clip, -1);
        }

        // The crop is applied only when setCrop is true and rtCrop is non-null; float edges are
        // truncated to ints.
        if (setCrop && rtCrop != null) {
            QRect cropRegion = new QRect((int) rtCrop.left, (int) rtCrop.top, (int) rtCrop.right, (int) rtCrop.bottom);
            clip.setProperty(12314, cropRegion);
        }

        if (qRange != null) {
            int errCode = clip.setProperty(12318, qRange);
            if (errCode != 0) {
                QELogger.e("XYSDKUtil", "prepareStoryBoardFromFile setSrc Fail:" + errCode);
                clip.unInit();
                return null;
            }
            // When a range is given, its value at index 1 replaces the file duration as the end
            // used for the trim below.
            duration = qRange.get(1);
        }

        int errCode = clip.setProperty(12321, Boolean.TRUE);
        if (errCode != 0) {
            QELogger.e("XYSDKUtil", "prepareStoryBoardFromFile setPanZoom Fail:" + errCode);
            clip.unInit();
            return null;
        }

        QStoryboard storyboard = new QStoryboard();
        errCode = storyboard.init(EngineFacade.getQEngine(), null);
        if (errCode != 0) {
            QELogger.e("XYSDKUtil", "prepareStoryBoardFromFile storyboard.init Fail:" + errCode);
            storyboard.unInit();
            clip.unInit();
            return null;
        }

        // The trim spans 0 to duration, which is either the file's duration or the range value set
        // above.
        QRange qStoryboardTrim = new QRange();
        qStoryboardTrim.set(0, 0);
        qStoryboardTrim.set(1, duration - 0);

        errCode = clip.setProperty(12292, qStoryboardTrim);
        if (errCode != 0) {
            QELogger.e("XYSDKUtil", "prepareStoryBoardFromFile setTrim Fail:" + errCode);
            storyboard.unInit();
            clip.unInit();
            return null;
        }

        errCode = ClipUtils.addClipToStoryboard(storyboard, clip, 0);
        if (errCode != 0) {
            QELogger.e("XYSDKUtil", "prepareStoryBoardFromFile insertClip Fail:" + errCode);
            storyboard.unInit();
            clip.unInit();
            return null;
        }
        return storyboard;
    }

    /**
     * Swaps width and height in place with XOR and no temporary: for 1920x1080 the fields end as
     * 1080x1920.
     */
    private static void swapSize(VeMSize inSize) {
        inSize.width = inSize.width ^ inSize.height;
        inSize.height = inSize.width ^ inSize.height;
        inSize.width = inSize.width ^ inSize.height;
    }

    public static int getMaxDecodeSize() {
        // Returns 1024 only when encoding is enabled in prefs and the device runs API 18 or later,
        // otherwise 512.
        boolean isSupportMax = ConfigPrefs.isEncodeEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
        return isSupportMax ? 1024 : 512;
    }

    /**
     * Keeps one of inSize's sides and scales the other to match limitSize's aspect ratio. Example:
     * a 1000x500 limit and an 800x800 input give rateX 1.25 and rateY 0.625, so width becomes
     * 1000/0.625 = 1600 and height stays 800, before alignment with 4.
     */
    public static VeMSize fitAspectSize(VeMSize limitSize, VeMSize inSize) {
        if (limitSize == null || inSize == null || limitSize.width <= 0 || limitSize.height <= 0 || inSize.width <= 0 || inSize.height <= 0) {
            return null;
        }
        float rateX = (float) limitSize.width / inSize.width;
        float rateY = (float) limitSize.height / inSize.height;
        int width;
        int height;
        if (rateX > rateY) {
            width = (int) (limitSize.width / rateY);
            height = inSize.height;
        } else {
            width = inSize.width;
            height = (int) (limitSize.height / rateX);
        }
        width = QESizeUtil.calcAlignValue(width, 4);
        height = QESizeUtil.calcAlignValue(height, 4);
        return new VeMSize(width, height);
    }

    /**
     * Returns an empty VeMSize when the file is not editable or no clip can be made. The values at
     * indices 3 and 4 of the clip's video info are taken as width and height.
     */
    public static VeMSize getVideoSize(String strFilePath) {
        VeMSize outVeMSize = new VeMSize();
        int result = MediaFileUtils.checkFileEditAble(strFilePath);
        if (result != 0) {
            return outVeMSize;
        }
        QClip clip = ClipDao.createClip(strFilePath);
        if (clip == null) {
            return outVeMSize;
        }
        QVideoInfo videoInfo = (QVideoInfo) clip.getProperty(12291);
        if (videoInfo != null) {
            int w = videoInfo.get(3);
            int h = videoInfo.get(4);
            outVeMSize = new VeMSize(w, h);
        }
        clip.unInit();
        int[] retTranscode = new int[1];
        // Unlike calcExportVideoFormat, this import param sets the hardware flags. Here too the
        // transcode query runs only through the log call.
        QVideoImportParam importParam = EngineMediaUtils.buildImportParam(strFilePath, false, false, true);
        QELogger.d("XYSDKUtil", "calcExportVideoFormat bNeedTranscode = "
                + QUtils.IsNeedTranscode(EngineFacade.getQEngine(), importParam, retTranscode));
        QUtils.QVideoImportFormat transFormat = QUtils.TransformVImportFormat(retTranscode[0]);
        // The engine's import format size, when present, replaces the default output limit that
        // calcFitSize fits the video into.
        VeMSize limitSize = QESizeUtil.getRationalOutputVideoSizeLimitaion();
        if (transFormat != null) {
            limitSize = new VeMSize(transFormat.mWidth, transFormat.mHeight);
        }
        return EngineMediaUtils.calcFitSize(limitSize, outVeMSize, false);
    }

    /**
     * Loads the whole file with no range, crop or pan-zoom flag, and returns null on any failure
     * inside prepareStoryboard.
     */
    public static QStoryboard createStoryboard(String strFilePath) {
        return prepareStoryboard(strFilePath, null, false, false, null);
    }

}
