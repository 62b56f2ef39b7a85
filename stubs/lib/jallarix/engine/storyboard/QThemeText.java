package jallarix.engine.storyboard;

import jallarix.engine.clip.QMediaSource;

/** Stand-in for the native editing engine class jallarix.engine.storyboard.QThemeText: not the real SDK. One text a theme adds: its template and the source the app builds for it. */
public class QThemeText {
    private final long templateId;
    private QMediaSource textSource;

    public QThemeText(long templateId) {
        this.templateId = templateId;
    }

    public long getTemplateID() {
        return templateId;
    }

    public int setTextSource(QMediaSource source) {
        textSource = source;
        return 0;
    }

    public QMediaSource getTextSource() {
        return textSource;
    }
}
