/*
 * Applies and clears one fixed camera effect template on a CameraFilterHost. The effect's id and
 * value range are read from the template's property info each time an intensity is applied. That
 * id and the requested intensity are packed into a QFilterParam and handed to the host.
 * applyDefault installs the template path first and then sets the intensity; setIntensity only
 * sends the parameter.
 */
package com.dordeno.mobile.engine.camera;

import com.mediarecorder.engine.QFilterParam;
import com.dordeno.mobile.engine.template.TemplateLookup;
import com.dordeno.mobile.engine.template.TemplateUtil;

import jallarix.engine.base.QStyle;

class EffectIntensityController {

    /**
     * Stays 0 until a property query succeeds; after that it keeps the last id read, even if a
     * later query fails.
     */
    private int effectId = 0;

    /**
     * Returns {min, max} taken from the first property entry. Any exception, or a null or empty
     * array, yields {0, 0}.
     */
    private int[] queryIntensityRange() {
        try {
            QStyle.QEffectPropertyInfo[] propertyInfoArray = TemplateUtil.getEffectPropertyInfos(4899916394580672513L);
            if (null != propertyInfoArray && propertyInfoArray.length > 0) {
                int maxVal = propertyInfoArray[0].max_value;
                int minVal = propertyInfoArray[0].min_value;
                effectId = propertyInfoArray[0].id;
                return new int[]{minVal, maxVal};
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new int[2];
    }

    private void applyIntensity(int intensity, CameraFilterHost host) {
        int[] range = queryIntensityRange();
        QFilterParam filterParam = new QFilterParam();
        filterParam.id = effectId;
        // Only the upper bound is applied. With range {0, 100}, an intensity of 150 becomes 100.
        // With a failed query giving {0, 0}, any positive intensity becomes 0.
        filterParam.value = (intensity > range[1] ? range[1] : intensity);
        host.applyParam(filterParam, 1);
    }

    void setIntensity(int intensity, CameraFilterHost host) {
        applyIntensity(intensity, host);
    }

    void clearEffect(CameraFilterHost host) {
        host.setFilter(null);
    }

    /**
     * The filter path is set before the parameter, so the intensity goes to the newly installed
     * template.
     */
    void applyDefault(CameraFilterHost host, int intensity) {
        host.setFilter(TemplateLookup.getTemplatePath(4899916394580672513l));
        applyIntensity(intensity, host);
    }

}
