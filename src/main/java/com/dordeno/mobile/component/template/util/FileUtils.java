/*
 * Static file helpers. unzip extracts an archive under a target folder and reports the files it
 * wrote, deleteFile removes a single regular file, and substringBeforeLast cuts a string at the
 * last separator.
 */
package com.dordeno.mobile.component.template.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * Returns null when the archive cannot be opened, and otherwise the list of extracted file
     * paths. These paths are built from targetPath plus the entry name, not canonical paths. Read
     * or write errors after opening propagate as IOException.
     */
    public static ArrayList<String> unzip(String zipPath, String targetPath) throws IOException {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(zipPath);
        } catch (Exception e) {
            return null;
        }


        ZipInputStream zipStream = new ZipInputStream(fis);
        ArrayList<String> unzipFiles = new ArrayList<>();

        // One 8 KiB buffer is reused for every entry.
        byte[] inOutbuff = new byte[8 * 1024];
        ZipEntry zipEntry = null;
        try {

        while ((zipEntry = zipStream.getNextEntry()) != null) {
            String zipEntryName = zipEntry.getName();

            // A directory entry name ends with "/", which is cut off, so "res/" creates
            // targetPath/res.
            if (zipEntry.isDirectory()) {
                // Handle directory.
                zipEntryName = zipEntryName.substring(0, zipEntryName.length() - 1);
                File directory = new File(targetPath + File.separator + zipEntryName);
                directory.mkdirs();
            } else {
                String unzippedFileName = targetPath;
                if (!unzippedFileName.endsWith(File.separator)) {
                    unzippedFileName += File.separator;
                }
                unzippedFileName += zipEntryName;
                // The canonical form must start with the target folder plus a separator. An entry
                // such as "../a.xyt" that resolves outside is therefore skipped and left out of
                // the list.
                File unzippedFile = new File(unzippedFileName);
                // 跳过指向目标目录之外的条目
                if (!unzippedFile.getCanonicalPath().startsWith(new File(targetPath).getCanonicalPath() + File.separator)) {
                    continue;
                }
                unzippedFile.getParentFile().mkdirs();
                unzippedFile.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(unzippedFile);
                try {
                int len = 0;
                // read returns -1 at the end of the current entry, so this loop copies exactly one
                // entry before getNextEntry moves on.
                while ((len = (zipStream.read(inOutbuff))) != -1) {
                    outputStream.write(inOutbuff, 0, len);
                    outputStream.flush();
                }

                } finally {
                    outputStream.close();
                }
                unzipFiles.add(unzippedFileName);
            }
        }
        } finally {
        // Closes the zip stream and then the file stream, even when extraction throws.
        zipStream.close();
        try {
            fis.close();
        } catch (Exception e) {

        }
        }
        return unzipFiles;
    }

    /**
     * 刪除文件
     */
    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        boolean result = false;
        // Only regular files are deleted; a directory, a missing path or an empty path gives
        // false.
        if (file.isFile()) {
            try {
                result = file.delete();
            } catch (Exception e) {
            }
        }

        return result;
    }

    public static String substringBeforeLast( String source, String separator ) {

        if ( TextUtils.isEmpty( source ) ) {
            return "";
        }

        // For example "a/b/c.xyt" with "/" gives "a/b"; an empty source, or a source without the
        // separator, gives "".
        int pos = source.lastIndexOf( separator );
        if ( pos == -1 ) {
            return "";
        }

        return source.substring( 0, pos );
    }



}
