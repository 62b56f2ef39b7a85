/*
 * Holds one deferred key-value event: an event id plus its string parameters.
 */
package com.dordeno.jallarix.common.userbehaviorutils.util;

import java.util.HashMap;

public class Behaviour {
    String                   eventId;
    HashMap<String, String> paramsMap = new HashMap<String, String>();
}
