/*
 * Connects the engine's template lookups to TemplateLookup, turning template IDs into file paths
 * and template codes into IDs.
 */
package com.dordeno.mobile.engine.impl;

import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.template.TemplateLookup;

import jallarix.engine.base.IQTemplateAdapter;

@Keep
public class QEQTemplateAdapter implements IQTemplateAdapter {
    private static final String TAG = "QEQTemplateAdapter";


    @Override
    public String getTemplateExternalFile(long templateID, int subID1, int subID2) {
        return TemplateLookup.getTemplateExternalPath(templateID, subID1, subID2);
    }

    @Override
    public String getTemplateFile(long templateID) {
        // ID 0 returns null at once, without asking TemplateLookup.
        if (templateID == 0) {
            return null;
        }
        return TemplateLookup.getTemplatePath(templateID);
    }

    @Override
    public long getTemplateID(String code) {
        return TemplateLookup.getTemplateId(code);
    }

}
