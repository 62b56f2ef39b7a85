package com.dordeno.mobile.engine;

import com.dordeno.mobile.component.template.XytManager;
import com.dordeno.mobile.component.template.util._QStyleUtil;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.effect.SubPluginAttriItem;

import java.util.List;

import jallarix.engine.base.QStyle;

/**
 * template utils
 */

@Keep
public class QEXytUtil {

    /**
     * get template ie property info
     *
     * @param ttidLong ttidLong
     * @return SubPluginAttriItem list
     */
    public static List<SubPluginAttriItem> getIEPropertyInfo(long ttidLong) {
        // This lookup goes through EngineFacade by ttid, unlike the path-based queries below,
        // which read the template through _QStyleUtil.
        return EngineFacade.getEffectAttriItems(ttidLong);
    }

    /**
     * support sub fx
     *
     * @param xytPath xytPath
     * @return return true is support
     */
    public static boolean isSupportSubFx(String xytPath) {
        // Path-based queries read the template file at xytPath; the template need not be
        // installed.
        return _QStyleUtil.isSupportSubFx(xytPath);
    }

    /**
     * if is mv template
     *
     * @param ttidLong template ttidLong
     * @return boolean
     */
    public static boolean isMVTheme(long ttidLong) {
        // Takes a ttid rather than a path, so the template has to be known to _QStyleUtil by id.
        return _QStyleUtil.isMVTheme(ttidLong);
    }

    /**
     * get image cover of template
     *
     * @param xytPath xytPath
     * @return cover index
     */
    public static int getThemeCoverPos(String xytPath) {
        return _QStyleUtil.getThemeCoverPos(xytPath);
    }

    /**
     * get template transition duration
     *
     * @param xytPath template path
     * @return duration
     */
    public static int getTranDuration(String xytPath) {
        // The unit of the duration is whatever _QStyleUtil reports; it is not converted here.
        return _QStyleUtil.getTranDuration(xytPath);
    }

    /**
     * check if this transition is editable
     *
     * @param xytPath xytPath
     * @return boolean
     */
    public static boolean getTranEditable(String xytPath) {
        return _QStyleUtil.getTranEditable(xytPath);
    }

    /**
     * get the info of all image in template
     *
     * @param xytPath template path
     * @return QSlideShowSceCfgItem[]
     */
    public static QStyle.QSlideShowSceCfgItem[] getSceneInfoArray(String xytPath) {
        return _QStyleUtil.getSceneInfoArray(xytPath);
    }

    /**
     * convert ttidHexStr to ttidLong
     *
     * @param ttidHexStr hex str
     * @return ttidLong
     */
    public static long ttidHexStrToLong(String ttidHexStr) {
        // This method and ttidLongToHex form a pair. Round-trip behaviour and the handling of
        // malformed hex are decided by XytManager.
        return XytManager.ttidHexStrToLong(ttidHexStr);
    }

    /**
     * convert ttidLong to ttidHexStr
     *
     * @param ttidLong ttidLong
     * @return hex str
     */
    public static String ttidLongToHex(long ttidLong) {
        return XytManager.ttidLongToHex(ttidLong);
    }
}
