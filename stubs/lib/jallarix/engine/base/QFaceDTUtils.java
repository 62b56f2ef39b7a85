package jallarix.engine.base;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.QFaceDTUtils (face detection
 * and tracking session): not the real SDK. A session holds nothing until it is destroyed.
 */
public class QFaceDTUtils {
    private boolean destroyed;

    public int Destroy() {
        destroyed = true;
        return 0;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
