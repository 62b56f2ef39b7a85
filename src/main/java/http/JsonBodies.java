/*
 * Builds application/json POST bodies. Each body starts from the parameter object that
 * BaseRequest.buildParams returns for the given operation name and "POST", and the caller's
 * command is nested under the "content" key. createBody and createBodyLegacy both end in
 * createBodyWithConfig with a null config. createBodyWithoutUser also drops the "user" field.
 */
package http;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBodies extends BaseRequest {

    public static RequestBody createBody(String requestOptName, JSONObject cmd)
            throws IllegalArgumentException, JSONException {
        // The call goes through the legacy method, whose flag has no effect, so it is the same as
        // createBodyWithConfig(name, cmd, null).
        return createBodyLegacy(requestOptName, cmd, true);
    }


    public static RequestBody createBodyWithConfig(String requestOpetName, JSONObject cmd, RequestConfig config)
            throws IllegalArgumentException, JSONException {
        JSONObject params = buildParams(requestOpetName, "POST", config);
        // If cmd is null, the body has no "content" key at all, rather than a JSON null.
        if (cmd != null)
            params.put("content", cmd);
        return RequestBody.create(MediaType.parse("application/json"), params.toString());
    }


    @Deprecated
    public static RequestBody createBodyLegacy(String requestOpetName, JSONObject cmd, boolean disable)
            throws IllegalArgumentException, JSONException {
        return createBodyWithConfig(requestOpetName, cmd, null);
    }


    /**
     * 创建无userid的请求
     */
    public static RequestBody createBodyWithoutUser(String requestOptName, JSONObject cmd)
            throws IllegalArgumentException, JSONException {

        JSONObject params = buildParams(requestOptName, "POST", null);
        // Removes the "user" entry that buildParams added, so the request carries no user
        // identity.
        if (params.has("user"))
            params.remove("user");
        if (cmd != null)
            params.put("content", cmd);

        return RequestBody.create(MediaType.parse("application/json"), params.toString());
    }


}
