/*
 * Inserts or saves engine effects on a storyboard and returns integer status codes, where 0 is
 * success and 2 is returned when a required input is null. insertEffectByXmlType dispatches by
 * type: overlay types go onto the storyboard's data clip, while filter, adjust and curve types
 * replace the matching effect on the clip at clipIndex. The replace paths remove and destroy the
 * old effect, load a new one from the XML, and pass it to insertOrDestroy, which destroys any
 * effect the clip rejects. The save paths instead fetch an existing effect by group and write the
 * XML into it with EffectXmlUtils.saveEffectXml.
 */
package com.dordeno.mobile.engine.effect;

import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.clip.effect.ClipUtils;
import com.dordeno.mobile.engine.clip.effect.EffectUtils;
import com.dordeno.mobile.engine.clip.effect.EffectXmlUtils;
import com.dordeno.mobile.engine.entity.XmlType;

import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.storyboard.QStoryboard;

/**
 * 返回值：0 成功，2 参数无效，4 不支持的类型，其余为引擎返回的错误码
 */
public class EffectInserter {
    /**
     * 将特效内容保存到指定片段的指定分组特效中
     *
     * @param storyboard 工程
     * @param clipIndex  数据片段索引
     * @param groupId    特效分组
     * @param xml        特效内容 {@link #insertEffectByXmlType}
     * @return 插入特效结果
     */
    public static int insertEffectByIndex(QStoryboard storyboard, int clipIndex, int groupId, String xml) {
        // Looks the group effect up from the storyboard and clipIndex and writes the XML into that
        // existing effect; no new effect is created.
        QEffect qEffect = EffectUtils.getGroupEffect(storyboard, clipIndex, groupId);
        return EffectXmlUtils.saveEffectXml(qEffect, xml);
    }

    /**
     * 向工程的数据片段中加入特效，如贴纸，字幕等
     *
     * @param storyboard 工程
     * @param xml        特效内容 {@link #insertEffectByXmlType}
     * @return 插入特效结果
     */
    public static int insertDataClipEffect(QStoryboard storyboard, String xml) {
        if (storyboard == null) {
            return 2;
        }
        QClip clip = storyboard.getDataClip();
        QEffect oriEffect = EffectXmlUtils.loadEffect(xml);
        if (oriEffect == null || clip == null) {
            return 2;
        }
        // The top layer is read before insertion, so the value reflects only the effects already
        // on the data clip.
        float layerId = EffectUtils.getEffectLayerTop(clip);
        // On a nonzero result the effect has already been destroyed, so the method returns early
        // and no layer is set on it.
        int result = insertOrDestroy(clip, oriEffect);
        if (result != 0) {
            return result;
        }
        // The layer call's result becomes the method's result, so a layer failure is reported even
        // though the effect stays inserted.
        return EffectUtils.setEffectLayerId(oriEffect, layerId);
    }

    /**
     * 按类型插入特效
     *
     * @param storyboard 工程
     * @param xml        特效内容
     * @param type       特效类型
     * @param clipIndex  数据片段索引
     * @return 插入特效结果
     */
    public static int insertEffectByXmlType(QStoryboard storyboard, String xml, XmlType type, int clipIndex) {
        int result;
        // Sticker, subtitle, collage and FX all take the data-clip path, and clipIndex is ignored
        // for them.
        if (type.equals(XmlType.TYPE_STICKER)
                || type.equals(XmlType.TYPE_SUBTITLE)
                || type.equals(XmlType.TYPE_COLLAGE)
                || type.equals(XmlType.TYPE_FX)
        ) {
            result = insertDataClipEffect(storyboard, xml);
        } else if (type.equals(XmlType.TYPE_FILTER)) {
            result = replaceClipEffects(storyboard, clipIndex, xml);
        } else if (type.equals(XmlType.TYPE_ADJUST)) {
            result = replaceAdjustEffect(storyboard, clipIndex, xml);
        } else if (type.equals(XmlType.TYPE_CURVE_ADJUST)) {
            result = replaceCurveEffect(storyboard, clipIndex, xml);
        } else {
            // Any other type returns 4 without touching the storyboard, and it is logged below
            // like the other failures.
            result = 4;
        }
        // This check covers every nonzero result, including engine codes passed up from insertion.
        if (result != 0) {
            QELogger.e("Effect2XmlDao", "insertEffect2Xml fail:" + result);
        }
        return result;
    }

