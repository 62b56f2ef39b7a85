package jallarix.engine.clip;

/** Stand-in for the native editing engine class jallarix.engine.clip.QKeyFrameUniformData: not the real SDK. Key frames of a named shader uniform. */
public class QKeyFrameUniformData {
    public String name;
    public Value[] values;

    public static class Value {
        public int ts;
        public double floatValue;
        public int method;
        public QKeyFrameTransformData.EasingInfo easingInfo;
    }
}
