package jallarix.engine.clip;

/**
 * Stand-in for the native editing engine class jallarix.engine.clip.QMediaSource: not the real SDK. A media source: its type (0 a file path) and the source.
 */
public class QMediaSource {
    public static final int SOURCE_TYPE_FILE = 0;
    private final int sourceType;
    private final boolean isTemp;
    private final Object source;

    public QMediaSource(int sourceType, boolean isTemp, Object source) {
        this.sourceType = sourceType;
        this.isTemp = isTemp;
        this.source = source;
    }

    public int getSourceType() {
        return sourceType;
    }

    public Object getSource() {
        return source;
    }

    public boolean isTemp() {
        return isTemp;
    }
}
