/*
 * Static public entry point for template (xyt) handling. The install, asset-install and uninstall
 * calls queue work on XytManagerImpl's single background thread and report through the listener on
 * the main thread. Lookups read its cache directly and return null while the cache holder has no
 * cache. The remaining methods pass template ids and project paths straight to TemplateIdUtil and
 * _QStyleUtil.
 */
package com.dordeno.mobile.component.template;

import com.dordeno.mobile.component.template.keep.Keep;
import com.dordeno.mobile.component.template.model.FromType;
import com.dordeno.mobile.component.template.model.XytInfo;
import com.dordeno.mobile.component.template.util.TemplateIdUtil;
import com.dordeno.mobile.component.template.util._QStyleUtil;

import java.util.HashMap;
import java.util.List;

import jallarix.engine.base.QStyle;

@Keep
public class XytManager {
    public static   boolean         isMVTheme(long ttid){
        return _QStyleUtil.isMVTheme(ttid);
    }


    /**
     * True when a cache entry exists for the id. It is also false while no cache exists.
     */
    @Deprecated
    public static boolean           hasInstalled(long ttId) {
        return XytManagerImpl.getInstance().hasInstalled(ttId);
    }

    /**
     * Paths are tagged FromType.SDCard. A .zip is unpacked and then deleted once its .xyt files
     * are registered.
     */
    public static void              install(String xytZipPath, XytInstallListener listener) {
        XytManagerImpl.getInstance().installPath(xytZipPath, FromType.SDCard, listener);
    }

    public static void              install(List<String> xytZipPath, XytInstallListener listener) {
        XytManagerImpl.getInstance().installPaths(xytZipPath, FromType.SDCard, listener);
    }

    public static void              installAsset(List<String> xytZipPath, XytInstallListener listener) {
        XytManagerImpl.getInstance().installLocal(xytZipPath, false, listener);
    }

    public static void unInstall(long ttId, XytInstallListener listener) {
        XytManagerImpl.getInstance().unInstall(ttId, listener);
    }

    public static XytInfo           getXytInfo(long ttid) {
        return XytManagerImpl.getInstance().getXytInfo(ttid);
    }

    public static XytInfo           getXytInfo(String path) {
        return XytManagerImpl.getInstance().getXytInfoByPath(path);
    }

    /**
     * Returns whatever the cache's getMap gives, or null while no cache exists.
     */
    public static HashMap<Long, XytInfo> getAll() {
        return XytManagerImpl.getInstance().getAllXyts();
    }

    /**
     * Converts between the hex-string and long forms of a template id, using TemplateIdUtil.
     */
    public static long              ttidHexStrToLong(String ttidHexStr) {
        return TemplateIdUtil.parseTemplateId(ttidHexStr);
    }

    public static String            ttidLongToHex(long ttidLong) {
        return TemplateIdUtil.formatTemplateId(ttidLong);
    }

    // info
    public static int               getTranDuration(String prjPath) {
        return _QStyleUtil.getTranDuration(prjPath);
    }

    public static QStyle.QSlideShowSceCfgItem[]        getSceneInfoArray(String prjPath) {
        return _QStyleUtil.getSceneInfoArray(prjPath);
    }

    public  static int              getThemeCoverPos(String prjPath) {
        return _QStyleUtil.getThemeCoverPos(prjPath);
    }

    public static boolean           getTranEditable(String prjPath) {
        return _QStyleUtil.getTranEditable(prjPath);
    }
}
