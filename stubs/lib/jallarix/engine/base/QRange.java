package jallarix.engine.base;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.QRange: not the real SDK. A time range: position and length in milliseconds.
 */
public class QRange {
    public static final int RANGE_POS = 0;
    public static final int RANGE_LEN = 1;
    private final int[] values = new int[2];

    public QRange() {
    }

    public QRange(int position, int length) {
        values[RANGE_POS] = position;
        values[RANGE_LEN] = length;
    }

    /** 0: position, 1: length (ms). */
    public int get(int index) {
        return index >= 0 && index < 2 ? values[index] : 0;
    }

    public void set(int index, int value) {
        if (index >= 0 && index < 2) {
            values[index] = value;
        }
    }
}
