package jallarix.engine.clip;

/** Stand-in for the native editing engine class jallarix.engine.clip.QMediaMulSource: not the real SDK. Several media sources (e.g. the images of a slide). */
public class QMediaMulSource {
    private final int sourceType;
    private final boolean isTemp;
    private final Object[] sources;

    public QMediaMulSource(int sourceType, boolean isTemp, Object[] sources) {
        this.sourceType = sourceType;
        this.isTemp = isTemp;
        this.sources = sources;
    }

    public int getSourceType() {
        return sourceType;
    }

    public Object[] getSource() {
        return sources;
    }

    public int getSourceCount() {
        return sources == null ? 0 : sources.length;
    }
}
