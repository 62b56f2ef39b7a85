package jallarix.engine.clip;

/** Stand-in for the native editing engine class jallarix.engine.clip.QKeyFrameFloatData: not the real SDK. Float key frames (e.g. alpha). */
public class QKeyFrameFloatData {
    public float baseValue;
    public Value[] values;

    public static class Value {
        public int ts;
        public float floatValue;
        public int method;
        public QKeyFrameTransformData.EasingInfo easingInfo;
    }
}
