package route;

import java.util.HashMap;

public interface RouteCallback {
    enum ResultType {
        /** The zone was picked from the device's own country. */
        LOCAL,
        /** The zone came from the server. */
        SERVER
    }

    void onEvent(String event, HashMap<String, String> params);

    void onResult(ResultType type);
}
