/*
 * Holds one app-wide integer constant, DEFAULT_TYPE, equal to 3.
 */
package com.evvozo.facee.app;

public class AppConstants {

    public static final int DEFAULT_TYPE = 3;
}
