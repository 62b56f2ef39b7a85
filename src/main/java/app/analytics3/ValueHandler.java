/*
 * Callback contract that delivers an AttributionParams result together with its string key.
 */
package app.analytics3;

import upload.AttributionParams;

public interface ValueHandler {

    void onResult(String key, AttributionParams value);
}
