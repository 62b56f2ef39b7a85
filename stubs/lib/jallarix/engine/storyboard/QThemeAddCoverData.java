package jallarix.engine.storyboard;

import jallarix.engine.base.QBubbleTemplateInfo;

/** Stand-in for the native editing engine class jallarix.engine.storyboard.QThemeAddCoverData: not the real SDK. The cover a theme adds, with its title's text template. */
public class QThemeAddCoverData {
    private final QBubbleTemplateInfo textInfo;

    public QThemeAddCoverData(QBubbleTemplateInfo textInfo) {
        this.textInfo = textInfo;
    }

    public QBubbleTemplateInfo getTextInfo() {
        return textInfo;
    }
}
