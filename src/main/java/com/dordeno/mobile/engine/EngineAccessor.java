/*
 * Static pass-through to the engine singletons, so callers need not hold a manager. Most methods
 * read one value from QEEngineManager.getInstance() and return it unchanged. getTemplateProperties
 * and getQEngine first call checkInit on that manager, so they depend on the engine having been
 * set up beforehand. getTemplateProperties also copies the engine's template property records into
 * SubPluginAttriItem objects.
 */
package com.dordeno.mobile.engine;

import android.content.Context;

import com.dordeno.mobile.engine.dirs.EngineDirs;
import com.dordeno.mobile.engine.listener.ITextPrepareListener;
import com.dordeno.mobile.engine.model.effect.SubPluginAttriItem;
import com.dordeno.mobile.engine.template.TemplateHelper;
import com.dordeno.mobile.engine.template.TemplateProvider;
import com.dordeno.mobile.engine.thread.TaskRunner;

import java.util.ArrayList;
import java.util.List;

import jallarix.engine.QEngine;
import jallarix.engine.base.QStyle;

public class EngineAccessor {
    /**
     * Reports whether the manager considers this the main process. No init check is made here.
     */
    public static boolean isReady() {
        return QEEngineManager.getInstance().isMainProcess();
    }

    public static Context getContext() {
        return QEEngineManager.getInstance().getContext();
    }

    /**
     * Builds one SubPluginAttriItem per QEffectPropertyInfo from TemplateHelper, copying each
     * field one to one. The result keeps the same order as the engine's array, so a three-entry
     * array gives a three-item list.
     */
    public static List<SubPluginAttriItem> getTemplateProperties(long templateFileId) {
        // Runs before TemplateHelper is queried, so lookups are never made against an
        // uninitialised manager.
        QEEngineManager.getInstance().checkInit();
        QStyle.QEffectPropertyInfo[] qEffectPropertyInfoArr = TemplateHelper.getEffectPropertyInfos(templateFileId);
        List<SubPluginAttriItem> subPluginAttriItems = new ArrayList<>();
        // A null array from TemplateHelper yields an empty, non-null list, so callers can iterate
        // without a null check.
        if (qEffectPropertyInfoArr != null) {
            for (QStyle.QEffectPropertyInfo qEffectPropertyInfo : qEffectPropertyInfoArr) {
                SubPluginAttriItem subPluginAttriItem = new SubPluginAttriItem();
                subPluginAttriItem.id = qEffectPropertyInfo.id;
                subPluginAttriItem.min_value = qEffectPropertyInfo.min_value;
                subPluginAttriItem.max_value = qEffectPropertyInfo.max_value;
                subPluginAttriItem.cur_value = qEffectPropertyInfo.cur_value;
                subPluginAttriItem.step = qEffectPropertyInfo.step;
                subPluginAttriItem.control_type = qEffectPropertyInfo.control_type;
                subPluginAttriItem.is_support_key = qEffectPropertyInfo.is_support_key;
                subPluginAttriItem.is_unlimited_mode = qEffectPropertyInfo.is_unlimited_mode;
                subPluginAttriItem.name = qEffectPropertyInfo.name;
                subPluginAttriItem.wildcard = qEffectPropertyInfo.wildcard;
                subPluginAttriItem.unit = qEffectPropertyInfo.unit;
                subPluginAttriItem.precision = qEffectPropertyInfo.precision;
                subPluginAttriItem.adjust_pos = qEffectPropertyInfo.adjust_pos;
                subPluginAttriItems.add(subPluginAttriItem);
            }
        }
        return subPluginAttriItems;
    }

    public static TemplateProvider getEditTemplateListener() {
        return QEEngineManager.getInstance().getTemplateProvider();
    }

    /**
     * Returns the manager's license path as it stands.
     */
    public static String getEngineVersion() {
        return QEEngineManager.getInstance().getLicensePath();
    }

    public static QEngine getQEngine() {
        // The engine object comes from QEEngineCreator, but the init check is made on
        // QEEngineManager first.
        QEEngineManager.getInstance().checkInit();
        return QEEngineCreator.getInstance().getEngine();
    }

    public static EngineDirs getEngineCallback() {
        return QEEngineManager.getInstance().getEngineDirs();
    }

    public static TaskRunner getTaskExecutor() {
        return QEEngineManager.getInstance().getSessionHelper();
    }

    public static ITextPrepareListener getTextPrepareListener() {
        return QEEngineManager.getInstance().getTextPrepareListener();
    }

    /**
     * Returns the manager's ready field directly.
     */
    public static boolean isCancel16Align() {
        return QEEngineManager.getInstance().ready;
    }

    /**
     * Returns the manager's isUseStuffClip() result.
     */
    public static boolean isLogEnabled() {
        return QEEngineManager.getInstance().isUseStuffClip();
    }
}
