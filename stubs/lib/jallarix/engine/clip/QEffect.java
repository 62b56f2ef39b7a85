package jallarix.engine.clip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import jallarix.basedef.QPointFloat;
import jallarix.engine.QEngine;
import jallarix.engine.base.QDrawLayerPaintPen;
import jallarix.engine.base.QStyle;
import jallarix.engine.base.QTransformInfo;

/**
 * Stand-in for the native editing engine class jallarix.engine.clip.QEffect: not the real SDK. An
 * effect holds the properties set on it (read back by getProperty), its sub-item effects and sources
 * by sub type, its key frames, external sources and (for a group effect) its child effects. Nothing
 * is rendered.
 */
public class QEffect {
    public static final int ERR_NOT_CREATED = 0x8000_7001;
    public static final int ERR_NOT_FOUND = 0x8000_7002;
    /** Property id of the unique id the engine gives each effect. */
    public static final int PROP_UNIQUE_ID = 4316;
    /** Property id through which one template property value (QStyle.QEffectPropertyData) is set. */
    public static final int PROP_TEMPLATE_DATA = 4129;

    public enum QEffectBlendMode {
        kQVAEBlendModeNone, kQVAEBlendModeNormal, kQVAEBlendModeOverlay, kQVAEBlendModeSoftLight
    }

    public static class QEffectSubItemSource {
        public float m_fLayerID;
        public QMediaSource m_mediaSource;
        public int m_nEffctSubType;
        public int m_nEffectMode;
        public int m_nFrameType;
    }

    public static class QEffectExternalSource {
        public QMediaSource mSource;
        public jallarix.engine.base.QRange mDataRange;
    }

    protected final Map<Integer, Object> properties = new ConcurrentHashMap<>();
    protected final List<QEffect> children = new ArrayList<>();
    private final Map<Integer, QEffect> subItems = new HashMap<>();
    private final Map<Integer, QEffectSubItemSource> subSources = new HashMap<>();
    /** Template property values set through property 4129 (QEffectPropertyData), by property id. */
    private final Map<Integer, Integer> propData = new ConcurrentHashMap<>();
    private final Map<Integer, QKeyFrameCommonData> commonKeyFrames = new HashMap<>();
    private final Map<String, QKeyFrameUniformData> uniformKeyFrames = new HashMap<>();
    private final Map<Integer, QEffectExternalSource> externalSources = new HashMap<>();
    private final Map<Integer, Long> textAttachIds = new HashMap<>();
    private final Map<Integer, Integer> textAttachDurations = new HashMap<>();
    private final List<List<QPointFloat>> paintLines = new ArrayList<>();
    private final List<List<QPointFloat>> undonePaintLines = new ArrayList<>();
    private List<QPointFloat> currentLine;
    private QEffectBlendMode blendMode = QEffectBlendMode.kQVAEBlendModeNormal;
    private QTransformInfo transformInfo;
    boolean created;
    int type;
    int trackType;
    int groupId;
    float layerId;

    public int create(QEngine engine, int type, int trackType, int groupId, float layerId) {
        if (engine == null || !engine.isCreated()) {
            return ERR_NOT_CREATED;
        }
        this.type = type;
        this.trackType = trackType;
        this.groupId = groupId;
        this.layerId = layerId;
        created = true;
        properties.put(PROP_UNIQUE_ID, UUID.randomUUID().toString());
        return 0;
    }

    public int destory() {
        created = false;
        for (QEffect e : subItems.values()) {
            e.destory();
        }
        subItems.clear();
        children.clear();
        return 0;
    }

    Map<Integer, Integer> templateData() {
        return propData;
    }

    public int getType() {
        return type;
    }

    public int getGroupId() {
        return groupId;
    }

    public float getLayerId() {
        return layerId;
    }

