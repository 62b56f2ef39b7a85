package jallarix.engine.storyboard;

/** Stand-in for the native editing engine class jallarix.engine.storyboard.QThemeAddTextData: not the real SDK. The texts a theme adds. */
public class QThemeAddTextData {
    private final QThemeText[] textInfo;

    public QThemeAddTextData(QThemeText[] textInfo) {
        this.textInfo = textInfo;
    }

    public QThemeText[] getTextInfo() {
        return textInfo;
    }
}
