package jallarix.utils;

/**
 * Stand-in for the native editing engine class jallarix.utils.QRect: not the real SDK. A rectangle by its edges.
 */
public class QRect {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public QRect() {
    }

    public QRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public QRect(QRect r) {
        this(r.left, r.top, r.right, r.bottom);
    }

    public void set(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
