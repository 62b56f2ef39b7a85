package ua;

import upload.UploadInitConfig;

/**
 * Uploads to Ali Cloud OSS with the token's address. The token of this app's server carries an upload URL
 * the file is put to (see UploadInitConfig).
 */
public class AliOssUploader extends UploadInitConfig {
    public AliOssUploader(String filePath) {
        super(filePath);
    }
}
