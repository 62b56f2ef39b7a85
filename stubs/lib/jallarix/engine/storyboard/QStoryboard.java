package jallarix.engine.storyboard;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jallarix.engine.QEngine;
import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QSessionState;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QPropertyCodec;

/**
 * Stand-in for the native editing engine class jallarix.engine.storyboard.QStoryboard: not the real
 * SDK. A storyboard belongs to a created engine and holds the properties set on it (read back by
 * getProperty). saveProject writes its simple-valued properties as a JSON project file and loadProject reads one
 * back; both report the end (status 4) to the listener from a worker thread, as the engine does.
 * It holds its clips in order (the duration is the sum of their trim lengths) and a data clip that
 * carries the storyboard's own effects and gives its frames (the clip playing at a time); the project
 * file keeps both.
 */
public class QStoryboard {
    public static final int ERR_NO_ENGINE = 0x8000_9001;
    public static final int ERR_NOT_INIT = 0x8000_9002;
    public static final int ERR_FILE = 0x8000_9003;

    private final Map<Integer, Object> properties = new ConcurrentHashMap<>();
    private volatile QEngine engine;
    private final List<QClip> clips = new ArrayList<>();
    private QClip dataClip = new QClip();
    private IQThemeOperationListener themeOperationListener;
    /** Property id of the applied theme's template id. */
    public static final int PROP_THEME_ID = 16394;
    /** Property id of the stream size (a QPoint: width, height). */
    public static final int PROP_STREAM_SIZE = 16395;

    /** 0 when the engine is created; the listener (may be null) gets the storyboard's session states. */
    public int init(QEngine engine, IQSessionStateListener listener) {
        if (engine == null || !engine.isCreated()) {
            return ERR_NO_ENGINE;
        }
        this.engine = engine;
        dataClip.initLoaded(engine, this);
        // A new storyboard has a stream size (property 16395) of 0 x 0 until one is set.
        properties.putIfAbsent(PROP_STREAM_SIZE, new jallarix.utils.QPoint(0, 0));
        return 0;
    }

    public int unInit() {
        engine = null;
        properties.clear();
        clips.clear();
        dataClip = new QClip();
        return 0;
    }

    public QEngine getEngine() {
        return engine;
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
        return clips.size();
    }

    public int getDuration() {
        int d = 0;
        for (QClip c : clips) {
            d += c.getTimeLength();
        }
        return d;
    }

    public QClip getClip(int index) {
        return index >= 0 && index < clips.size() ? clips.get(index) : null;
    }

    public QClip getDataClip() {
        return dataClip;
    }

    public QClip getClipByUuid(String uuid) {
        if (uuid == null) {
            return null;
        }
        for (QClip c : clips) {
            if (uuid.equals(c.getProperty(QClip.PROP_UNIQUE_ID))) {
                return c;
            }
        }
        return null;
    }

    /** Inserts at index (at the end when index is out of range). */
    public int insertClip(QClip clip, int index) {
        if (engine == null) {
            return ERR_NOT_INIT;
        }
        if (clip == null) {
            return ERR_FILE;
        }
        if (index < 0 || index > clips.size()) {
            clips.add(clip);
        } else {
            clips.add(index, clip);
        }
        return 0;
    }

    public int removeClip(QClip clip) {
        return clips.remove(clip) ? 0 : ERR_FILE;
    }

    public int moveClip(QClip clip, int index) {
        if (!clips.remove(clip)) {
            return ERR_FILE;
        }
        clips.add(Math.max(0, Math.min(index, clips.size())), clip);
        return 0;
    }

    /** The clip playing at this time (the last one past the end); null without clips. */
    public QClip getClipAtTime(int time) {
        int end = 0;
        for (QClip c : clips) {
            end += c.getTimeLength();
            if (time < end) {
                return c;
            }
        }
        return clips.isEmpty() ? null : clips.get(clips.size() - 1);
    }

    private int startOf(int index) {
        int t = 0;
        for (int i = 0; i < index && i < clips.size(); i++) {
            t += clips.get(i).getTimeLength();
        }
        return t;
    }

    /** Where the clip at index sits on the timeline: (start, length). */
    public QRange getClipTimeRange(int index) {
        QClip c = getClip(index);
        return c == null ? null : new QRange(startOf(index), c.getTimeLength());
    }

    /** Clips are joined without overlap: a transition after clip index takes no time. */
    public QRange getTransitionTimeRange(int index) {
        QClip c = getClip(index);
        return c == null ? null : new QRange(startOf(index + 1), 0);
    }

