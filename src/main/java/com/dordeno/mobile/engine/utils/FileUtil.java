/*
 * Path and file helpers for the engine: naming, size, free space, copy, rename, delete and
 * existence checks. Most path helpers first turn a content URI into a file path through
 * MediaPathUtils, then work on plain File objects. checkSpaceStatus chains getParentDirectory,
 * ensureDirectory and getAvailableSpace into one numeric status. Size totals recurse through
 * directories and skip symbolic links. Content URI deletion, asset lookups and free-space queries
 * need EngineFacade.getContext() to return a live Context.
 */
package com.dordeno.mobile.engine.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.dordeno.mobile.engine.EngineFacade;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Objects;

/**
 * File Util
 */
public class FileUtil {

    /**
     * Strips only the last extension from the final path component, so "/x/a.b.mp4" gives "a.b".
     * Because pos must be above 0, a name with only a leading dot, such as ".nomedia", is returned
     * whole.
     */
    public static String getFileNameWithoutExtension(String filepath) {
        String result = filepath;
        if (MediaPathUtils.isContentUri(result)) {
            result = MediaPathUtils.getFilePath(filepath);
        }
        File file = new File(result);
        String name = file.getName();
        if (!TextUtils.isEmpty(name)) {
            int pos = name.lastIndexOf(".");
            if (pos > 0) {
                name = name.substring(0, pos);
            }
        }
        return name;
    }

    /**
     * A missing path counts as 0 bytes, a directory is summed recursively, and any other existing
     * path reports File.length().
     */
    private static long getFileSize(File target) {
        if (!target.exists()) {
            return 0;
        } else if (target.isDirectory()) {
            return getDirectorySize(target);
        } else {
            return target.length();
        }
    }

    /**
     * Adds up the direct children, recursing through getFileSize. A missing path, a non-directory
     * or an unlistable folder gives 0. Symbolic links are skipped, so their targets are not
     * counted and link loops cannot recurse forever.
     */
    private static long getDirectorySize(File directory) {
        try {
            checkDirectory(directory);
        } catch (Exception e) {
            return 0;
        }

        File[] files = directory.listFiles();
        if (files == null) {
            return 0;
        }

        long size = 0;
        for (File file : files) {
            try {
                // An entry whose link check throws IOException is skipped and adds nothing to the
                // total.
                if (!isSymbolicLink(file)) {
                    size += getFileSize(file);
                    // stop on overflow
                    if (size < 0) {
                        // A long sum that wraps past Long.MAX_VALUE turns negative, so the
                        // negative value is returned at once instead of going on adding.
                        return size;
                    }
                }
            } catch (IOException e) {
            }
        }
        return size;
    }

    /**
     * Status codes: 0 is usable, 2 means the folder could not be created, 11 means writable with
     * 512000 bytes or less free, and 12 means not writable. A path without a trailing separator is
     * treated as a file and its parent is used instead. "/sdcard/out/a.mp4" checks "/sdcard/out/",
     * and "/sdcard/out" checks "/sdcard/".
     */
    public static int checkSpaceStatus(String outputFolder) {
        if (MediaPathUtils.isContentUri(outputFolder)) {
            outputFolder = MediaPathUtils.getFilePath(outputFolder);
        }

        if (!outputFolder.endsWith(File.separator)) {
            outputFolder = FileUtil.getParentDirectory(outputFolder);
        }
        if (!FileUtil.ensureDirectory(outputFolder)) {
            // directory could not be created
            return 2;
        }

        File f = new File(outputFolder);
        // On Android 10 and above, outside legacy external storage, canWrite is not consulted and
        // the folder counts as writable.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy())
                || f.canWrite()) {
            long countSize = FileUtil.getAvailableSpace(outputFolder);
            // 500 KB or less available
            if (countSize > 0 && countSize <= 512000L) {
                return 11;
            }
            return 0;
        }

