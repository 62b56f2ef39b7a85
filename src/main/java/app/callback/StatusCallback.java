package app.callback;

import task.DownloadTask;

public interface StatusCallback {

    /**
     * Reports the integer result for the given download task.
     */
    void onResult(DownloadTask task, int result);

}
