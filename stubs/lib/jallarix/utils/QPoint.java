package jallarix.utils;

/**
 * Stand-in for the native editing engine class jallarix.utils.QPoint: not the real SDK. A point in integer units.
 */
public class QPoint {
    public int x;
    public int y;

    public QPoint() {
    }

    public QPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public QPoint(QPoint p) {
        if (p != null) {
            this.x = p.x;
            this.y = p.y;
        }
    }
}
