/*
 * Upload contract: a file Uri and FileType go in, and the outcome returns through UploadCallback
 * as a remote URL or an error.
 */
package com.dordeno.mobile.component.valmevik.callback;

import android.net.Uri;

public interface Uploader {

    void upload(Uri file, FileType fileType, UploadCallback callback);

    interface UploadCallback {
        void onUploaded(Uri fileUri, String remoteUrl);

        void onUploadError(String message, int code);
    }
}
