package jallarix.engine.clip;

/**
 * Stand-in for the native editing engine class jallarix.engine.clip.QFade: not the real SDK. An audio fade: duration and start/end levels.
 */
public class QFade {
    public static final int DURATION = 0;
    public static final int START_PERCENT = 1;
    public static final int END_PERCENT = 2;
    private final int[] values = new int[3];

    public QFade() {
    }

    public QFade(int duration, int startPercent, int endPercent) {
        values[DURATION] = duration;
        values[START_PERCENT] = startPercent;
        values[END_PERCENT] = endPercent;
    }

    /** 0: duration (ms), 1: start level, 2: end level (percent). */
    public int get(int index) {
        return index >= 0 && index < 3 ? values[index] : 0;
    }

    public void set(int index, int value) {
        if (index >= 0 && index < 3) {
            values[index] = value;
        }
    }

    public void set(int index, Integer value) {
        set(index, value == null ? 0 : value.intValue());
    }
}
