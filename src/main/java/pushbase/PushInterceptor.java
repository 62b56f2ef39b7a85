package pushbase;

import java.util.Map;

/** May consume a raw push before the client parses it: true means handled. */
public interface PushInterceptor {
    boolean intercept(int channel, Map<String, String> data);
}
