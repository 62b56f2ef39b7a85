/*
 * Forwards template id and path lookups to the TemplateProvider registered with EngineAccessor.
 * When no provider is set, it falls back to -1 for an id and "" for a path.
 */
package com.dordeno.mobile.engine.template;

import com.dordeno.mobile.engine.EngineAccessor;

public class TemplateIdUtils {

    public static Long getTemplateId(String filePath){
        // -1 marks "no provider". A provider can still return null, since the result is a boxed
        // Long.
        Long nTemplateID = -1L;
        TemplateProvider templateProvider = EngineAccessor.getEditTemplateListener();
        if (templateProvider != null) {
            nTemplateID = templateProvider.getTemplateID(filePath);
        }
        return nTemplateID;
    }

    public static String getTemplateExternalFilePath(long ttid , int type , int subType){
        TemplateProvider templateProvider = EngineAccessor.getEditTemplateListener();
        if (templateProvider != null) {
            return templateProvider.getTemplateExternalFile(ttid, type, subType);
        }
        // Returning "" lets callers test the result with TextUtils.isEmpty instead of a null
        // check.
        return "";
    }

    public static String getTemplatePath(Long ttid){
        TemplateProvider templateProvider = EngineAccessor.getEditTemplateListener();
        if (templateProvider != null) {
            return templateProvider.getTemplatePathById(ttid);
        }
        return "";
    }


}
