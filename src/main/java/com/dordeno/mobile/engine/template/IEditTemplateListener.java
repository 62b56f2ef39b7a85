package com.dordeno.mobile.engine.template;

import com.dordeno.mobile.engine.keep.Keep;

/**
 * Answers the engine's template lookups: the file of a template's sub part, a template's path and
 * the id of a template code.
 */
@Keep
public interface IEditTemplateListener {

    String getTemplateExternalFile(long ttidLong, int groupCode, int fileType);

    String getTemplatePath(Long ttidLong);

    Long getTemplateID(String strTCID);
}
