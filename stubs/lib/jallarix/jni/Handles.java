package jallarix.jni;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native handle tables of the AI libraries: not the real libraries. A handle is a
 * non-zero number naming a Java object until it is released.
 */
final class Handles {
    private static final AtomicLong NEXT = new AtomicLong(0x1000);
    private static final Map<Long, Object> LIVE = new ConcurrentHashMap<>();

    private Handles() {
    }

    static long open(Object state) {
        long h = NEXT.getAndIncrement();
        LIVE.put(h, state);
        return h;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(long handle, Class<T> type) {
        Object o = LIVE.get(handle);
        return type.isInstance(o) ? (T) o : null;
    }

    static void close(long handle) {
        LIVE.remove(handle);
    }
}
