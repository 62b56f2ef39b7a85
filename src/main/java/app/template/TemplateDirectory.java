/*
 * Gives the same "fx/" subfolder for every template, whatever its fields.
 */
package app.template;

import com.evvozo.palette.bean.TemplateInfo;

public class TemplateDirectory {
    public static String getSubDirectory(TemplateInfo templateInfo) {
        return "fx/";
    }
}
