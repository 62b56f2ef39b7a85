package jallarix.engine.clip;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import jallarix.engine.QEngine;
import jallarix.engine.base.QRange;
import jallarix.utils.QBitmap;
import jallarix.utils.QPoint;

/**
 * Stand-in for the native editing engine class jallarix.engine.clip.QClip: not the real SDK. A clip
 * made from a media source: it holds the properties set on it (12289 clip type, 1 video or 2 image,
 * 12290 the source, 12291 the source's size and length, 12292 the trim range, 12359 its unique id)
 * and its effects. Thumbnails of an
 * image clip are the image scaled; a video clip gives none (no decoder here).
 */
public class QClip {
    public static final int ERR_NOT_INIT = 0x8000_5001;
    public static final int ERR_NOT_FOUND = 0x8000_5002;
    public static final int PROP_TYPE = 12289;
    public static final int PROP_SOURCE = 12290;
    public static final int PROP_TRIM_RANGE = 12292;
    public static final int PROP_SRC_RANGE = 12318;
    public static final int PROP_UNIQUE_ID = 12359;
    /** The source's facts (QVideoInfo: width, height, duration), read when the clip is made. */
    public static final int PROP_VIDEO_INFO = 12291;
    /** Whether the sound tone is changed (false: the tone is kept). */
    public static final int PROP_TONE_CHANGED = 12361;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMAGE = 2;

    public static class QCurveSpeedPoints {
        public int iMaxScale;
        public QPoint[] points;
    }

    protected final Map<Integer, Object> properties = new ConcurrentHashMap<>();
    protected final List<QEffect> effects = new ArrayList<>();
    protected QEngine engine;
    private boolean thumbnailManager;

    public int init(QEngine engine, QMediaSource source) {
        if (engine == null || !engine.isCreated()) {
            return ERR_NOT_INIT;
        }
        if (source == null) {
            return ERR_NOT_FOUND;
        }
        this.engine = engine;
        properties.put(PROP_SOURCE, source);
        properties.put(PROP_TYPE, isImage(source) ? TYPE_IMAGE : TYPE_VIDEO);
        properties.put(PROP_UNIQUE_ID, UUID.randomUUID().toString());
        Object path = source.getSource();
        jallarix.engine.base.QVideoInfo info = path instanceof String
                ? jallarix.engine.base.QUtils.getVideoInfo(engine, (String) path) : null;
        if (info != null) {
            properties.put(PROP_VIDEO_INFO, info);
        }
        properties.put(PROP_TONE_CHANGED, false);
        return 0;
    }

    /** Used by the storyboard when it reads a saved project. */
    public void initLoaded(QEngine engine) {
        this.engine = engine;
    }

    /** The storyboard whose frames this clip gives when it is that storyboard's data clip. */
    private jallarix.engine.storyboard.QStoryboard frameSource;

    /** Used by the storyboard for its data clip, whose keyframes are the storyboard's frames. */
    public void initLoaded(QEngine engine, jallarix.engine.storyboard.QStoryboard storyboard) {
        this.engine = engine;
        this.frameSource = storyboard;
    }

    static boolean isImage(QMediaSource source) {
        Object s = source.getSource();
        if (!(s instanceof String)) {
            return false;
        }
        String p = ((String) s).toLowerCase(Locale.US);
        return p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png") || p.endsWith(".webp")
                || p.endsWith(".bmp") || p.endsWith(".gif") || p.endsWith(".heic");
    }

    public boolean isInited() {
        return engine != null;
    }

    public int unInit() {
        engine = null;
        for (QEffect e : effects) {
            e.destory();
        }
        effects.clear();
        return 0;
    }

    public int setProperty(int id, Object value) {
        if (value == null) {
            properties.remove(id);
        } else {
            properties.put(id, value);
        }
        return 0;
    }

    public Object getProperty(int id) {
        Object value = properties.get(id);
        if (value == null && frameSource != null) {
            // A storyboard's data clip is the storyboard's stream: a video at the stream size.
            if (id == PROP_TYPE) {
                return TYPE_VIDEO;
            }
            if (id == PROP_VIDEO_INFO && frameSource.getProperty(16395) instanceof jallarix.utils.QPoint) {
                jallarix.utils.QPoint size = (jallarix.utils.QPoint) frameSource.getProperty(16395);
                jallarix.engine.base.QVideoInfo info = new jallarix.engine.base.QVideoInfo();
                info.set(jallarix.engine.base.QVideoInfo.WIDTH, size.x);
                info.set(jallarix.engine.base.QVideoInfo.HEIGHT, size.y);
                info.set(jallarix.engine.base.QVideoInfo.DURATION, frameSource.getDuration());
                return info;
            }
        }
        return value;
    }

    public Map<Integer, Object> getProperties() {
        return properties;
    }

    /** The length the clip takes on the storyboard: its trim range length (ms), 0 when unset. */
    public int getTimeLength() {
        Object r = properties.get(PROP_TRIM_RANGE);
        if (r instanceof QRange) {
            int len = ((QRange) r).get(QRange.RANGE_LEN);
            return Math.max(len, 0);
        }
        return 0;
    }

    public int duplicate(QClip dest) {
        if (dest == null) {
            return ERR_NOT_FOUND;
        }
        dest.engine = engine;
        dest.properties.putAll(properties);
        dest.properties.put(PROP_UNIQUE_ID, UUID.randomUUID().toString());
        for (QEffect e : effects) {
            dest.effects.add(e.duplicate());
        }
        return 0;
    }

