/*
 * Helpers for engine templates: a time range built from title text, a bubble template read through
 * a short-lived QStyle, and effect property descriptions fetched from the engine by xyt id. The
 * property descriptions are kept in a static map after the first successful fetch, and callers
 * always receive fresh copies of them. Sub-effect support is checked by resolving the id to a path
 * through TemplateLookup first.
 */
package com.dordeno.mobile.engine.template;

import android.text.TextUtils;

import com.dordeno.mobile.component.template.util._QStyleUtil;
import com.dordeno.mobile.engine.EngineFacade;
import com.dordeno.mobile.engine.entity.VeRange;

import java.util.HashMap;

import jallarix.engine.base.QBubbleTemplateInfo;
import jallarix.engine.base.QStyle;
import jallarix.engine.base.QStyle.QEffectPropertyInfo;
import jallarix.engine.base.QUtils;
import jallarix.engine.cover.QTitleInfo;

public class TemplateUtil {

    /**
     * The cached arrays are never returned directly, only copies of them, so a caller editing a
     * returned entry (for example cur_value) does not change what later callers receive.
     */
    private static volatile HashMap<Long, QEffectPropertyInfo[]> propertyInfoCache = new HashMap<>();

    /**
     * A null title gives an empty VeRange; otherwise, for example, textstart 1000 and textend 3500
     * give position 1000 and length 2500.
     */
    public static VeRange toVeRange(final QTitleInfo qTextInfo) {
        VeRange range = new VeRange();
        if (qTextInfo != null) {
            range.setPosition(qTextInfo.textstart);
            range.setTimeLength(qTextInfo.textend - qTextInfo.textstart);
        }
        return range;
    }

    /**
     * Returns null for a null file without creating a style; the layout mode comes from the target
     * size, and the style is destroyed on both branches once the info has been read.
     */
    public static QBubbleTemplateInfo createBubbleTemplateInfo(String templateFile, int index, int dstWidth, int dstHeight) {
        if (templateFile == null)
            return null;
        QStyle style = new QStyle();
        int ret = style.create(templateFile, null, QUtils.getLayoutMode(dstWidth, dstHeight));
        // A create result of 0 is the only case treated as success.
        if (ret == 0) {
            QBubbleTemplateInfo bubbleTemplateInfo = style.getBubbleTemplateInfo(EngineFacade.getQEngine(), index, dstWidth, dstHeight);
            style.destroy();
            return bubbleTemplateInfo;
        } else {
            style.destroy();
            return null;
        }
    }

    /**
     * Id 0 is rejected at once; a cache hit returns a copy, and a miss asks the engine and caches
     * the result only when it is non-null, so a failed lookup is retried on the next call.
     */
    public static QEffectPropertyInfo[] getEffectPropertyInfos(long xytId) {
        if (xytId == 0)
            return null;

        QEffectPropertyInfo[] temp = propertyInfoCache.get(xytId);
        if (temp != null) {
            return copyPropertyInfos(temp);
        } else {
            temp = QStyle.getIEPropertyInfo(EngineFacade.getQEngine(), xytId);
            if (temp == null)
                return null;
            else {
                propertyInfoCache.put(xytId, temp);
                return copyPropertyInfos(temp);
            }
        }
    }

    /**
     * Builds a new info object for each entry and assigns the listed fields one by one; any field
     * of QEffectPropertyInfo not listed here is left at its default in the copy, and
     * reference-typed fields still point at the cached entry's objects.
     */
    private static QEffectPropertyInfo[] copyPropertyInfos(QEffectPropertyInfo[] org) {
        QEffectPropertyInfo[] dst = new QEffectPropertyInfo[org.length];
        for (int i = 0; i < org.length; i++) {
            QEffectPropertyInfo info = new QEffectPropertyInfo();
            QEffectPropertyInfo orgInfo = org[i];
            info.id = orgInfo.id;
            info.min_value = orgInfo.min_value;
            info.max_value = orgInfo.max_value;
            info.cur_value = orgInfo.cur_value;
            info.step = orgInfo.step;
            info.control_type = orgInfo.control_type;
            info.is_support_key = orgInfo.is_support_key;
            info.is_unlimited_mode = orgInfo.is_unlimited_mode;
            info.name = orgInfo.name;
            info.wildcard = orgInfo.wildcard;
            info.key_name = orgInfo.key_name;
            info.unit = orgInfo.unit;
            info.precision = orgInfo.precision;
            info.adjust_pos = orgInfo.adjust_pos;
            dst[i] = info;
        }
        return dst;
    }

    /**
     * A missing listener makes TemplateLookup return an empty string, so in that case, as for an
     * empty or null path, this returns false without asking _QStyleUtil.
     */
    public static boolean isSubFxSupported(long titleId) {
        final String xytPath = TemplateLookup.getTemplatePath(titleId);
        if (TextUtils.isEmpty(xytPath)) {
            return false;
        }
        return _QStyleUtil.isSupportSubFx(xytPath);
    }
}
