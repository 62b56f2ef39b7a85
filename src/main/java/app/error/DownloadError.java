package app.error;

/**
 * Why a download failed: a code (HTTP status, or negative for local causes) and a message.
 */
public class DownloadError extends Exception {
    private final int errorCode;

    public DownloadError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