    // ---- effects ----

    public List<QEffect> getEffects() {
        return effects;
    }

    public int insertEffect(QEffect effect) {
        if (effect == null) {
            return ERR_NOT_FOUND;
        }
        effects.add(effect);
        return 0;
    }

    public int removeEffect(QEffect effect) {
        return effects.remove(effect) ? 0 : ERR_NOT_FOUND;
    }

    private List<QEffect> group(int trackType, int groupId) {
        List<QEffect> list = new ArrayList<>();
        for (QEffect e : effects) {
            if (e.groupId == groupId) {
                list.add(e);
            }
        }
        list.sort((a, b) -> Float.compare(a.layerId, b.layerId));
        return list;
    }

    public int getEffectCountByGroup(int trackType, int groupId) {
        return group(trackType, groupId).size();
    }

    public QEffect getEffectByGroup(int trackType, int groupId, int index) {
        List<QEffect> list = group(trackType, groupId);
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public QEffect getEffectByUuid(String uuid) {
        if (uuid == null) {
            return null;
        }
        for (QEffect e : effects) {
            if (uuid.equals(e.getProperty(QEffect.PROP_UNIQUE_ID))) {
                return e;
            }
        }
        return null;
    }

    /** Moves the effect to the given place among the effects of its group. */
    public int moveEffect(QEffect effect, int index) {
        if (effect == null || !effects.contains(effect)) {
            return ERR_NOT_FOUND;
        }
        List<QEffect> list = group(effect.trackType, effect.groupId);
        list.remove(effect);
        list.add(Math.max(0, Math.min(index, list.size())), effect);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).layerId = i;
        }
        return 0;
    }

    /** Puts the effects into one new group effect (a QBoxEffect) on this clip and returns it. */
    public QEffect mergeEffect(QEffect[] toMerge) {
        if (toMerge == null || toMerge.length == 0) {
            return null;
        }
        QBoxEffect box = new QBoxEffect();
        QEffect first = toMerge[0];
        box.create(engine, 8, first.trackType, first.groupId, first.layerId);
        for (QEffect e : toMerge) {
            effects.remove(e);
            box.insertEffect(e);
        }
        effects.add(box);
        return box;
    }

    /** Takes the children out of a group effect and puts them back on the clip. */
    public QEffect[] separationEffect(QEffect group) {
        if (group == null || !effects.contains(group)) {
            return new QEffect[0];
        }
        QEffect[] parts = group.children.toArray(new QEffect[0]);
        effects.remove(group);
        for (QEffect e : parts) {
            effects.add(e);
        }
        group.children.clear();
        return parts;
    }

    /** Speed curves are not applied here: the range maps to itself. */
    public QRange getCurveRange(QRange range, boolean toOrigin) {
        return range == null ? null : new QRange(range.get(0), range.get(1));
    }

    public int replaceWithSrc(QMediaSource source, QRange srcRange, QRange trimRange) {
        if (source == null) {
            return ERR_NOT_FOUND;
        }
        properties.put(PROP_SOURCE, source);
        properties.put(PROP_TYPE, isImage(source) ? TYPE_IMAGE : TYPE_VIDEO);
        if (srcRange != null) {
            properties.put(PROP_SRC_RANGE, srcRange);
        }
        if (trimRange != null) {
            properties.put(PROP_TRIM_RANGE, trimRange);
        }
        return 0;
    }

    // ---- thumbnails ----

    public int createThumbnailManager(int width, int height, int mode, boolean staticScene, boolean skia) {
        thumbnailManager = true;
        return 0;
    }

    public int destroyThumbnailManager() {
        thumbnailManager = false;
        return 0;
    }

    public int getThumbnail(QBitmap bitmap, int time, boolean skia) {
        return getKeyframe(bitmap, time, skia, 0);
    }

    /**
     * Draws the image of an image clip into the bitmap; a video clip has no decoder here. A
     * storyboard's data clip draws the storyboard's frame at that time: the image of the clip
     * playing then, scaled to the bitmap (the stream size).
     */
    public int getKeyframe(QBitmap bitmap, int time, boolean skia, int mode) {
        if (!thumbnailManager || bitmap == null || bitmap.getBitmap() == null) {
            return ERR_NOT_INIT;
        }
        if (frameSource != null && !properties.containsKey(PROP_SOURCE)) {
            QClip playing = frameSource.getClipAtTime(time);
            return playing == null ? ERR_NOT_FOUND : playing.drawImage(bitmap);
        }
        return drawImage(bitmap);
    }

    private int drawImage(QBitmap bitmap) {
        Object src = properties.get(PROP_SOURCE);
        if (!(src instanceof QMediaSource) || !isImage((QMediaSource) src)) {
            return ERR_NOT_FOUND;
        }
        Bitmap image = BitmapFactory.decodeFile((String) ((QMediaSource) src).getSource());
        if (image == null) {
            return ERR_NOT_FOUND;
        }
        Bitmap target = bitmap.getBitmap();
        Bitmap scaled = Bitmap.createScaledBitmap(image, target.getWidth(), target.getHeight(), true);
        new android.graphics.Canvas(target).drawBitmap(scaled, 0, 0, null);
        return 0;
    }
}
