/*
 * Holds the settings for one recording: output path, size, camera side, frame rate, bitrate, and
 * optional duration and file-size limits. The constructor works out the bitrate through QUtils
 * from the output size, the camera side, the HD-support flag and the maximum decode size. The
 * limits stay 0 until the setters are called.
 */
package com.dordeno.mobile.engine.camera;

import com.dordeno.mobile.engine.EngineFacade;
import com.dordeno.mobile.engine.clip.effect.EngineMediaUtils;
import com.dordeno.mobile.engine.clip.effect.HdSupportCache;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.keep.Keep;

import jallarix.engine.base.QUtils;

@Keep
public class XYRecorderParam {

    private String outputFilePath;
    private VeMSize outputSize;
    private boolean isFrontCamera;
    private int bitrate = 0;
    private int fps = 0;
    private int maxDuration = 0;
    private long maxFileSize = 0;

    /**
     * outputSize must be non-null, since its width and height are read here.
     */
    public XYRecorderParam(String outputFilePath, VeMSize outputSize, boolean isFrontCamera) {
        this.outputFilePath = outputFilePath;
        this.outputSize = outputSize;
        this.isFrontCamera = isFrontCamera;
        // The fps field stores 3333. The bitrate call receives this / 100, which integer division
        // turns into 33.
        this.fps = 3333;
        int decFlag = 2;
        // The decode flag passed to the bitrate calculation is 4 when HD is supported right now,
        // otherwise 2.
        if (HdSupportCache.isHdSupportedNow()) {
            decFlag = 4;
        }
        int deviceType = 2;
        // The front camera passes device type 1 and the back camera passes 2.
        if (isFrontCamera) {
            deviceType = 1;
        } else {
            deviceType = 2;
        }
        this.bitrate = QUtils.caculateVideoBitrate(EngineFacade.getQEngine(), decFlag,
                this.fps / 100, outputSize.width, outputSize.height, deviceType,
                EngineMediaUtils.getMaxDecodeSize(),
                3);
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getFps() {
        return fps;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public long getMaxFileSize() {
        return maxFileSize;
    }

    public String getOutputFilePath() {
        return outputFilePath;
    }

    public VeMSize getOutputSize() {
        return outputSize;
    }

    public boolean isFrontCamera() {
        return isFrontCamera;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }
}
