/*
 * Navigation target whose navigate call, given any id, does nothing.
 */
package com.evvozo.facee.router;

public class RouteTarget {

    public void navigate(int id) {}

}
