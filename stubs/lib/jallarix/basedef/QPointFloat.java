package jallarix.basedef;

/**
 * Stand-in for the native editing engine class jallarix.basedef.QPointFloat: not the real SDK. A point in float units.
 */
public class QPointFloat {
    public float x;
    public float y;

    public QPointFloat() {
    }

    public QPointFloat(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
