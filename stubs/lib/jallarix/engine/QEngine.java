package jallarix.engine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the native editing engine class jallarix.engine.QEngine: not the real SDK. An engine
 * instance is created from a license path and holds the properties set on it (read back by
 * getProperty); it renders nothing.
 */
public class QEngine {
    private final Map<Integer, Object> properties = new ConcurrentHashMap<>();
    private volatile boolean created;
    private String licensePath;

    /** 0 on success; an error when no license path is given. */
    public int create(String licensePath) {
        if (licensePath == null || licensePath.isEmpty()) {
            return 0x8000_0001;
        }
        this.licensePath = licensePath;
        created = true;
        return 0;
    }

    public boolean isCreated() {
        return created;
    }

    public String getLicensePath() {
        return licensePath;
    }

    public int destory() {
        created = false;
        properties.clear();
        return 0;
    }

    private int put(int id, Object value) {
        if (value == null) {
            properties.remove(id);
        } else {
            properties.put(id, value);
        }
        return 0;
    }

    public int setProperty(int id, Object value) {
        return put(id, value);
    }

    public int setProperty(int id, int value) {
        return put(id, value);
    }

    public int setProperty(int id, boolean value) {
        return put(id, value);
    }

    public int setProperty(int id, String value) {
        return put(id, value);
    }

    public Object getProperty(int id) {
        return properties.get(id);
    }

    /** Drops the masks cached for one kind of segmentation (nothing is cached by the stand-in). */
    public int cleanMaskCache(int type) {
        return 0;
    }
}
