package jallarix.engine.base.monitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.monitor.QMonitor: not the real
 * SDK. Holds the monitor properties set on it (1 log level, 2 listener, 3 switch, 4 module mask) and
 * hands the stand-in engine's log lines to the listener while the switch is on.
 */
public class QMonitor {
    public static final int PROP_LEVEL = 1;
    public static final int PROP_LISTENER = 2;
    public static final int PROP_ENABLE = 3;
    public static final int PROP_MODULES = 4;

    private static volatile QMonitor instance;

    private final Map<Integer, Object> props = new ConcurrentHashMap<>();

    public static synchronized QMonitor createInstance() {
        if (instance == null) {
            instance = new QMonitor();
        }
        return instance;
    }

    public int setProp(int id, int value) {
        props.put(id, value);
        return 0;
    }

    public int setProp(int id, boolean value) {
        props.put(id, value);
        return 0;
    }

    public int setProp(int id, long value) {
        props.put(id, value);
        return 0;
    }

    public int setProp(int id, IQMonitorListener listener) {
        if (id != PROP_LISTENER) {
            return 0x8000_7001;
        }
        if (listener == null) {
            props.remove(id);
        } else {
            props.put(id, listener);
        }
        return 0;
    }

    public Object getProp(int id) {
        return props.get(id);
    }

    /** A log line of the engine: passed on when the monitor is switched on and a listener is set. */
    public static void log(String line) {
        QMonitor m = instance;
        if (m == null || !Boolean.TRUE.equals(m.props.get(PROP_ENABLE))) {
            return;
        }
        Object l = m.props.get(PROP_LISTENER);
        if (l instanceof IQMonitorListener) {
            ((IQMonitorListener) l).printLog(line);
        }
    }
}
