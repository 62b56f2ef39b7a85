package jallarix.engine.base;

import jallarix.utils.QRect;

/** Stand-in for the native editing engine class jallarix.engine.base.QDisplayContext: not the real SDK. Where and how a player shows its frames. */
public class QDisplayContext {
    private final QRect screenRect;
    private final QRect clipRect;
    private final int resampleMode;
    private final int rotation;
    private Object surfaceHolder;

    public QDisplayContext(QRect screenRect, QRect clipRect, int flip, int bgColor, int option, int resampleMode, int rotation) {
        this.screenRect = screenRect;
        this.clipRect = clipRect;
        this.resampleMode = resampleMode;
        this.rotation = rotation;
    }

    public QRect getScreenRect() {
        return screenRect;
    }

    public QRect getClipRect() {
        return clipRect;
    }

    public int getResampleMode() {
        return resampleMode;
    }

    public int getRotation() {
        return rotation;
    }

    public void setSurfaceHolder(Object holder) {
        surfaceHolder = holder;
    }

    public Object getSurfaceHolder() {
        return surfaceHolder;
    }
}
