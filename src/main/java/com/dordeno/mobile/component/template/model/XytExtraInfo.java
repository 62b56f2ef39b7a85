/*
 * Plain holder for one external file entry of a template: name, path, file id and sub-template id.
 */
package com.dordeno.mobile.component.template.model;

import com.dordeno.mobile.component.template.keep.Keep;

@Keep
public class XytExtraInfo {
    public String fileName;
    public String filePath;
    public int fileID;
    public int subTemplateID;
}
