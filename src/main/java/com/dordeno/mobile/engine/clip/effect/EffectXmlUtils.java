/*
 * Saves an engine effect to an XML file and loads one back, using the shared engine; saving
 * returns 2 for a null effect or an empty path.
 */
package com.dordeno.mobile.engine.clip.effect;

import android.text.TextUtils;

import com.dordeno.mobile.engine.EngineFacade;

import jallarix.engine.base.QUtils;
import jallarix.engine.clip.QEffect;

public class EffectXmlUtils {

    public static int saveEffectXml(QEffect effect, String xmlFilePath) {
        if (effect == null || TextUtils.isEmpty(xmlFilePath)) {
            return 2;
        }
        return QUtils.ObjectToXml(EngineFacade.getQEngine(), effect, xmlFilePath);
    }

    /**
     * Returns null when the file does not load as a QEffect.
     */
    public static QEffect loadEffect(String path) {
        Object o = QUtils.ObjectFromXml(EngineFacade.getQEngine(), path, 0);
        if (o instanceof QEffect) {
            return (QEffect) o;
        }
        return null;
    }

}
