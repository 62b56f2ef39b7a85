/*
 * Callback contract that receives an event key together with a map of string properties.
 */
package app.analytics3;

import java.util.HashMap;

public interface EventListener {
    void onEvent(String key, HashMap<String, String> properties);
}