        // directory is not writable
        return 12;
    }

    /**
     * Uses 1024-based units with two decimals, and Locale.US keeps '.' as the decimal mark. 1536
     * gives "1.50 KB", 1048576 gives "1.00 MB" and 1023 gives "1023 B". Negative lengths take the
     * bytes branch.
     */
    public static String formatFileSize(long length) {
        String result = null;
        if (length >= 1073741824L) {
            result = String.format(Locale.US, "%.2f GB",
                    (float) length / 1073741824L);
        } else if (length >= 1048576) {
            result = String.format(Locale.US, "%.2f MB",
                    (float) length / 1048576);
        } else if (length >= 1024) {
            result = String.format(Locale.US, "%.2f KB",
                    (float) length / 1024);
        } else
            result = String.format(Locale.US, "%d B", (int) length);
        return result;
    }

    /**
     * Throws IllegalArgumentException for a missing path or a non-directory. getDirectorySize
     * turns that into a size of 0.
     */
    private static void checkDirectory(final File directory) {
        if (!directory.exists()) {
            throw new IllegalArgumentException(directory + " does not exist");
        }
        if (!directory.isDirectory()) {
            throw new IllegalArgumentException(directory
                    + " is not a directory");
        }
    }

    /**
     * Tests existence by actually opening the asset, so any open failure, such as a missing name,
     * means false. The stream is closed straight away.
     */
    private static boolean isAssetExists(AssetManager am, String fileName) {
        boolean isExists = false;

        if (null != am && !TextUtils.isEmpty(fileName)) {
            InputStream is = null;
            try {
                is = am.open(fileName);
                isExists = (is != null);
            } catch (Exception e) {
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return isExists;
    }

    /**
     * copyFile
     */
    public static boolean copyFile(String fromFile, String toFile) {
        // Copies a regular file in 4096-byte chunks and returns true only after the whole source
        // is written and flushed. Null paths, identical path strings, a missing source or a
        // non-file source give false. The destination is created or truncated, and its folder must
        // already exist. A failure part way through can leave a partial destination file.
        boolean isSuccess = false;
        // Equal strings are refused because opening the FileOutputStream would truncate the source
        // before it is read.
        if (fromFile != null && toFile != null && !fromFile.equals(toFile)) {
            File source = new File(fromFile);
            if (!source.exists()) {
                return isSuccess;
            } else if (!source.isFile()) {
                return isSuccess;
            } else {
                File desFile = new File(toFile);
                byte[] buf = new byte[4096];
                InputStream in = null;
                OutputStream out = null;

                try {
                    in = new FileInputStream(source);
                    out = new FileOutputStream(desFile);

                    int c;
                    while ((c = in.read(buf)) != -1) {
                        out.write(buf, 0, c);
                    }

                    out.flush();
                    isSuccess = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    isSuccess = false;
                } finally {
                    // Close errors are only printed and never change the returned result.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
                return isSuccess;
            }
        } else {
            return isSuccess;
        }
    }

    /**
     * Copies an asset into a file, creating the target folder if needed. Returns true only when
     * the asset stream is read to its end and written. Every exception is swallowed and yields
     * false.
     */
    public static boolean copyAssetToFile(String fromAssetFilePath, String toFilePath, AssetManager assetMnger) {
        boolean isSuccess = false;
        if (null != assetMnger && !TextUtils.isEmpty(fromAssetFilePath) && !TextUtils.isEmpty(toFilePath)) {
            String parentFolder = FileUtil.getParentDirectory(toFilePath);
            File desFile = new File(parentFolder);

            if (!desFile.exists() || !desFile.isDirectory()) {
                // The result is ignored. If the folder still does not exist, the FileOutputStream
                // below throws and the method returns false.
                FileUtil.ensureDirectory(parentFolder);
            }

            InputStream inStream = null;
            InputStream is = null;
            OutputStream out = null;
            BufferedOutputStream bos = null;
            try {
                inStream = assetMnger.open(fromAssetFilePath);
                is = inStream;

                // Wrapping gives a markable stream whose mark sits at the first byte, so the reset
                // below starts the copy from the beginning.
                if (!inStream.markSupported()) {
                    is = new BufferedInputStream(inStream, 1024 * 16);
                    is.mark(1024);
                }
                is.reset();

                out = new FileOutputStream(toFilePath);

                byte[] tmp = new byte[1024 * 2];
                bos = new BufferedOutputStream(out, 1024 * 2);
                int offset = 0;
                while ((offset = is.read(tmp)) != -1) {
                    bos.write(tmp, 0, offset);
                }
                isSuccess = true;
            } catch (Exception e) {
            } finally {
                // The buffered stream is flushed and closed first so its pending bytes reach out.
                // The later flush and close of out then act on a closed stream, and their errors
                // are ignored.
                if (bos != null) {
                    try {
                        bos.flush();
                        bos.close();
                    } catch (Throwable th) {
                    }
                }
                if (out != null) {
                    try {
                        out.flush();
                        out.close();
                    } catch (Throwable th) {
                    }
                }
                // The buffered wrapper is closed on its own only when it is a different object
                // from inStream. inStream is closed next either way.
                if (is != null && is != inStream) {
                    try {
                        is.close();
                    } catch (Throwable th) {
                    }
                }
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (Throwable th) {
                    }
                }
            }
        }
        return isSuccess;
    }

    /**
     * <p>Checks whether the supplied <code>File</code> is a symbolic link,
     * or is contained within a symbolic link.</p>
     *
     * @param file the <code>File</code> to check.
     * @return true if the file is a symbolic link.
     * @throws IOException if an IO error occurs while checking the file.
     */
    private static boolean isSymbolicLink(File file) throws IOException {
        // Resolves the parent directory to its canonical form first, so links higher up the path
        // do not count. It then compares the entry's canonical and absolute forms. For "/a/ln"
        // pointing at "/b/x", the two differ, so the result is true. Throws IOException when
        // canonical resolution fails.
        Objects.requireNonNull(file, "File must not be null");
        File fileInCanonicalDir = null;
        // A bare name with no parent part is compared as given.
        if (file.getParent() == null) {
            fileInCanonicalDir = file;
        } else {
            final File canonicalDir = file.getParentFile().getCanonicalFile();
            fileInCanonicalDir = new File(canonicalDir, file.getName());
        }

        return !fileInCanonicalDir.getCanonicalFile().equals(fileInCanonicalDir.getAbsoluteFile());
    }

    /**
     * True if the folder already exists or exists after mkdirs. False for an empty path or a path
     * taken by a regular file.
     */
    public static boolean ensureDirectory(String directory) {
        if (TextUtils.isEmpty(directory)) {
            return false;
        }

        File temp = new File(directory);
        if (temp.exists() && temp.isDirectory()) {
            return true;
        }

        // The result of mkdirs is not used; the re-check below decides the outcome.
        temp.mkdirs();

        temp = new File(directory);
        if (temp.exists() && temp.isDirectory()) {
            return true;
        }

        return false;
    }

    /**
     * Only an existing regular file is moved. Empty paths, directories and a failed File.renameTo
     * all give false.
     */
    public static boolean renameFile(String fromFile, String toFile) {
        if (!TextUtils.isEmpty(fromFile) && !TextUtils.isEmpty(toFile)) {
            File oldFile = new File(fromFile);
            File newFile = new File(toFile);
            if (oldFile.isFile()) {
                if (oldFile.renameTo(newFile)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * delete the directory and everything in it
     */
    public static boolean deleteDirectory(String directory) {
        // directory must be non-null. Files go through deleteFile and subfolders recurse. The
        // first failure stops the walk and leaves the remaining entries in place. An unlistable
        // folder returns true without deleting the folder itself.
        if (!directory.endsWith(File.separator)) {
            directory = directory + File.separator;
        }

        File dirFile = new File(directory);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }

        File[] files = dirFile.listFiles();
        if (files == null) {
            return true;
        }

        boolean isSuccess = true;
        for (int i = 0; i < files.length; i++) {
            // Anything that is not a regular file goes to the recursive call, which returns false
            // for non-directories and so stops the walk.
            if (files[i].isFile()) {
                isSuccess = deleteFile(files[i].getAbsolutePath());
                if (!isSuccess) {
                    break;
                }
            } else {
                isSuccess = deleteDirectory(files[i].getAbsolutePath());
                if (!isSuccess) {
                    break;
                }
            }
        }

        if (!isSuccess) {
            return false;
        }

        return dirFile.delete();
    }

    /**
     * get the specified directory's or file size of the
     *
     * @param target directory or file
     * @return max =Long.MAX_VALUE, min=0
     */

    public static long getPathSize(String target) {
        // Null or empty gives 0. Otherwise the size follows getFileSize, including the negative
        // value returned on overflow.
        if (TextUtils.isEmpty(target)) {
            return 0;
        }
        File f = new File(target);
        return getFileSize(f);
    }

    /**
     * A content URI is deleted through the ContentResolver and counts as success when at least one
     * row is removed. A plain path is deleted only if it is a regular file, so directories give
     * false.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        if (MediaPathUtils.isContentUri(path)) {
            Uri sourceUri = Uri.parse(path);
            Context context = EngineFacade.getContext();
            return context.getContentResolver().delete(sourceUri, null, null) > 0;
        } else {
            File f = new File(path);
            if (f.isFile()) {
                try {
                    return f.delete();
                } catch (Exception e) {
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * get last modified with file path
     */
    public static long getLastModified(String srcPath) {
        // Content URIs take MediaPathUtils.getDateModified times 1000. Plain paths use
        // File.lastModified, in milliseconds. A missing file gives 0.
        if (MediaPathUtils.isContentUri(srcPath)) {
            return MediaPathUtils.getDateModified(srcPath) * 1000L;
        } else {
            File file = new File(srcPath);
            if (file.exists()) {
                return file.lastModified();
            } else {
                return 0L;
            }
        }
    }

    /**
     * create .nomedia file in directory
     */
    public static void createNoMediaFile(String directory) {
        // Creates the folder if needed, then an empty ".nomedia" file inside it. An existing
        // .nomedia file is left untouched. Any exception is swallowed.
        if (directory == null) {
            return;
        }

        if (!directory.endsWith(File.separator)) {
            directory = directory + File.separator;
        }

        // ensure parent directory first
        ensureDirectory(directory);

        String noMediaFile = directory + ".nomedia";

        File outFile = new File(noMediaFile);

        try {
            if (outFile.exists()) {
                if (outFile.isDirectory()) {
                    // File.delete removes only an empty directory. If the delete fails,
                    // createNewFile below cannot create the file and returns false.
                    outFile.delete();
                } else {
                    return;
                }
            }

            outFile.createNewFile();
        } catch (Exception e) {
        }
    }

    /**
     * get the file extension
     */
    public static String getFileExtension(String srcPath) {
        // The extension keeps its dot: "/a/b.mp4" gives ".mp4". No dot, or only a dot at index 0,
        // gives "", as does a dot in a folder name only: "/a.b/c" gives "".
        if (MediaPathUtils.isContentUri(srcPath)) {
            // The content URI is resolved first so the extension comes from the file path, not the
            // URI text.
            srcPath = MediaPathUtils.getFilePath(srcPath);
        }
        if (!TextUtils.isEmpty(srcPath)) {
            try {
                int index = srcPath.lastIndexOf('.');
                if (index > 0 && index > srcPath.lastIndexOf(File.separatorChar)) {
                    String extension = srcPath.substring(index);
                    return extension;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * get parent folder of specified path
     */
    public static String getParentDirectory(String srcPath) {
        // The parent keeps a trailing "/", so "/a/b/c.mp4" gives "/a/b/" and "/a/b/" gives
        // "/a/b/". A separator only at index 0, as in "/x", or no separator at all gives "".
        if (MediaPathUtils.isContentUri(srcPath)) {
            srcPath = MediaPathUtils.getFilePath(srcPath);
        }

        if (!TextUtils.isEmpty(srcPath)) {
            try {
                int index = srcPath.lastIndexOf(File.separator);
                if (index > 0) {
                    String parentDir = srcPath.substring(0, index);
                    return parentDir + "/";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * get the available size
     */
    public static long getAvailableSpace(String path) {
        // When the app's external files folder exists, its usable space is returned whatever path
        // was given. Otherwise the code walks up from path to the first existing ancestor and
        // reports that folder's usable space. Null or empty gives 0.
        if (TextUtils.isEmpty(path)) {
            return 0;
        }

        if (MediaPathUtils.isContentUri(path)) {
            path = MediaPathUtils.getFilePath(path);
        }
        Context mContext = EngineFacade.getContext();
        File sdCardFile = mContext.getExternalFilesDir(null);
        if (sdCardFile != null && sdCardFile.exists()) {
            return sdCardFile.getUsableSpace();
        }

        File scrFile = new File(path);
        while (true) {
            if (scrFile.exists()) {
                break;
            }

            File parent = scrFile.getParentFile();
            if (parent != null) {
                scrFile = parent;

                // Reaching the root ends the walk even if nothing below it existed.
                if (scrFile.getAbsolutePath().equals(File.separator)) {
                    break;
                }
            } else {
                // A relative path that runs out of parents, such as "missing/f", falls back to the
                // root.
                scrFile = new File(File.separator);
                break;
            }
        }

        return scrFile.getUsableSpace();
    }

    public static boolean fileExists(String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return false;
        }

        if (filepath.startsWith("assets_android://")) {
            String assetsStreamPath = filepath.substring("assets_android://".length());
            if (TextUtils.isEmpty(assetsStreamPath)) {
                return false;
            }

            return FileUtil.isAssetExists(EngineFacade.getContext().getAssets(), assetsStreamPath);
        } else if (MediaPathUtils.isContentUri(filepath)) {
            // A content URI ending in a separator is treated as a folder and reported as missing.
            if (filepath.endsWith(File.separator)) {
                return false;
            }

            boolean isExist = false;
            InputStream inputStream = null;
            try {
                ContentResolver resolver = EngineFacade.getContext().getContentResolver();
                inputStream = resolver.openInputStream(Uri.parse(filepath));
                // An empty content resource reports 0 available bytes and so counts as missing. A
                // null stream throws here and is caught as false.
                isExist = 0 != inputStream.available();
            } catch (Throwable th) {
                isExist = false;
            } finally {
                try {
                    if (null != inputStream) {
                        inputStream.close();
                    }
                } catch (Throwable th) {
                }
            }
            return isExist;
        } else {
            File file = new File(filepath);
            if (file.isFile() && file.exists()) {
                return true;
            } else {
                return false;
            }
        }
    }

}
