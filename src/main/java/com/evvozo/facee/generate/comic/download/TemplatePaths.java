/*
 * Holds default dimensions and builds the templates root path, which is whatever f.a().a returns
 * for "Templates/".
 */
package com.evvozo.facee.generate.comic.download;

import com.dordeno.mobile.component.utils.f;

public class TemplatePaths {

    private static String rootDir = "";
    public static int defaultWidth = 640;
    public static int defaultHeight = 480;

    public static String getTemplatesDir() {
        return f.a().a("Templates/");
    }

}
