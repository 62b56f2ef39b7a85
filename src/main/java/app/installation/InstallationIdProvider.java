/*
 * Contract for fetching an installation ID and its auth token asynchronously as Play Services
 * Tasks. A true forceRefresh asks for a fresh token instead of a cached one.
 */
package app.installation;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.InstallationTokenResult;

public interface InstallationIdProvider {
    @NonNull
    Task<String> getId();

    @NonNull
    Task<InstallationTokenResult> getToken(boolean forceRefresh);

}
