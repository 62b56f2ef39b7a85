/*
 * Builds a flat parameter map for GET-style requests. The command is placed under "content", and
 * the fields that buildParams returns for "GET" are then merged in through a Gson round trip from
 * JSON text to a HashMap.
 */
package http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBodies extends BaseRequest {


    public static Map<String, Object> requestJson(String requestOptName, JSONObject cmd)
            throws IllegalArgumentException, JSONException {

        // The boolean argument is not read by requestJsonWithContent.
        return requestJsonWithContent(requestOptName, cmd, true);
    }

    @Deprecated
    public static Map<String, Object> requestJsonWithContent(String requestOptName, JSONObject cmd, boolean disable)
            throws IllegalArgumentException, JSONException {

        Map<String, Object> content = new HashMap<>();
        // "content" is put first, so if buildParams also returns a "content" field, putAll
        // replaces the command with that value.
        content.put("content", cmd);

        JSONObject params = buildParams(requestOptName, "GET", null);

        // Gson's default Object mapping turns JSON numbers into Double and nested objects into
        // maps, so numeric params such as 5 come back as 5.0.
        Map<String, Object> json = new Gson().fromJson(
                params.toString(), new TypeToken<HashMap<String, Object>>() {
                }.getType());

        // A null or empty parse result leaves the map holding only "content".
        if (json != null && !json.isEmpty())
            content.putAll(json);

        return content;
    }


}
