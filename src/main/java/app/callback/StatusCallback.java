/*
 * Reports an int result for a given DownloadTask through one method.
 */
package app.callback;

import com.evvozo.facee.retrofit.download.DownloadTask;

public interface StatusCallback {

    void onResult(DownloadTask task, int result);

}
