/*
 * Reporting hook that takes a string key and a map of strings.
 */
package com.dordeno.mobile.component.valmevik.callback;

import java.util.Map;

public interface Reporter {
    void report(String key, Map<String, String> map);
}
