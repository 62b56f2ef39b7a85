package jallarix.engine.clip;

import jallarix.utils.QPoint;

/** Stand-in for the native editing engine class jallarix.engine.clip.QKeyFrameColorCurveData: not the real SDK. Colour curve key frames. */
public class QKeyFrameColorCurveData {
    public Value[] values;

    public static class Value {
        public int ts;
        public int method;
        public QPoint[] rgb;
        public QPoint[] red;
        public QPoint[] green;
        public QPoint[] blue;
    }
}
