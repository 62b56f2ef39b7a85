/*
 * Converts template ids between long values and zero-padded hex strings, reads the app's version
 * code, and cuts a path down to its parent folder.
 */
package com.dordeno.mobile.component.template.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/**
 * xytutil
 */
public class TemplateIdUtil {
    /**
     * Returns -1 when the package info cannot be read.
     */
    public static long getAppVersionCode(Context context) {
        long versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {

        }
        return versionCode;
    }

    /**
     * 转换 ttId 为16进制字符串
     */
    public static String formatTemplateId(long fileTtId) {
        // Zero and negative ids give null, so values with the top bit set are never formatted.
        if (fileTtId <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder(Long.toHexString(fileTtId).toUpperCase(Locale.US));
        int len = sb.length();
        // For example 255 gives "FF"; 14 zeros are prepended and the result is
        // "0x00000000000000FF".
        int hexDigits = 16;
        int padding = hexDigits - len;
        for (int i = 0; i < padding; i++) {
            sb.insert(0, "0");
        }
        sb.insert(0, "0x");

        return sb.toString();
    }

    /**
     * 获得父目录路径
     */
    public static String getParentDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        // For example "/a/b.xyt" gives "/a", while "/b.xyt" gives "" because the separator sits at
        // index 0.
        int pos = path.lastIndexOf(File.separator);
        if (pos == -1) {
            return "";
        }

        return path.substring(0, pos);
    }

    /**
     * 十六进制转换为十进制的方法
     */
    public static long parseTemplateId(String templateHexStr) {

        if (TextUtils.isEmpty(templateHexStr)) {
            return -1;
        }

        // Only the lowercase "0x" prefix is stripped; a "0X" prefix fails to parse and yields -1.
        if (templateHexStr.startsWith("0x")) {
            templateHexStr = templateHexStr.substring(2);
        }

        try {
            // Parsing "00000000000000FF" gives 255. A 16-digit value above Long.MAX_VALUE, such as
            // one starting with 8, throws and yields -1.
            return Long.parseLong(templateHexStr, 16);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

        return -1;
    }
}
