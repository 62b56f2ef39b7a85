package jallarix.engine.base;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.QTransformInfo: not the real SDK. A 3D transform: anchor, angles, scale and shift.
 */
public class QTransformInfo {
    public float mAnchorX;
    public float mAnchorY;
    public float mAnchorZ;
    public float mAngleX;
    public float mAngleY;
    public float mAngleZ;
    public float mScaleX;
    public float mScaleY;
    public float mScaleZ;
    public float mShiftX;
    public float mShiftY;
    public float mShiftZ;
}
