/*
 * Retrofit client for three POST endpoints that create a composite job, query its result and
 * delete it, each returned as an RxJava Observable. Every call goes through service(). That method
 * builds the Retrofit service lazily for the base taken from the system property named by
 * SERVER_URL, or DEFAULT_SERVER when it is unset. It rebuilds the service when that base changes.
 * query and delete send a businessId in a JSON body.
 */
package compositeservice;

import com.dordeno.mobile.platform.valmevik.model.ValmeVikMakeRequest;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikMakeResponse;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.concurrent.TimeUnit;

/**
 * HTTP calls of the cloud composite service (api/rest/cfc/file/*): make a job from the uploaded
 * files, then query its result. The server is the app's base URL: the facee.server.url setting
 * (RouteConfig.SERVER_URL) when set, else the app's own host.
 */
public class CloudCompositeApi {
    /** The setting RouteConfig.SERVER_URL names. */
    static final String SERVER_URL = "facee.server.url";
    static final String DEFAULT_SERVER = "https://service.example";

    interface Service {
        @POST("api/rest/cfc/file/make")
        Observable<ValmeVikMakeResponse> make(@Body ValmeVikMakeRequest request);

        @POST("api/rest/cfc/file/queryResult")
        Observable<ValmeVikQueryResponse> query(@Body JsonObject body);

        @POST("api/rest/cfc/file/delete")
        Observable<ValmeVikQueryResponse> delete(@Body JsonObject body);
    }

    /**
     * The cached service and the base it was built for, both guarded by service()'s lock.
     */
    private static Service service;
    private static String serviceBase;

    private static synchronized Service service() {
        // Read on every call, so a changed property takes effect on the next request.
        String base = System.getProperty(SERVER_URL, DEFAULT_SERVER);
        if (!base.endsWith("/")) {
            // Retrofit rejects a base URL whose path does not end in a slash. Adding the slash
            // also keeps the check below from treating the same base with and without it as two
            // bases.
            base = base + "/";
        }
        // Rebuilds only on first use or a changed base; otherwise the same client and service are
        // reused.
        if (service == null || !base.equals(serviceBase)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            service = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Service.class);
            serviceBase = base;
        }
        return service;
    }

    public static Observable<ValmeVikMakeResponse> make(ValmeVikMakeRequest request) {
        return service().make(request);
    }

    /**
     * @param last whether this is the last query the client will send for the job
     */
    public static Observable<ValmeVikQueryResponse> query(String businessId, boolean last) {
        JsonObject body = new JsonObject();
        body.addProperty("businessId", businessId);
        // Sent as a JSON boolean, e.g. {"businessId":"b1","isLast":true}.
        body.addProperty("isLast", last);
        return service().query(body);
    }

    public static Observable<ValmeVikQueryResponse> delete(String businessId) {
        JsonObject body = new JsonObject();
        body.addProperty("businessId", businessId);
        return service().delete(body);
    }
}
