package va;

import upload.UploadInitConfig;

/**
 * Uploads to AWS S3 with the token's address. The token of this app's server carries an upload URL
 * the file is put to (see UploadInitConfig).
 */
public class AwsS3Uploader extends UploadInitConfig {
    public AwsS3Uploader(String filePath) {
        super(filePath);
    }
}
