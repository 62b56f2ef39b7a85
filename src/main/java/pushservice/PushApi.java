/*
 * Builds a Retrofit service for the report path and posts the given JSON as its body. The server's
 * answer comes back as an Observable.
 */
package pushservice;

import com.dordeno.mobile.platform.mcenter.model.PushClientResponse;
import http.AppHttp;
import http.JsonBodies;
import io.reactivex.Observable;
import okhttp3.RequestBody;
import org.json.JSONObject;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Reports this device's push tokens and tags to the message centre. */
public final class PushApi {
    static final String REPORT = "api/rest/mc/push/report";

    interface Service {
        @POST(REPORT)
        Observable<PushClientResponse> report(@Body RequestBody body);
    }

    private PushApi() {
    }

    public static Observable<PushClientResponse> report(JSONObject params) {
        // If building the service or the body fails, the exception comes back as an error
        // Observable instead of being thrown, so subscribers handle both cases alike.
        try {
            return AppHttp.createService(Service.class, REPORT).report(JsonBodies.createBody(REPORT, params));
        } catch (Exception e) {
            return Observable.error(e);
        }
    }
}
