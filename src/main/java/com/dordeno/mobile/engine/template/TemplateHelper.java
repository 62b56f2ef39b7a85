/*
 * Converts engine template data into values the app uses. It maps a title's text span to a VeRange
 * and reads bubble template info from a style file. It also looks up sub-effect support by
 * resolving an id to a path through TemplateIdUtils. Effect property infos are fetched from the
 * engine once per id and kept in a static map shared by all callers, and callers only ever receive
 * per-field copies of the cached entries.
 */
package com.dordeno.mobile.engine.template;

import android.text.TextUtils;

import com.dordeno.mobile.component.template.util._QStyleUtil;
import com.dordeno.mobile.engine.EngineAccessor;
import com.dordeno.mobile.engine.entity.VeRange;

import java.util.HashMap;

import jallarix.engine.base.QBubbleTemplateInfo;
import jallarix.engine.base.QStyle;
import jallarix.engine.base.QUtils;
import jallarix.engine.cover.QTitleInfo;

public class TemplateHelper {

    /**
     * Keyed by template id. Entries are added on the first successful engine lookup, and nothing
     * here removes them.
     */
    private static volatile HashMap<Long, QStyle.QEffectPropertyInfo[]> propertyInfoCache = new HashMap<>();

    /**
     * A null title yields a default-constructed range rather than null.
     */
    public static VeRange convertTitleToRange(QTitleInfo titleInfo) {
        VeRange range = new VeRange();
        if (titleInfo != null) {
            range.setPosition(titleInfo.textstart);
            // Length is end minus start, e.g. textstart 1000 and textend 3500 give position 1000
            // and length 2500.
            range.setTimeLength(titleInfo.textend - titleInfo.textstart);
        }
        return range;
    }


    public static QBubbleTemplateInfo loadBubbleTemplateInfo(String filePath, int iSubFxLocaleId, int nWidth, int nHeight) {
        if (filePath == null) {
            return null;
        }
        QStyle style = new QStyle();
        // A create result of 0 is the success path. The style is destroyed in both branches, so
        // the native style is released whether loading succeeds or fails.
        if (style.create(filePath, null, QUtils.getLayoutMode(nWidth, nHeight)) == 0) {
            QBubbleTemplateInfo bubbleTemplateInfo = style.getBubbleTemplateInfo(EngineAccessor.getQEngine(), iSubFxLocaleId, nWidth, nHeight);
            style.destroy();
            return bubbleTemplateInfo;
        } else {
            style.destroy();
        }
        return null;
    }


    public static QStyle.QEffectPropertyInfo[] getEffectPropertyInfos(long xyId){
        // Id 0 is treated as no template: it returns null without touching the cache or the
        // engine.
        if (xyId == 0){
            return null;
        }
        QStyle.QEffectPropertyInfo[] propertyInfos = null;
        if ((propertyInfos = propertyInfoCache.get(xyId)) != null){
            return copyPropertyInfos(propertyInfos);
        }
        propertyInfos = QStyle.getIEPropertyInfo(EngineAccessor.getQEngine(), xyId);
        // Null results are not cached, so a later call for the same id asks the engine again.
        if (propertyInfos == null){
            return null;
        }
        propertyInfoCache.put(xyId, propertyInfos);
        return copyPropertyInfos(propertyInfos);
    }

    // Copies each entry so callers cannot alter the cached infos.
    private static QStyle.QEffectPropertyInfo[] copyPropertyInfos(QStyle.QEffectPropertyInfo[] propertyInfos){
        QStyle.QEffectPropertyInfo[] tempInfos = new QStyle.QEffectPropertyInfo[propertyInfos.length];
        // If a field is added to QEffectPropertyInfo and not copied here, it is left at its
        // default in every copy.
        for (int i = 0 ; i < propertyInfos.length ; i++){
            QStyle.QEffectPropertyInfo property = new QStyle.QEffectPropertyInfo();
            property.id = propertyInfos[i].id;
            property.min_value = propertyInfos[i].min_value;
            property.max_value = propertyInfos[i].max_value;
            property.cur_value = propertyInfos[i].cur_value;
            property.step = propertyInfos[i].step;
            property.control_type = propertyInfos[i].control_type;
            property.is_support_key = propertyInfos[i].is_support_key;
            property.is_unlimited_mode = propertyInfos[i].is_unlimited_mode;
            property.name = propertyInfos[i].name;
            property.wildcard = propertyInfos[i].wildcard;
            property.key_name = propertyInfos[i].key_name;
            property.unit = propertyInfos[i].unit;
            property.precision = propertyInfos[i].precision;
            property.adjust_pos = propertyInfos[i].adjust_pos;
            tempInfos[i] = property;
        }
        return tempInfos;
    }

    public static boolean isSubFxSupported(long ttid) {
        String filePath = TemplateIdUtils.getTemplatePath(ttid);
        // With no provider, getTemplatePath returns "", so this reports false without asking the
        // style util.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return _QStyleUtil.isSupportSubFx(filePath);
    }
}
