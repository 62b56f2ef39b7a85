/*
 * Static accessors over the EngineContext and EngineCreator singletons, plus one conversion of
 * engine effect property info into SubPluginAttriItem objects. Most getters just return an
 * EngineContext value, and several names differ from what they return, so check each body. Only
 * getEffectAttriItems and getQEngine call checkInitialized first.
 */
package com.dordeno.mobile.engine;

import android.content.Context;

import com.dordeno.mobile.engine.path.PathConfig;
import com.dordeno.mobile.engine.listener.ITextPrepareListener;
import com.dordeno.mobile.engine.model.effect.SubPluginAttriItem;
import com.dordeno.mobile.engine.task.TaskRunner;
import com.dordeno.mobile.engine.template.IEditTemplateListener;
import com.dordeno.mobile.engine.template.TemplateUtil;

import java.util.ArrayList;
import java.util.List;

import jallarix.engine.QEngine;
import jallarix.engine.base.QStyle;

public class EngineFacade {
    /**
     * Returns EngineContext's isMainProcess result; there is no separate initialization flag here.
     */
    public static boolean isInitialized() {
        return EngineContext.getInstance().isMainProcess();
    }

    public static Context getContext() {
        return EngineContext.getInstance().getAppContext();
    }

    /**
     * Never returns null. When TemplateUtil gives no array, the list is empty. Otherwise it has
     * one item per property, in array order, with every listed field copied one to one.
     */
    public static List<SubPluginAttriItem> getEffectAttriItems(long effectId) {
        EngineContext.getInstance().checkInitialized();
        QStyle.QEffectPropertyInfo[] infoArr = TemplateUtil.getEffectPropertyInfos(effectId);

        List<SubPluginAttriItem> attriItems = new ArrayList<>();
        if (infoArr != null) {
            for (QStyle.QEffectPropertyInfo info : infoArr) {
                SubPluginAttriItem attriItem = new SubPluginAttriItem();
                attriItem.id = info.id;
                attriItem.min_value = info.min_value;
                attriItem.max_value = info.max_value;
                attriItem.cur_value = info.cur_value;
                attriItem.step = info.step;
                attriItem.control_type = info.control_type;
                attriItem.is_support_key = info.is_support_key;
                attriItem.is_unlimited_mode = info.is_unlimited_mode;
                attriItem.name = info.name;
                attriItem.wildcard = info.wildcard;
                attriItem.unit = info.unit;
                attriItem.precision = info.precision;
                attriItem.adjust_pos = info.adjust_pos;
                attriItems.add(attriItem);
            }
        }
        return attriItems;
    }

    public static IEditTemplateListener getEditTemplateListener() {
        return EngineContext.getInstance().getTemplateListener();
    }

    /**
     * Returns the licence path taken from EngineContext.
     */
    public static String getEngineDir() {
        return EngineContext.getInstance().getLicensePath();
    }

    /**
     * The init check runs before EngineCreator is touched, so a call made before init fails in
     * checkInitialized.
     */
    public static QEngine getQEngine() {
        EngineContext.getInstance().checkInitialized();
        return EngineCreator.getInstance().getEngine();
    }

    public static PathConfig getEngineSession() {
        return EngineContext.getInstance().getPathConfig();
    }

    public static TaskRunner getEngineModule() {
        return EngineContext.getInstance().getEngineHelper();
    }

    public static ITextPrepareListener getTextPrepareListener() {
        return EngineContext.getInstance().getTextPrepareListener();
    }

    /**
     * Returns EngineContext's ready field, which QEEngineClient.setCancel16Align writes.
     */
    public static boolean isCancel16Align() {
        return EngineContext.getInstance().ready;
    }

    /**
     * Returns EngineContext's isUseStuffClip value.
     */
    public static boolean isLoaded() {
        return EngineContext.getInstance().isUseStuffClip();
    }
}