    // 保存到片段上类型为 2 的指定分组特效中
    public static int insertEffectInClipSlot(QStoryboard storyboard, int clipIndex, int groupId, String effectXML) {
        if (storyboard == null) {
            return 2;
        }
        QClip clip = storyboard.getClip(clipIndex);
        // Group type 2 together with groupId selects an existing effect, whose XML is overwritten
        // in place rather than replaced.
        QEffect effect = EffectUtils.getGroupEffect(clip, 2, groupId);
        return EffectXmlUtils.saveEffectXml(effect, effectXML);
    }

    // 替换片段上已有的曲线调节特效（组 106）
    public static int replaceCurveEffect(QStoryboard storyboard, int clipIndex, String filterXmlPath) {
        if (storyboard == null) {
            return 2;
        }
        QClip clip = storyboard.getClip(clipIndex);
        if (clip == null) {
            return 2;
        }
        // The old curve effect is removed before the new XML is loaded, so if loading fails the
        // clip is left without a group 106 effect and 2 is returned.
        QEffect effect = EffectUtils.getGroupEffect(clip, 106, 0);
        if (effect != null) {
            // The effect is detached from the clip before it is destroyed, so the clip no longer
            // refers to it.
            clip.removeEffect(effect);
            effect.destory();
        }
        QEffect filterEffect = EffectXmlUtils.loadEffect(filterXmlPath);

        if (filterEffect == null) {
            return 2;
        }

        return insertOrDestroy(clip, filterEffect);
    }

    /***
     * 清除指定片段的特效，再添加一个滤镜到该片段上
     */
    public static int replaceClipEffects(QStoryboard storyboard, int clipIndex, String filterXmlPath) {
        if (storyboard == null) {
            return 2;
        }
        QClip clip = storyboard.getClip(clipIndex);
        if (clip == null) {
            return 2;
        }
        // Filters are cleared before the XML is loaded, so a load failure leaves the clip with no
        // filter.
        ClipUtils.removeFilterEffect(clip);
        QEffect filterEffect = EffectXmlUtils.loadEffect(filterXmlPath);
        if (filterEffect == null) {
            return 2;
        }
        return insertOrDestroy(clip, filterEffect);
    }

    /***
     * 将特效内容保存到片段的调节特效（组 105）中
     */
    public static int insertIntoAdjustEffect(QStoryboard storyboard, int clipIndex, String xml) {
        if (storyboard == null) {
            return 2;
        }

        // Writes into the existing group 105 effect in place, whereas replaceAdjustEffect builds a
        // new effect from the XML.
        QEffect effect = EffectUtils.getGroupEffect(storyboard.getClip(clipIndex), 105,
                0);
        return EffectXmlUtils.saveEffectXml(effect, xml);
    }

    /**
     * This is the curve counterpart of insertIntoAdjustEffect: it saves the XML into the existing
     * group 106 effect on the clip at clipIndex.
     */
    public static int insertIntoCurveEffect(QStoryboard storyboard, int clipIndex, String xml) {
        if (storyboard == null) {
            return 2;
        }

        QEffect effect = EffectUtils.getGroupEffect(storyboard.getClip(clipIndex), 106,
                0);
        return EffectXmlUtils.saveEffectXml(effect, xml);
    }

    /**
     * 替换片段上已有的调节特效（组 105）
     */
    public static int replaceAdjustEffect(QStoryboard storyboard, int clipIndex, String xml) {
        if (storyboard == null) {
            return 2;
        }

        QClip clip = storyboard.getClip(clipIndex);
        if (clip == null) {
            return 2;
        }

        QEffect effect = EffectUtils.getGroupEffect(clip, 105, 0);
        if (effect != null) {
            clip.removeEffect(effect);
            effect.destory();
        }
        QEffect filterEffect = EffectXmlUtils.loadEffect(xml);
        if (filterEffect == null) {
            return 2;
        }
        return insertOrDestroy(clip, filterEffect);
    }

    /** Inserts the loaded effect into the clip; one the clip refuses is destroyed, as nothing holds it. */
    private static int insertOrDestroy(QClip clip, QEffect effect) {
        // A nonzero code means the clip did not take the effect, so it is destroyed here and the
        // engine code is returned unchanged.
        int result = clip.insertEffect(effect);
        if (result != 0) {
            effect.destory();
        }
        return result;
    }
}
