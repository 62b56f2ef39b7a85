/*
 * Holds the service result codes, fallback error values and state-change event name that
 * CompositeTask compares and reports.
 */
package com.dordeno.mobile.component.valmevik.core;

public class CompositeConstants {

    static int SUCCESS_CODE = 200;

    static int FORCE_MAKE_CODE = 10902003;

    static int MAKE_NOT_FINISHED_CODE = 10902002;

    static int DEFAULT_ERROR_CODE = -1;

    static String DEFAULT_ERROR_MESSAGE = "unknown error.";

    static String STATE_UPDATE_EVENT = "cloud_comp_update_state";

}
