package jallarix.utils;

/**
 * Stand-in for the native editing engine class jallarix.utils.QSize: not the real SDK. A width and
 * a height.
 */
public class QSize {
    public int mWidth;
    public int mHeight;

    public QSize() {
    }

    public QSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