    public int setProperty(int id, Object value) {
        if (id == PROP_TEMPLATE_DATA && value instanceof QStyle.QEffectPropertyData) {
            QStyle.QEffectPropertyData data = (QStyle.QEffectPropertyData) value;
            propData.put(data.mID, data.mValue);
            return 0;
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

    /** A copy with the same properties, sources and children (children copied too) and a new unique id. */
    public QEffect duplicate() {
        QEffect copy = newSameKind();
        copyInto(copy);
        copy.properties.put(PROP_UNIQUE_ID, UUID.randomUUID().toString());
        return copy;
    }

    protected QEffect newSameKind() {
        return new QEffect();
    }

    void copyInto(QEffect copy) {
        copy.type = type;
        copy.trackType = trackType;
        copy.groupId = groupId;
        copy.layerId = layerId;
        copy.created = created;
        copy.properties.putAll(properties);
        copy.propData.putAll(propData);
        copy.subSources.putAll(subSources);
        for (Map.Entry<Integer, QEffect> e : subItems.entrySet()) {
            copy.subItems.put(e.getKey(), e.getValue().duplicate());
        }
        for (QEffect child : children) {
            copy.children.add(child.duplicate());
        }
        copy.commonKeyFrames.putAll(commonKeyFrames);
        copy.uniformKeyFrames.putAll(uniformKeyFrames);
        copy.externalSources.putAll(externalSources);
        copy.blendMode = blendMode;
        copy.transformInfo = transformInfo;
        copy.textAttachIds.putAll(textAttachIds);
        copy.textAttachDurations.putAll(textAttachDurations);
    }

    /** Copies the properties (part 1) of another effect onto this one. */
    public int copyPartFormEffect(QEffect from, int part) {
        if (from == null) {
            return ERR_NOT_FOUND;
        }
        Object uid = properties.get(PROP_UNIQUE_ID);
        properties.putAll(from.properties);
        propData.putAll(from.propData);
        if (uid != null) {
            properties.put(PROP_UNIQUE_ID, uid);
        }
        return 0;
    }

    // ---- sub items ----

    public int setSubItemSource(QEffectSubItemSource source) {
        if (source == null) {
            return ERR_NOT_FOUND;
        }
        subSources.put(source.m_nEffctSubType, source);
        QEffect sub = subItems.get(source.m_nEffctSubType);
        if (sub == null) {
            sub = new QEffect();
            sub.type = source.m_nEffctSubType;
            sub.layerId = source.m_fLayerID;
            sub.created = true;
            sub.properties.put(PROP_UNIQUE_ID, UUID.randomUUID().toString());
            subItems.put(source.m_nEffctSubType, sub);
        }
        return 0;
    }

    public QEffectSubItemSource getSubItemSource(int subType, float layerId) {
        return subSources.get(subType);
    }

    public QEffectSubItemSource[] getSubItemSourceList() {
        return subSources.isEmpty() ? null : subSources.values().toArray(new QEffectSubItemSource[0]);
    }

    public QEffect getSubItemEffect(int subType, float layerId) {
        return subItems.get(subType);
    }

    public int destorySubItemEffect(int subType, float layerId) {
        QEffect sub = subItems.remove(subType);
        subSources.remove(subType);
        if (sub != null) {
            sub.destory();
        }
        return 0;
    }

    /** The template property value set for id, or null when none was set (the template's default applies). */
    public QStyle.QEffectPropertyData getEffectPropData(int id) {
        Integer v = propData.get(id);
        if (v == null) {
            return null;
        }
        QStyle.QEffectPropertyData data = new QStyle.QEffectPropertyData();
        data.mID = id;
        data.mValue = v;
        return data;
    }

    // ---- group (children) ----

    public int getEffectCount() {
        return children.size();
    }

    public QEffect getEffectByIndex(int index) {
        return index >= 0 && index < children.size() ? children.get(index) : null;
    }

    public int insertEffect(QEffect effect) {
        if (effect == null) {
            return ERR_NOT_FOUND;
        }
        children.add(effect);
        return 0;
    }

    public int deleteEffect(QEffect effect) {
        return children.remove(effect) ? 0 : ERR_NOT_FOUND;
    }

    public int refreshGroup() {
        return 0;
    }

    // ---- key frames ----

    public QKeyFrameCommonData getKeyFrameCommonData(int name) {
        return commonKeyFrames.get(name);
    }

    public int setKeyFrameCommonData(QKeyFrameCommonData data) {
        if (data == null) {
            return ERR_NOT_FOUND;
        }
        commonKeyFrames.put(data.name, data);
        return 0;
    }

    public int insertOrReplaceKeyFrameCommonValue(int name, QKeyFrameCommonData.Value value) {
        if (value == null) {
            return ERR_NOT_FOUND;
        }
        QKeyFrameCommonData data = commonKeyFrames.get(name);
        if (data == null) {
            data = new QKeyFrameCommonData();
            data.name = name;
            commonKeyFrames.put(name, data);
        }
        data.insertOrReplace(value);
        return 0;
    }

    public int removeKeyFrameCommonValue(int name, int ts) {
        QKeyFrameCommonData data = commonKeyFrames.get(name);
        return data != null && data.remove(ts) ? 0 : ERR_NOT_FOUND;
    }

    public int updateKeyFrameCommonBaseValue(int name, float baseValue) {
        QKeyFrameCommonData data = commonKeyFrames.get(name);
        if (data == null) {
            data = new QKeyFrameCommonData();
            data.name = name;
            commonKeyFrames.put(name, data);
        }
        data.baseValue = baseValue;
        return 0;
    }

    public QKeyFrameUniformData getKeyframeUnifromData(String name) {
        return uniformKeyFrames.get(name);
    }

    public int setKeyframeUnifromData(QKeyFrameUniformData data) {
        if (data == null || data.name == null) {
            return ERR_NOT_FOUND;
        }
        uniformKeyFrames.put(data.name, data);
        return 0;
    }

    /** The key frame value at or before time ts, or null when the uniform has none. */
    public QKeyFrameUniformData.Value getKeyframeUnifrom(String name, int ts) {
        QKeyFrameUniformData data = uniformKeyFrames.get(name);
        if (data == null || data.values == null || data.values.length == 0) {
            return null;
        }
        QKeyFrameUniformData.Value found = data.values[0];
        for (QKeyFrameUniformData.Value v : data.values) {
            if (v != null && v.ts <= ts) {
                found = v;
            }
        }
        return found;
    }

    /** The level (alpha) key frame value at time ts, from the float key frames set as property 4204. */
    public QKeyFrameFloatData.Value getKeyframeLevelValue(int ts) {
        Object o = properties.get(4204);
        if (!(o instanceof QKeyFrameFloatData)) {
            return null;
        }
        QKeyFrameFloatData data = (QKeyFrameFloatData) o;
        if (data.values == null || data.values.length == 0) {
            return null;
        }
        QKeyFrameFloatData.Value found = data.values[0];
        for (QKeyFrameFloatData.Value v : data.values) {
            if (v != null && v.ts <= ts) {
                found = v;
            }
        }
        return found;
    }

    public QTransformInfo getKeyFrame3DTransformInfo(int ts) {
        return get3DTransformInfo();
    }

    // ---- transform, blend, external sources ----

    public QTransformInfo get3DTransformInfo() {
        if (transformInfo == null) {
            QTransformInfo info = new QTransformInfo();
            info.mScaleX = 1f;
            info.mScaleY = 1f;
            info.mScaleZ = 1f;
            info.mShiftX = 0.5f;
            info.mShiftY = 0.5f;
            return info;
        }
        return transformInfo;
    }

    public int set3DTransformInfo(QTransformInfo info) {
        transformInfo = info;
        return 0;
    }

    /** The child's transform in its group (the child's own). */
    public QTransformInfo get3DTransformInfoInGroup(QEffect child) {
        return child == null ? null : child.get3DTransformInfo();
    }

    public QEffectBlendMode getBlendMode() {
        return blendMode;
    }

    public int setBlendMode(QEffectBlendMode mode) {
        blendMode = mode;
        return 0;
    }

    public int setExternalSource(int index, QEffectExternalSource source) {
        externalSources.put(index, source);
        return 0;
    }

    /** Fills wrapper from the source set at index; not found when none was set. */
    public int getExternalSource(int index, QEffectExternalSource wrapper) {
        QEffectExternalSource s = externalSources.get(index);
        if (s == null || wrapper == null) {
            return ERR_NOT_FOUND;
        }
        wrapper.mSource = s.mSource;
        wrapper.mDataRange = s.mDataRange;
        return 0;
    }

    // ---- text attachments ----

    public int setTextAttachID(int index, long id) {
        textAttachIds.put(index, id);
        return 0;
    }

    public long getTextAttachID(int index) {
        Long id = textAttachIds.get(index);
        return id == null ? 0L : id;
    }

    public int setTextAttachDuration(int index, int duration) {
        textAttachDurations.put(index, duration);
        return 0;
    }

    public int getTextAttachDuration(int index) {
        Integer d = textAttachDurations.get(index);
        return d == null ? 0 : d;
    }

    // ---- layer paint (lines drawn with undo and redo) ----

    public int startLayerPaintLine(QDrawLayerPaintPen pen) {
        currentLine = new ArrayList<>();
        return 0;
    }

    public int appendLayerLinePoint(QPointFloat point) {
        if (currentLine == null) {
            return ERR_NOT_FOUND;
        }
        currentLine.add(point);
        return 0;
    }

    public int endLayerPaintLine() {
        if (currentLine == null) {
            return ERR_NOT_FOUND;
        }
        paintLines.add(currentLine);
        undonePaintLines.clear();
        currentLine = null;
        return 0;
    }

    public int layerPaintUndo() {
        if (paintLines.isEmpty()) {
            return ERR_NOT_FOUND;
        }
        undonePaintLines.add(paintLines.remove(paintLines.size() - 1));
        return 0;
    }

    public int layerPaintRedo() {
        if (undonePaintLines.isEmpty()) {
            return ERR_NOT_FOUND;
        }
        paintLines.add(undonePaintLines.remove(undonePaintLines.size() - 1));
        return 0;
    }

    public int layerPaintUndoCount() {
        return paintLines.size();
    }

    public int layerPaintRedoCount() {
        return undonePaintLines.size();
    }

    public int LayerPaintClear() {
        paintLines.clear();
        undonePaintLines.clear();
        currentLine = null;
        return 0;
    }
}
