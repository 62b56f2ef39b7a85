package jallarix.engine.base;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.QVideoInfo: not the real SDK.
 * Media facts by index: 0 file format, 1 video format, 2 audio format, 3 width, 4 height,
 * 5 duration (ms), 6 frame rate, 7 bitrate, 8 rotation.
 */
public class QVideoInfo {
    public static final int FILE_FORMAT = 0;
    public static final int VIDEO_FORMAT = 1;
    public static final int AUDIO_FORMAT = 2;
    public static final int WIDTH = 3;
    public static final int HEIGHT = 4;
    public static final int DURATION = 5;
    public static final int FRAME_RATE = 6;
    public static final int BITRATE = 7;
    public static final int ROTATION = 8;
    private final int[] values = new int[9];

    public int get(int index) {
        return index >= 0 && index < values.length ? values[index] : 0;
    }

    public void set(int index, int value) {
        if (index >= 0 && index < values.length) {
            values[index] = value;
        }
    }
}
