package payapi;

import com.dordeno.plugin.net.model.PayCommonReq;
import com.google.gson.JsonElement;

import io.reactivex.Single;

/**
 * The pay server's charge calls (WeChat and Alipay orders). The app's code names no server path
 * for them, so no request can be addressed: each call fails with UnsupportedOperationException and
 * the pay client reports the payment as failed.
 */
public final class ApiRequestClient {
    private static final ApiRequestClient INSTANCE = new ApiRequestClient();

    private ApiRequestClient() {
    }

    public static ApiRequestClient getInstance() {
        return INSTANCE;
    }

    /** A WeChat charge: the signed order WeChat's SDK needs. */
    public Single<JsonElement> charge(PayCommonReq req) {
        return Single.error(new UnsupportedOperationException("the server path of charge is not in the app's code"));
    }

    /** An Alipay charge: the order token Alipay's SDK needs. */
    public Single<JsonElement> request(PayCommonReq req) {
        return Single.error(new UnsupportedOperationException("the server path of request is not in the app's code"));
    }
}
