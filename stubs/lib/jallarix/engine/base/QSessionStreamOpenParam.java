package jallarix.engine.base;

import jallarix.utils.QSize;

/** Stand-in for the native editing engine class jallarix.engine.base.QSessionStreamOpenParam: not the real SDK. */
public class QSessionStreamOpenParam {
    public int mDecoderUsageType;
    public int mFps;
    public QSize mFrameSize = new QSize(0, 0);
    public QSize mRenderTargetSize = new QSize(0, 0);
    public int mResampleMode;
    public int mRotation;
}
