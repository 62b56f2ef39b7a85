package jallarix.utils;

/**
 * Stand-in for the native editing engine class jallarix.utils.QBezierCurve: not the real SDK. A cubic Bezier curve by its end and control points.
 */
public class QBezierCurve {
    public QPoint c0;
    public QPoint c1;
    public QPoint start;
    public QPoint stop;
}
