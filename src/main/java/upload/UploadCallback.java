/*
 * Delivers an upload-info response, or null, along with an error message.
 */
package upload;

import com.dordeno.mobile.platform.oss.model.OSSUploadResponse;

interface UploadCallback {
    void onUploadResult(OSSUploadResponse ossUploadResponse, String error);
}
