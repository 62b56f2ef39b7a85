package jallarix.engine.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the native editing engine class jallarix.engine.base.QSession: not the real SDK. A session holds the properties set on it. */
public class QSession {
    protected final Map<Integer, Object> properties = new ConcurrentHashMap<>();

    public int setProperty(int id, Object value) {
        if (value == null) {
            properties.remove(id);
        } else {
            properties.put(id, value);
        }
        return 0;
    }

    public Object getProperty(int id) {
        return properties.get(id);
    }
}
