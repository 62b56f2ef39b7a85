package jallarix.engine.clip;

import jallarix.utils.QBezierCurve;

/** Stand-in for the native editing engine class jallarix.engine.clip.QKeyFrameTransformData: not the real SDK. Position, size and rotation key frames. */
public class QKeyFrameTransformData {
    public Value[] values;

    public static class Value {
        public int ts;
        public int x;
        public int y;
        public float widthRatio;
        public float heightRatio;
        public float rotation;
        public int method;
        public EasingInfo easingInfo;
    }

    public static class EasingInfo {
        public long id;
        public QBezierCurve[] curves;
    }
}
