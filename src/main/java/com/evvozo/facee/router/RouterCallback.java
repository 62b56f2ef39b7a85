/*
 * Base listener whose onRouteChanged receives a page number and ignores it.
 */
package com.evvozo.facee.router;

public class RouterCallback {
    public void onRouteChanged(int newPage) {}
}
