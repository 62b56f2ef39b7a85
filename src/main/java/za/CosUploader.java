package za;

import upload.UploadInitConfig;

/**
 * Uploads to Tencent COS with the token's address. The token of this app's server carries an upload URL
 * the file is put to (see UploadInitConfig).
 */
public class CosUploader extends UploadInitConfig {
    public CosUploader(String filePath) {
        super(filePath);
    }
}
