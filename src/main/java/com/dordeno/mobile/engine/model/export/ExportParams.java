/*
 * Holds the options for saving a video: output path, resolution tier, GIF or WebP output, encoder
 * preferences, bitrate and frame-rate overrides, a time range and a size limit. It is a
 * Serializable holder with public mutable fields whose defaults are set where they are declared,
 * and toString prints every field for logging.
 */
package com.dordeno.mobile.engine.model.export;

import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;

/**
 * 保存视频时所有的参数。
 *
 */
@Keep
public class ExportParams implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * field set stays compatible.
     */
    private static final long serialVersionUID = 4603373161882089772L;
    //4K 档次
    public static final int VIDEO_EXP_TYPE_4KHD = 4;

    //2K 档次
    public static final int VIDEO_EXP_TYPE_2KHD = 3;

    //1080P
    public static final int VIDEO_EXP_TYPE_1080P = 2;

    //720P
    public static final int VIDEO_EXP_TYPE_720P = 1;

    //普通
    public static final int VIDEO_EXP_TYPE_NORMAL = 0;

    //导出文件地址
    public String outputPath;
    // 导出分辨率类型
    public int expType = VIDEO_EXP_TYPE_NORMAL;
    /**
     * These two format flags are independent booleans, and nothing in this class stops both being
     * set at once.
     */
    public boolean isGif = false;
    public boolean isWebp = false;
    public boolean isH265First = false;
    //是否软件编码
    public boolean isSoftwareCodec = false;
    //码率系数
    public float videoBitrateScales = 1.0f;
    //是否全关键帧
    public boolean isFullKeyFrame;
    // 自定义码率 小于0 为默认情况
    public int customBitrate = -1;
    // 自定义最大帧率 小于0 为默认情况
    public int customFps = -1;
    // 自定义导出范围
    public VeRange exportRange = null;
    //自定义导出分辨率
    public VeMSize customLimitSize;

    @Override
    public String toString() {
        // The fields are printed in a different order from their declarations, with isFullKeyFrame
        // after customFps; exportRange and customLimitSize print through their own toString, or as
        // null when unset.
        return "ExportParams{" +
                "outputPath='" + outputPath + '\'' +
                ", expType=" + expType +
                ", isGif=" + isGif +
                ", isWebp=" + isWebp +
                ", isH265First=" + isH265First +
                ", isSoftwareCodec=" + isSoftwareCodec +
                ", videoBitrateScales=" + videoBitrateScales +
                ", customBitrate=" + customBitrate +
                ", customFps=" + customFps +
                ", isFullKeyFrame=" + isFullKeyFrame +
                ", exportRange=" + exportRange +
                ", customLimitSize=" + customLimitSize +
                '}';
    }
}
