package jallarix.engine.storyboard;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jallarix.engine.QEngine;
import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QSessionState;

/**
 * Stand-in for the native editing engine class jallarix.engine.storyboard.QStoryboard: not the real
 * SDK. A storyboard belongs to a created engine and holds the properties set on it (read back by
 * getProperty). saveProject writes its properties as a JSON project file and loadProject reads one
 * back; both report the end (status 4) to the listener from a worker thread, as the engine does.
 * Clips are not held yet (getClipCount is 0), so the duration is 0.
 */
public class QStoryboard {
    public static final int ERR_NO_ENGINE = 0x8000_9001;
    public static final int ERR_NOT_INIT = 0x8000_9002;
    public static final int ERR_FILE = 0x8000_9003;

    private final Map<Integer, Object> properties = new ConcurrentHashMap<>();
    private volatile QEngine engine;

    /** 0 when the engine is created; the listener (may be null) gets the storyboard's session states. */
    public int init(QEngine engine, IQSessionStateListener listener) {
        if (engine == null || !engine.isCreated()) {
            return ERR_NO_ENGINE;
        }
        this.engine = engine;
        return 0;
    }

    public int unInit() {
        engine = null;
        properties.clear();
        return 0;
    }

    public int setProperty(int id, Object value) {
        if (engine == null) {
            return ERR_NOT_INIT;
        }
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

    public int getClipCount() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }

    public int saveProject(String path, IQSessionStateListener listener) {
        if (engine == null) {
            return ERR_NOT_INIT;
        }
        JsonObject json = new JsonObject();
        JsonObject props = new JsonObject();
        for (Map.Entry<Integer, Object> e : properties.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Boolean) {
                props.add(String.valueOf(e.getKey()), new JsonPrimitive((Boolean) v));
            } else if (v instanceof Number) {
                props.add(String.valueOf(e.getKey()), new JsonPrimitive((Number) v));
            } else if (v instanceof String) {
                props.add(String.valueOf(e.getKey()), new JsonPrimitive((String) v));
            }
        }
        json.add("properties", props);
        int ret;
        try {
            Files.write(new File(path).toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
            ret = 0;
        } catch (Exception e) {
            return ERR_FILE;
        }
        report(listener, ret);
        return 0;
    }

    public int loadProject(String path, IQSessionStateListener listener) {
        if (engine == null) {
            return ERR_NOT_INIT;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return ERR_FILE;
        }
        int err = 0;
        try {
            JsonElement root = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            JsonObject props = root.getAsJsonObject().getAsJsonObject("properties");
            if (props != null) {
                for (Map.Entry<String, JsonElement> e : props.entrySet()) {
                    JsonPrimitive p = e.getValue().getAsJsonPrimitive();
                    Object v = p.isBoolean() ? p.getAsBoolean() : p.isNumber() ? (Object) p.getAsInt() : p.getAsString();
                    properties.put(Integer.parseInt(e.getKey()), v);
                }
            }
        } catch (Exception e) {
            err = ERR_FILE;
        }
        report(listener, err);
        return 0;
    }

    /** The end of a session, reported from a worker thread a moment after the call returned. */
    private void report(IQSessionStateListener listener, int errorCode) {
        if (listener == null) {
            return;
        }
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
            listener.onSessionStatus(new QSessionState(QSessionState.STATUS_STOPPED, errorCode, 0, getDuration()));
        }, "QStoryboardSession");
        t.start();
    }
}
