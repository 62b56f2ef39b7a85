package com.dordeno.mobile.engine.slide;

import com.dordeno.mobile.engine.keep.Keep;

/**
 * Settings of a new slide project: the output aspect ratio (width / height; 0 keeps the theme's own).
 */
@Keep
public class QESlideInitData {
    private float outputRatio;

    public QESlideInitData() {
    }

    public QESlideInitData(float outputRatio) {
        this.outputRatio = outputRatio;
    }

    public float getOutputRatio() {
        return outputRatio;
    }

    public void setOutputRatio(float outputRatio) {
        this.outputRatio = outputRatio;
    }
}
