package jallarix.engine.base;

/** Stand-in for the native editing engine class jallarix.engine.base.QTextAnimationInfo: not the real SDK. One animated text of a slide: which clip and slot, and its text. */
public class QTextAnimationInfo {
    private final int clipIndex;
    private final int textIndex;
    private String text;

    public QTextAnimationInfo(int clipIndex, int textIndex, String text) {
        this.clipIndex = clipIndex;
        this.textIndex = textIndex;
        this.text = text;
    }

    public int getClipIndex() {
        return clipIndex;
    }

    public int getTextIndex() {
        return textIndex;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
