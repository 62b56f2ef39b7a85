/*
 * Gives the "Templates/" directory path resolved by the PathUtils singleton.
 */
package app.template;

import com.dordeno.mobile.component.utils.PathUtils;

public class TemplatePaths {
    public static String getTemplatesDir() {
        return PathUtils.getInstance().getDirPath("Templates/");
    }
}
