/*
 * Static forwarding methods that read the edit template listener from EngineFacade on every call
 * and pass the lookup through to it. When no listener is set, they return fixed fallbacks: -1 for
 * an id and an empty string for a path.
 */
package com.dordeno.mobile.engine.template;

import com.dordeno.mobile.engine.EngineFacade;

public class TemplateLookup {

    /**
     * Returns a boxed Long; -1L marks a missing listener, and whatever the listener returns, null
     * included, passes through unchanged.
     */
    public static Long getTemplateId(String fileName) {
        IEditTemplateListener editTemplateListener = EngineFacade.getEditTemplateListener();
        if (editTemplateListener != null) {
            return editTemplateListener.getTemplateID(fileName);
        } else {
            return -1L;
        }
    }

    public static String getTemplateExternalPath(long templateID, int iKey, int iIndex) {
        IEditTemplateListener editTemplateListener = EngineFacade.getEditTemplateListener();
        if (editTemplateListener != null) {
            return editTemplateListener.getTemplateExternalFile(templateID, iKey, iIndex);
        } else {
            return "";
        }
    }

    public static String getTemplatePath(Long templateID) {
        IEditTemplateListener editTemplateListener = EngineFacade.getEditTemplateListener();
        if (editTemplateListener != null) {
            return editTemplateListener.getTemplatePath(templateID);
        } else {
            return "";
        }
    }
}
