/*
 * Returns the fixed subdirectory "fx/" for any template; the argument is ignored.
 */
package com.evvozo.facee.generate.comic.download;

import com.evvozo.palette.bean.TemplateInfo;

public class FxDirProvider {
    public static String getDir(TemplateInfo templateInfo) {
        return "fx/";
    }
}
