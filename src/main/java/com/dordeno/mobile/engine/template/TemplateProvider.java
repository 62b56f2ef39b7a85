/*
 * Contract TemplateIdUtils queries to map template ids to and from file paths.
 */
package com.dordeno.mobile.engine.template;

public interface TemplateProvider {

    Long getTemplateID(String filePath);
    String getTemplatePathById(Long ttidLong);
    String getTemplateExternalFile(long ttidLong, int type, int subType);

}
