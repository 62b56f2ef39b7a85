/*
 * Base callback whose onResult ignores the result code unless a subclass overrides it.
 */
package com.evvozo.facee.router;

public class RouteCallback {

    public void onResult(int resultCode) {
    }

}
