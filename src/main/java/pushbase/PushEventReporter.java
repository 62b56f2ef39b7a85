package pushbase;

import java.util.HashMap;

/** Where the push module's events go (the app's event reporting). */
public interface PushEventReporter {
    void report(String event, HashMap<String, String> params);
}
