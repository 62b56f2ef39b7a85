/*
 * Extracts every entry of a zip archive under a target directory, creating folders as needed and
 * writing file entries byte for byte. unzip reads the entries in order and, before writing each
 * one, asks isInsideDirectory whether its canonical location stays under the target. Entries that
 * resolve elsewhere are skipped. The returned list holds the full paths of the files written, not
 * of the directories.
 */
package com.dordeno.mobile.engine.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Returns null when the archive cannot be opened. I/O errors after that reach the caller, with
     * the zip stream closed first.
     */
    public static ArrayList<String> unzip(String zipPath, String directoryPath) throws IOException {
        FileInputStream fis = null;
        ZipInputStream zin = null;
        ZipEntry zipEntry = null;
        try {
            fis = new FileInputStream(zipPath);
            zin = new ZipInputStream(fis);
        } catch (Exception e) {
            //防止意外再抛出异常导致程序奔溃
            return null;
        }

        ArrayList<String> list = new ArrayList<String>();
        try {
        while ((zipEntry = zin.getNextEntry()) != null) {

            String entryName = zipEntry.getName();
            if (zipEntry.isDirectory()) {
                //directory
                entryName = entryName.substring(0, entryName.length() - 1);
                File directory = new File(directoryPath + File.separator + entryName);
                // 跳过解压目标目录之外的条目
                if (!isInsideDirectory(directoryPath, directory)) {
                    continue;
                }
                directory.mkdirs();
            } else {
                String fullPath = directoryPath;
                if (!fullPath.endsWith(File.separator)) {
                    fullPath += File.separator;
                }
                fullPath = fullPath + entryName;
                //file
                File file = new File(fullPath);
                // 跳过解压目标目录之外的条目
                if (!isInsideDirectory(directoryPath, file)) {
                    continue;
                }
                // Parent folders are created first because a file entry may arrive before its
                // directory entry, or without one.
                file.getParentFile().mkdirs();
                file.createNewFile();

                FileOutputStream fos = new FileOutputStream(file);
                try {
                int num;
                byte[] buf = new byte[8192];
                while ((num = zin.read(buf)) != -1) {
                    fos.write(buf, 0, num);
                    fos.flush();
                }

                } finally {
                fos.close();
                }
                list.add(fullPath);
            }
        }
        } finally {
        zin.close();
        try {
            fis.close();
        } catch (Exception e) {
        }
        }
        return list;
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. With
     * target /data/out, an entry named "../x" resolves to /data/x and fails the test. The
     * separator added to the prefix keeps /data/output from counting as inside /data/out.
     */
    private static boolean isInsideDirectory(String directoryPath, File target) throws IOException {
        String dirPath = new File(directoryPath).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return targetPath.equals(dirPath) || targetPath.startsWith(prefix);
    }
}
