package jallarix.utils;

/**
 * Stand-in for the native editing engine class jallarix.utils.QTransformPara: not the real SDK. Transform of an image source.
 */
public class QTransformPara {
    public int mTransformType;
    public int mAngleZ;
    public int mBlurLenH;
    public int mBlurLenV;
    public int mClearA;
    public float mRectB;
    public float mRectL;
    public float mRectR;
    public float mRectT;
    public float mScaleX;
    public float mScaleY;
    public float mShiftX;
    public float mShiftY;
}
