/*
 * Resolves Android content and document URI strings to a file path or a modification time by
 * querying the content resolver of the context from EngineFacade, and copies a local file to a
 * URI. getDateModified and getFilePath make the same choice of route. Document URIs from the media
 * or downloads providers become a table URI plus a row id, other content URIs are queried
 * directly, and getFilePath also accepts file URIs. Both hand the query to queryInt or
 * queryString, which read the first column of the first row and fall back to 0 or null.
 * getFilePath keeps each non-empty result in StringCache keyed by the input string, so later calls
 * for the same string skip the query.
 */
package com.dordeno.mobile.engine.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dordeno.mobile.engine.EngineFacade;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaPathUtils {

    /**
     * Returns the MediaStore DATE_MODIFIED column, which counts seconds since the epoch, read as
     * an int and widened to long. The result is 0 when the URI type is not handled, the downloads
     * id is not numeric, or the query finds no row.
     */
    public static long getDateModified(String uriStr) {
        Context context = EngineFacade.getContext();

        Uri contentUri = null;
        if (uriStr.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (uriStr.startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        String[] proj = {MediaStore.Images.Media.DATE_MODIFIED};

        int dateModified = 0;
        Uri uri = Uri.parse(uriStr);

        if (DocumentsContract.isDocumentUri(context, uri)) {// 如果是document类型的uri,则通过document id来进行处理
            String docId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) {// MediaProvider
                // 使用':'分割
                String id = docId.split(":")[1];
                // Media document ids have the form "type:id", e.g. "image:42" gives "42". That id
                // is looked up in the table matching the type prefix.
                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = new String[]{id};
                dateModified = queryInt(context, mediaTableUri(docId.split(":")[0]), selection, proj, selectionArgs);
            } else if (isDownloadsDocument(uri)) {// DownloadsProvider
                // A non-numeric downloads document id (e.g. "raw:/..." or "msf:12") leaves 0.
                try {
                    Uri contentUri2 = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    dateModified = queryInt(context, contentUri2, null, proj, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {// MediaStore (and general)
            dateModified = queryInt(context, uri, null, proj, null);
        }
        return dateModified;
    }

    /**
     * Copies the bytes of the local file at path oldFile to the destination given as a URI string,
     * which is opened through the content resolver. It returns false without copying when either
     * argument is null, the two strings are equal, or oldFile is not an existing regular file. Any
     * exception while opening, reading or writing is printed and also gives false.
     */
    public static boolean copyFile(String oldFile, String newFile) {
        if (oldFile != null && newFile != null && !oldFile.equals(newFile)) {
            File file = new File(oldFile);
            if (file.exists() && file.isFile()) {
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = new FileInputStream(file);
                    out = EngineFacade.getContext().getContentResolver().openOutputStream(Uri.parse(newFile));
                    byte[] buf = new byte[4096];

                    int len;
                    // Copies in 4096-byte chunks until read returns -1, writing only the len bytes
                    // filled by each read.
                    while (true) {
                        len = in.read(buf);
                        if (len == -1) {
                            break;
                        }

                        out.write(buf, 0, len);
                    }

                    out.flush();
                    // true is returned only after every chunk was written and flushed, and the
                    // finally block still closes both streams, output first.
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return false;
    }

    /**
     * Queries the content provider and reads the first projected column of the first row as an int.
     *
     * @param context       a Context (application or activity)
     * @param contentUri    the URI to query
     * @param selection     the selection clause, may be null
     * @param proj          the projection; its first column is read
     * @param selectionArgs the selection arguments, may be null
     * @return the value read, or 0 if nothing was found
     */
    private static int queryInt(Context context, Uri contentUri, String selection, String[] proj,
                                String[] selectionArgs) {
        // Stays 0 when the cursor is null or empty, when the column is missing
        // (getColumnIndexOrThrow throws and the exception is caught), or when the query fails.
        int path = 0;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, proj, selection, selectionArgs, null);
            if (null != cursor && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(proj[0]);
                path = cursor.getInt(columnIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Same flow as queryInt, but reads the first projected column as a String. It returns null
     * when no row is found or an exception is caught, and the cursor is closed in every case.
     */
    private static String queryString(Context context, Uri contentUri, String selection, String[] proj,
                                      String[] selectionArgs) {
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, proj, selection, selectionArgs, null);
            if (null != cursor && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(proj[0]);
                path = cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Maps the type prefix of a media document id to its MediaStore table. "video" and "audio" get
     * their own tables, and any other prefix, "image" included, falls back to the images table.
     */
    private static Uri mediaTableUri(String type) {
        if ("video".equals(type)) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if ("audio".equals(type)) {
            return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    /**
     * @param uriStr uriString
     * @return 是否是 content:// 开头的 uri
     */
    public static boolean isContentUri(String uriStr) {
        // Case-sensitive prefix test, and a null argument throws NullPointerException.
        return uriStr.startsWith("content://");
    }

    /**
     * 获取文件的绝对路径
     *
     * @param uriStr uri字符串
     * @return 绝对文件路径
     */
    public static String getFilePath(String uriStr) {
        // Null or empty input returns an empty string before the cache or the context is touched.
        if (TextUtils.isEmpty(uriStr)) {
            return "";
        }
        // A hit in StringCache returns the stored path without querying again.
        String filePath = StringCache.getInstance().get(uriStr);
        if (filePath != null) {
            return filePath;
        }
        Context context = EngineFacade.getContext();
        Uri contentUri = null;
        if (uriStr.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (uriStr.startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        String[] proj = {MediaStore.Images.Media.DATA};//这里的_data可能不兼容

        String path = "";
        Uri uri = Uri.parse(uriStr);

        if (DocumentsContract.isDocumentUri(context, uri)) {// 如果是document类型的uri,则通过document id来进行处理
            String docId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) {// MediaProvider
                // 使用':'分割
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = new String[]{id};
                // The id after the colon selects the row by _ID and the prefix picks the table, as
                // in getDateModified, and the _data column of that row is taken as the path.
                path = queryString(context, mediaTableUri(docId.split(":")[0]), selection, proj, selectionArgs);
            } else if (isDownloadsDocument(uri)) {// DownloadsProvider
                try {
                    Uri contentUri2 = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    path = queryString(context, contentUri2, null, proj, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {// MediaStore (and general)
            path = queryString(context, uri, null, proj, null);
        } else if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        }

        // Only non-empty paths are cached. Otherwise the input string itself is returned
        // unchanged, so a caller may receive a URI rather than a path.
        if (!TextUtils.isEmpty(path)) {
            StringCache.getInstance().put(uriStr, path);
            return path;
        }
        return uriStr;
    }

}