    public QClipPosition GetClipPositionByIndex(int index) {
        QClip c = getClip(index);
        if (c == null) {
            return null;
        }
        QClipPosition p = new QClipPosition();
        p.clipID = index;
        p.isTransition = false;
        p.position = index;
        return p;
    }

    public int GetTimeByClipPosition(QClipPosition position) {
        return position == null ? 0 : startOf(position.position);
    }

    /** Copies engine, properties, clips and data clip into dest; the copies keep their unique ids. */
    public int duplicate(QStoryboard dest) {
        if (engine == null) {
            return ERR_NOT_INIT;
        }
        if (dest == null) {
            return ERR_FILE;
        }
        dest.engine = engine;
        dest.properties.putAll(properties);
        dest.clips.clear();
        for (QClip c : clips) {
            dest.clips.add(copyOf(c));
        }
        dest.dataClip = copyOf(dataClip);
        dest.dataClip.initLoaded(engine, dest);
        return 0;
    }

    private static QClip copyOf(QClip c) {
        QClip copy = new QClip();
        c.duplicate(copy);
        Object uid = c.getProperty(QClip.PROP_UNIQUE_ID);
        copy.setProperty(QClip.PROP_UNIQUE_ID, uid);
        return copy;
    }

    public int saveProject(String path, IQSessionStateListener listener) {
        if (engine == null) {
            return ERR_NOT_INIT;
        }
        JsonObject json = new JsonObject();
        JsonObject props = QPropertyCodec.write(properties);
        json.add("properties", props);
        com.google.gson.JsonArray clipArray = new com.google.gson.JsonArray();
        for (QClip c : clips) {
            clipArray.add(QPropertyCodec.writeClip(c));
        }
        json.add("clips", clipArray);
        json.add("dataClip", QPropertyCodec.writeClip(dataClip));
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
            QPropertyCodec.read(root.getAsJsonObject().getAsJsonObject("properties"), properties);
            JsonObject rootObject = root.getAsJsonObject();
            clips.clear();
            if (rootObject.has("clips")) {
                for (JsonElement c : rootObject.getAsJsonArray("clips")) {
                    QClip clip = new QClip();
                    clip.initLoaded(engine);
                    QPropertyCodec.readClip(c.getAsJsonObject(), clip);
                    clips.add(clip);
                }
            }
            dataClip = new QClip();
            dataClip.initLoaded(engine, this);
            if (rootObject.has("dataClip")) {
                QPropertyCodec.readClip(rootObject.getAsJsonObject("dataClip"), dataClip);
            }
        } catch (Exception e) {
            err = ERR_FILE;
        }
        report(listener, err);
        return 0;
    }

    /** The end of a session, reported from a worker thread once the caller waits for it. */
    private void report(IQSessionStateListener listener, int errorCode) {
        if (listener == null) {
            return;
        }
        final int duration = getDuration();
        jallarix.engine.base.QSessionReporter.later("QStoryboardSession",
                () -> listener.onSessionStatus(new QSessionState(QSessionState.STATUS_STOPPED, errorCode, 0, duration)));
    }

    public int setThemeOperationListener(IQThemeOperationListener listener) {
        themeOperationListener = listener;
        return 0;
    }

    /**
     * Applies the theme template at path: its id (from the template's manifest) becomes the
     * storyboard's theme; the manifest's "subPasterIds" (text template ids) are offered to the theme
     * operation listener as one add-text operation. The end (status 4) is reported from a worker
     * thread. A template that does not open is refused.
     */
    public int applyTheme(String path, IQSessionStateListener listener) {
        if (engine == null) {
            return ERR_NOT_INIT;
        }
        jallarix.engine.base.QStyle style = new jallarix.engine.base.QStyle();
        if (style.create(path, null, 0) != 0) {
            return ERR_FILE;
        }
        long themeId = style.getID();
        long[] texts = style.getSubPasterID();
        style.destroy();
        properties.put(PROP_THEME_ID, themeId);
        IQThemeOperationListener ops = themeOperationListener;
        if (ops != null && texts != null && texts.length > 0) {
            QThemeText[] themeTexts = new QThemeText[texts.length];
            for (int i = 0; i < texts.length; i++) {
                themeTexts[i] = new QThemeText(texts[i]);
            }
            QThemeOperation op = new QThemeOperation(QThemeOperation.TYPE_ADD_TEXT, new QThemeAddTextData(themeTexts));
            ops.onThemeOperation(op);
            op.finish();
        }
        report(listener, 0);
        return 0;
    }
}
