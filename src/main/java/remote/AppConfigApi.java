/*
 * Retrofit interface for the app configuration query: it posts a request body and emits one
 * AppConfigResponse as a Single.
 */
package remote;

import com.dordeno.mobile.platform.support.api.model.AppConfigResponse;

import io.reactivex.Single;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AppConfigApi {
    @POST("api/rest/support/appConfig/queryConfiguration")
    Single<AppConfigResponse> queryConfiguration(@Body RequestBody body);
}
