/*
 * File helpers for the AI models: make or delete a folder tree and copy one asset to a file.
 */
package com.dordeno.mobile.component.common;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AIFileUtils {

    public static boolean createDir(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        // True also when the folder already exists; false when it is missing and mkdirs fails.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static void deleteDir(String path) {
        if (path == null) {
            return;
        }
        deleteRecursively(new File(path));
    }

    /**
     * Children go first since a folder must be empty to delete; a plain or missing path has no
     * children, and every delete failure is ignored.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        //noinspection ResultOfMethodCallIgnored
        file.delete();
    }

    /**
     * Copies one asset to dstPath. False when the asset is missing or the copy fails.
     */
    public static boolean copyAssetFile(String assetPath, String dstPath, AssetManager assetManager) {
        if (assetManager == null || assetPath == null || dstPath == null) {
            return false;
        }
        try (InputStream in = assetManager.open(assetPath);
             OutputStream out = new FileOutputStream(dstPath)) {
            byte[] buffer = new byte[8192];
            int n;
            // read gives -1 at end of stream, which stops the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
