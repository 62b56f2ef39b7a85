package jallarix.engine.clip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the native editing engine class jallarix.engine.clip.QKeyFrameCommonData: not the real
 * SDK. The key frames of one attribute (name): values sorted by time ts, and a base value.
 */
public class QKeyFrameCommonData {
    public int name;
    public float baseValue;
    public Value[] values;

    public static class Value {
        public int ts;
        public float floatValue;
        public int method;
        public int offsetOpcodeType;
        public float offsetValue;
        public QKeyFrameTransformData.EasingInfo easingInfo;
    }

    void insertOrReplace(Value value) {
        List<Value> list = values == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(values));
        list.removeIf(v -> v != null && v.ts == value.ts);
        list.add(value);
        list.sort((a, b) -> Integer.compare(a == null ? 0 : a.ts, b == null ? 0 : b.ts));
        values = list.toArray(new Value[0]);
    }

    boolean remove(int ts) {
        if (values == null) {
            return false;
        }
        List<Value> list = new ArrayList<>(Arrays.asList(values));
        boolean removed = list.removeIf(v -> v != null && v.ts == ts);
        values = list.toArray(new Value[0]);
        return removed;
    }
}
